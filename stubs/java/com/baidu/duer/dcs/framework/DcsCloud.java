/*
 * Stand-in for the DuerOS voice cloud and the app's voice skill behind it (neither can be had; no class of the SDK
 * goes by this name, the app never names it). It answers a recognised or typed text the way the app's screens listen
 * for it:
 *  1. a RenderVoiceInputText directive (payload {"text": what was said, "type": "FINAL"});
 *  2. a RenderCard directive of type TextCard whose content is {"command": ..., "parameter": ...}: when the text holds
 *     one of the skill's commands (the phrases AsrHelp dispatches on) that command, with the rest of the text as the
 *     parameter (a JSON text for the visit-record date, the performance period and a schedule reminder); otherwise
 *     the whole text as the command, which AsrHelp then looks up in the app's own keyword table. A client's
 *     name (查找客户, 呼叫客户, 打开保单) is given in pinyin, as the app matches clients by pinyin.
 *  Instead of the RenderCard, a text about the weather (天气, e.g. "今日天气", the query RobotMainActivity sends) gets a
 *  RenderWeather directive of the extended-card namespace with today's forecast for the city the text names, else
 *  for the city the device's location reports (LocationHandler.getCity, as the SDK sends its location with each
 *  request), from weather.json beside this class, today's date filled in; a city not in that file gets no card.
 * It makes up nothing else: no web pages, no spoken answers.
 * Accepted forms, e.g.: 查找客户张三, 呼叫客户张三, 打开保单张三, 打开保险险种订单车险, 打开车险保险商品,
 * 打开寿险公司保险商品, 打开拜访记录2019年5月3日 (或 今天/昨天/5月3号), 打开出单业绩2019年第二季度 (或 3月/上个月),
 * 创建日程提醒明天下午3点拜访张三提前10分钟, 打开国寿头条, 今日天气, 广州天气.
 */
package com.baidu.duer.dcs.framework;

import com.baidu.duer.dcs.framework.message.Directive;
import com.baidu.duer.dcs.framework.message.Header;
import com.baidu.duer.dcs.framework.message.Payload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.ScreenDeviceModule;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.extend.card.ScreenExtendDeviceModule;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.extend.card.message.RenderWeatherPayload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.RenderCardPayload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.RenderVoiceInputTextPayload;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DcsCloud {
    private static final Gson GSON = new Gson();

    /** 技能的指令，即 AsrHelp 比对的指令词（保险商品的两个另行处理） */
    private static final String[] COMMANDS = {
            "查找客户", "呼叫客户", "打开拜访记录", "打开保险险种订单", "打开客户统计", "打开展业宝", "查询保险条款",
            "查询保险新闻", "创建日程提醒", "打开综合金融规划结果", "打开出单业绩", "打开国寿e店", "打开国寿天财",
            "打开车险投保", "打开群组", "打开i购分销", "打开生日查询", "打开续保客户", "打开续费客户", "打开编辑名片",
            "打开消息", "打开绑定互动专员", "打开更换互动专员", "打开保单整理", "打开保单"
    };

    static {
        // 长的指令先比，"打开保单整理" 不会被当成 "打开保单"
        Arrays.sort(COMMANDS, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return b.length() - a.length();
            }
        });
    }

    /** 参数是客户名的指令：技能把名字按拼音给出（应用按拼音比对客户，见 ClientUtil.isHasClient(pinYinStr)） */
    private static final List<String> CLIENT_COMMANDS = Arrays.asList("查找客户", "呼叫客户", "打开保单");

    private static final String CN_NUM = "[零一二两三四五六七八九十]+";
    private static final Pattern CN_BEFORE_UNIT = Pattern.compile("(" + CN_NUM + ")(?=年|月|日|号|点|时|分|季度|个|小时|刻)");
    private static final Pattern FULL_DATE = Pattern.compile("(\\d{4})\\s*[年\\-/.]\\s*(\\d{1,2})\\s*[月\\-/.]\\s*(\\d{1,2})\\s*[日号]?");
    private static final Pattern MONTH_DAY = Pattern.compile("(\\d{1,2})\\s*月\\s*(\\d{1,2})\\s*[日号]");
    private static final Pattern CLOCK = Pattern.compile("(\\d{1,2})\\s*[:：]\\s*(\\d{2})");
    private static final Pattern HOUR = Pattern.compile("(\\d{1,2})\\s*[点时]\\s*(?:(半)|(\\d{1,2})\\s*分?)?");
    private static final Pattern LEAD = Pattern.compile("提前\\s*(?:(半)|(\\d+)\\s*个?\\s*)(小时|钟头|分钟|分)");
    private static final Pattern YEAR = Pattern.compile("(\\d{4})\\s*年");
    private static final Pattern MONTH = Pattern.compile("(\\d{1,2})\\s*月份?");
    private static final Pattern QUARTER = Pattern.compile("第?\\s*(\\d)\\s*季度");

    private DcsCloud() {
    }

    /**
     * 一段识别出的或输入的文字得到的指令；文字为空时没有指令。city 是设备定位报的城市（没有时为 null）
     */
    static List<Directive> answer(String text, String city) {
        List<Directive> directives = new ArrayList<>();
        String said = text == null ? "" : text.trim();
        if (said.isEmpty()) {
            return directives;
        }
        RenderVoiceInputTextPayload inputText = new RenderVoiceInputTextPayload();
        inputText.text = said;
        inputText.type = "FINAL";
        directives.add(directive(ScreenDeviceModule.NAMESPACE, "RenderVoiceInputText", inputText));
        if (said.contains("天气")) {
            RenderWeatherPayload weather = weather(said, city, Calendar.getInstance());
            if (weather != null) {
                directives.add(directive(ScreenExtendDeviceModule.NAMESPACE, "RenderWeather", weather));
            }
            return directives;
        }

        String[] intent = intent(said, Calendar.getInstance());
        JsonObject content = new JsonObject();
        content.addProperty("command", intent[0]);
        content.addProperty("parameter", intent[1]);
        RenderCardPayload card = new RenderCardPayload();
        card.type = RenderCardPayload.Type.TextCard;
        card.content = content.toString();
        card.link = new RenderCardPayload.LinkStructure();
        card.link.url = "";
        directives.add(directive(ScreenDeviceModule.NAMESPACE, "RenderCard", card));
        return directives;
    }

    /**
     * 当天的天气卡片：话里说到的城市（weather.json 里有的），没说到时为设备所在的城市；该城市没有数据时为 null
     */
    private static RenderWeatherPayload weather(String said, String city, Calendar now) {
        JsonArray cities;
        try (InputStream in = DcsCloud.class.getResourceAsStream("weather.json")) {
            if (in == null) {
                throw new IllegalStateException("weather.json is not on the class path");
            }
            cities = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonArray.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject found = null;
        for (JsonElement e : cities) {
            String name = bareCity(e.getAsJsonObject().get("city").getAsString());
            if (said.contains(name)) {
                found = e.getAsJsonObject();
                break;
            }
            if (found == null && name.equals(bareCity(city))) {
                found = e.getAsJsonObject();
            }
        }
        if (found == null) {
            return null;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.getTime());
        RenderWeatherPayload.WeatherForecast day = new RenderWeatherPayload.WeatherForecast();
        day.date = today;
        day.weatherCondition = found.get("weatherCondition").getAsString();
        day.windCondition = found.get("windCondition").getAsString();
        day.lowTemperature = found.get("lowTemperature").getAsString();
        day.highTemperature = found.get("highTemperature").getAsString();
        day.weatherIcon = new RenderWeatherPayload.ImageStructure();
        day.weatherIcon.src = found.get("icon").getAsString();
        RenderWeatherPayload payload = new RenderWeatherPayload();
        payload.askingDate = today;
        payload.weatherForecast = Collections.singletonList(day);
        return payload;
    }

    /** 城市名去掉 "市"："上海市" 与 "上海" 是同一城市 */
    private static String bareCity(String city) {
        return city == null ? "" : city.trim().replaceAll("市$", "");
    }

    private static Directive directive(String namespace, String name, Payload payload) {
        JsonObject header = new JsonObject();
        header.addProperty("namespace", namespace);
        header.addProperty("name", name);
        header.addProperty("messageId", UUID.randomUUID().toString());
        header.addProperty("dialogRequestId", UUID.randomUUID().toString());
        JsonObject raw = new JsonObject();
        raw.add("header", header);
        raw.add("payload", GSON.toJsonTree(payload));
        return new Directive(new Header(namespace, name), payload, raw.toString());
    }

    /**
     * {指令, 参数}
     */
    static String[] intent(String said, Calendar now) {
        String text = said.replaceAll("[。！？!?，,、；;\\s]+$", "");
        if (text.contains("保险商品")) {
            String which = clean(text.replace("打开", "").replace("保险商品", ""));
            return new String[]{which.contains("公司") ? "打开某保险公司保险商品" : "打开保险商品", which};
        }
        for (String command : COMMANDS) {
            int at = text.indexOf(command);
            if (at < 0) {
                continue;
            }
            // 参数是指令后面的话；后面没有话时取前面的（"张三的打开保单" 之类）
            String rest = clean(text.substring(at + command.length()));
            if (rest.isEmpty()) {
                rest = clean(text.substring(0, at));
            }
            if ("打开拜访记录".equals(command)) {
                return new String[]{command, visitDate(rest, now)};
            } else if ("打开出单业绩".equals(command)) {
                return new String[]{command, performancePeriod(rest, now)};
            } else if ("创建日程提醒".equals(command)) {
                return new String[]{command, reminder(rest, now)};
            } else if (CLIENT_COMMANDS.contains(command)) {
                return new String[]{command, pinyin(rest)};
            }
            return new String[]{command, rest};
        }
        return new String[]{text, ""};
    }

    /** 汉字换成不带声调的拼音（多音字取第一个读音），其他字符原样保留："孙丽" → "sunli" */
    private static String pinyin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                readings = null;
            }
            sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return sb.toString();
    }

    /** 去掉两端的空白、标点和 "的" */
    private static String clean(String s) {
        return s.replaceAll("^[\\s的，,。：:]+|[\\s的，,。：:]+$", "");
    }

    /** 拜访记录的日期 {"year","month","day"}，没说日期时为今天 */
    private static String visitDate(String rest, Calendar now) {
        Calendar day = (Calendar) now.clone();
        findDay(digits(rest), day);
        JsonObject date = new JsonObject();
        date.addProperty("year", day.get(Calendar.YEAR));
        date.addProperty("month", day.get(Calendar.MONTH) + 1);
        date.addProperty("day", day.get(Calendar.DAY_OF_MONTH));
        return date.toString();
    }

    /** 出单业绩的期间 {"year","month","quarter"}：月、季度没说到时为 0 */
    private static String performancePeriod(String rest, Calendar now) {
        String s = digits(rest);
        int year = now.get(Calendar.YEAR);
        int month = 0;
        int quarter = 0;
        Matcher m = YEAR.matcher(s);
        if (m.find()) {
            year = Integer.parseInt(m.group(1));
            s = s.replace(m.group(), "");
        } else if (s.contains("去年")) {
            year -= 1;
        } else if (s.contains("前年")) {
            year -= 2;
        }
        m = QUARTER.matcher(s);
        if (m.find()) {
            quarter = Integer.parseInt(m.group(1));
        } else if (s.contains("上季度") || s.contains("上个季度")) {
            quarter = now.get(Calendar.MONTH) / 3;
            if (quarter == 0) {
                quarter = 4;
                year -= 1;
            }
        } else if (s.contains("本季度") || s.contains("这个季度")) {
            quarter = now.get(Calendar.MONTH) / 3 + 1;
        }
        m = MONTH.matcher(s);
        if (m.find()) {
            month = Integer.parseInt(m.group(1));
        } else if (s.contains("上个月") || s.contains("上月")) {
            month = now.get(Calendar.MONTH);
            if (month == 0) {
                month = 12;
                year -= 1;
            }
        } else if (s.contains("本月") || s.contains("这个月")) {
            month = now.get(Calendar.MONTH) + 1;
        }
        if (month < 0 || month > 12) {
            month = 0;
        }
        if (quarter < 0 || quarter > 4) {
            quarter = 0;
        }
        JsonObject period = new JsonObject();
        period.addProperty("year", year);
        period.addProperty("month", month);
        period.addProperty("quarter", quarter);
        return period.toString();
    }

    /**
     * 日程提醒 {"raw","time","minutes"}：time 为 yyyy-MM-dd HH:mm（只有说了钟点时才有），
     * minutes 为提前提醒的分钟数（说了提前多久且有 time 时才有），raw 为其余的话
     */
    private static String reminder(String rest, Calendar now) {
        String s = digits(rest);
        Calendar day = (Calendar) now.clone();
        s = findDay(s, day);

        int hour = -1;
        int minute = 0;
        Matcher m = CLOCK.matcher(s);
        if (m.find()) {
            hour = Integer.parseInt(m.group(1));
            minute = Integer.parseInt(m.group(2));
            s = s.replace(m.group(), " ");
        } else {
            m = HOUR.matcher(s);
            if (m.find()) {
                hour = Integer.parseInt(m.group(1));
                if (m.group(2) != null) {
                    minute = 30;
                } else if (m.group(3) != null) {
                    minute = Integer.parseInt(m.group(3));
                }
                s = s.replace(m.group(), " ");
            }
        }
        String[] afternoon = {"下午", "晚上", "傍晚", "今晚", "明晚"};
        String[] morning = {"上午", "早上", "早晨", "凌晨", "中午"};
        for (String w : afternoon) {
            if (s.contains(w)) {
                if (hour >= 0 && hour < 12) {
                    hour += 12;
                }
                s = s.replace(w, " ");
            }
        }
        for (String w : morning) {
            if (s.contains(w)) {
                if ("中午".equals(w) && hour >= 1 && hour < 6) {
                    hour += 12;
                }
                s = s.replace(w, " ");
            }
        }

        int lead = -1;
        m = LEAD.matcher(s);
        if (m.find()) {
            boolean hours = "小时".equals(m.group(3)) || "钟头".equals(m.group(3));
            if (m.group(1) != null) {
                lead = hours ? 30 : 0;
            } else {
                lead = Integer.parseInt(m.group(2)) * (hours ? 60 : 1);
            }
            s = s.replace(m.group(), " ");
        }

        String raw = clean(s.replaceAll("^\\s*(提醒我|提醒|叫我|我要|我)", "").replaceAll("\\s+", ""));
        JsonObject entry = new JsonObject();
        entry.addProperty("raw", raw);
        if (hour >= 0 && hour < 24 && minute < 60) {
            day.set(Calendar.HOUR_OF_DAY, hour);
            day.set(Calendar.MINUTE, minute);
            entry.addProperty("time", String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", day.get(Calendar.YEAR),
                    day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), hour, minute));
            if (lead >= 0) {
                entry.addProperty("minutes", String.valueOf(lead));
            }
        }
        return entry.toString();
    }

    /**
     * 找出说到的日子（2019年5月3日、2019-05-03、5月3号、今天、明天……）写进 day，返回去掉它后的文字；没说时 day 不变
     */
    private static String findDay(String s, Calendar day) {
        Matcher m = FULL_DATE.matcher(s);
        if (m.find()) {
            day.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
            return s.replace(m.group(), " ");
        }
        m = MONTH_DAY.matcher(s);
        if (m.find()) {
            day.set(Calendar.MONTH, Integer.parseInt(m.group(1)) - 1);
            day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(2)));
            return s.replace(m.group(), " ");
        }
        String[] words = {"大后天", "大前天", "今天", "明天", "后天", "昨天", "前天", "今晚", "明晚"};
        int[] offsets = {3, -3, 0, 1, 2, -1, -2, 0, 1};
        for (int i = 0; i < words.length; i++) {
            if (s.contains(words[i])) {
                day.add(Calendar.DAY_OF_MONTH, offsets[i]);
                // "今晚""明晚" 留着，钟点还要用它分上下午
                return words[i].endsWith("晚") ? s : s.replace(words[i], " ");
            }
        }
        return s;
    }

    /** 把日期、钟点、时长前的中文数字换成阿拉伯数字（"五月三号" → "5月3号"） */
    private static String digits(String s) {
        Matcher m = CN_BEFORE_UNIT.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, String.valueOf(cnNumber(m.group(1))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static int cnNumber(String cn) {
        String d = "零一二三四五六七八九";
        int value = 0;
        int digit = 0;
        for (char c : cn.toCharArray()) {
            if (c == '十') {
                value += (digit == 0 ? 1 : digit) * 10;
                digit = 0;
            } else if (c == '两') {
                digit = 2;
            } else {
                digit = d.indexOf(c);
            }
        }
        return value + digit;
    }
}
