/*
 * Builds static lookup tables that translate the short codes for user types, channels, products,
 * orders and customer fields into display labels or target classes. Every table is a public,
 * mutable map or set. Each is filled once in the static initializer when the class is first used,
 * and nothing in the class refills it afterwards. Several tables come in pairs that map the same
 * data in opposite directions, label to code and code to label. getKey gives a reverse search over
 * any string map by scanning its values, either exactly or by substring.
 */
package com.galratec.personlife;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galratec.personlife.business.clientoperate.baodan.BaodanActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHaiBaoActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHeKaActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHuoDongActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientTestActivity;
import com.galratec.personlife.business.home.baifang.BaiFangRecordAllActivity;
import com.galratec.personlife.business.me.MeAchievementsActivity;
import com.galratec.personlife.business.me.MeOrderCategoryActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 数据字典工具类
 */
public class Dic {

    /**
     * User-type codes. Codes 1 to 5 are the keys of sSysSrc, clientSysSrc, sAuthChannel,
     * sUseTypeDic and sAuthDic. Codes 6, 7 and 101 appear only as company types.
     */
    public static final String USER_TYPE_LIEF_CODE = "1";
    public static final String USER_TYPE_PROPERTY_CODE = "2";
    public static final String USER_TYPE_OLD_CODE = "3";
    public static final String USER_TYPE_LIEF_PHONE_CODE = "4";
    public static final String USER_TYPE_PROPERTY_PHONE_CODE = "5";
    public static final String USER_TYPE_AN_BAO_CODE = "6";
    public static final String USER_TYPE_GUANG_FA_CODE = "7";
    public static final String USER_TYPE_I_BUY_CODE = "101";
    public static final String USER_TYPE_I_CAR_CODE = "102";
    public static final String USER_TYPE_I_DO_CODE = "103";
    public static final String USER_TYPE_ZHANG_SHANG_GUO_SOU_CODE = "104";
    public static final String USER_TYPE_FA_XIANZ_JING_CAI_CODE = "105";

    /**
     * Company-type code to label, created in the static initializer rather than here. It includes
     * "-1" for all, but it has no entry for 5 or for 102 to 105, so get returns null for those
     * codes.
     */
    public static Map<String, String> sCompanyTypeDic;

    /**
     * 授权频道
     */
    public static final String AUTH_CHANNEL_LIFE = "101";              //寿险
    public static final String AUTH_CHANNEL_PROPERTY = "201";          //财险
    public static final String AUTH_CHANNEL_OLD = "301";               //养老险
    public static final String AUTH_CHANNEL_LIFE_PHONE = "401";        //寿险电销
    public static final String AUTH_CHANNEL_PROPERTY_PHONE = "501";    //财险电销

    // 寿险ID
    public static final String LIFE_SHOUXIAN = "301";

    /**
     * Maps a user-type code to the set of company-type codes that type may see. The sets are the
     * same objects as the five fields below, so changing the contents of one of those fields
     * changes this map too. Codes with no entry, such as 6 or 7, give null.
     */
    public static Map<String, Set<String>> sAuthDic = new HashMap<>();
    public static Map<String, String> sUseTypeDic = new HashMap<>();
    public static Set<String> sLifeCompanyChanelIds = new HashSet<>();
    public static Set<String> sPropertyCompanyChanelIds = new HashSet<>();
    public static Set<String> sOldCompanyChanelIds = new HashSet<>();
    public static Set<String> sLifePhoneCompanyChanelIds = new HashSet<>();
    public static Set<String> sPropertyPhoneCompanyChanelIds = new HashSet<>();

    /**
     * Label-to-code and code-to-label pairs for sex, marital status and certificate type. Edit
     * each pair together, or lookups in one direction will miss entries added in the other.
     */
    public static Map<String, String> dicCustSex = new HashMap<>();
    public static Map<String, String> RedicCustSex = new HashMap<>();
    public static Map<String, String> dicCustMarital = new HashMap<>();
    public static Map<String, String> dicCustMaritalType = new HashMap<>();
    public static Map<String, String> dicCertificate = new HashMap<>();
    public static Map<String, String> dicCertificateType = new HashMap<>();
    public static Map<String, String> sAuthChannel = new HashMap<>();
    public static Map<String, String> sSysSrc = new HashMap<>();
    public static Map<String, String> sOrderState = new HashMap<>();


    /***
     * 险种集合
     * ******/
    public static Map<String, String> sInsuranceProductTypeDic;
    //产品类型
    public static final String sKeyProductAll = "-1";//全部
    public static final String sKeyProductCar = "10";//车险
    public static final String sKeyProductWanNeng = "20";//万能险
    public static final String sKeyProductJianKang = "30";//健康险
    public static final String sKeyProductYiWai = "40";//意外险
    public static final String sKeyProductCaiCan = "50";//财产险
    public static final String sKeyProductYangLaoLiCai = "60";//养老理财
    public static final String sKeyProductShengHuo = "70";//生活
    public static final String sKeyProductGuangFa = "80";//广发产品
    public static final String sKeyProductFenHong = "90";//分红险

    /******
     * 险种对应
     * *****/
    public static final String yinbao03_SP = "03";//银保
    /**
     * Two-digit channel id to two-letter insurance-line code. The keys match geXian01_PA,
     * yinbao03_SP, tuanXian06_BS and dianxiao07_PH, and each of those names ends in the code it
     * maps to.
     */
    public static Map<String, String> channelidToXianZhong = new HashMap<>();

    /**
     * Menu code to an Activity class, held as a raw Class. An unknown code gives null.
     */
    public static Map<String, Class> menuList = new HashMap<>();

    /**
     * clientMark maps a customer tag label to a drawable id, and cusMark maps tag numbers 1 to 9
     * to those same labels. So cusMark.get(3) gives "三口", and clientMark.get of that label gives
     * R.drawable.icon_sankou.
     */
    public static Map<String, Integer> clientMark = new HashMap<>();
    public static Map<String, String> clientSysSrc = new HashMap<>();
    public static Map<Integer, String> cusMark = new HashMap<Integer, String>();

    static {

        // The two system-source maps differ only for the phone types. sSysSrc gives "Life" for
        // both 1 and 4, while clientSysSrc gives "Life" for 1 and "Life_Dx" for 4; types 2 and 5
        // split the same way.
        sSysSrc.put(USER_TYPE_LIEF_CODE, "Life");
        sSysSrc.put(USER_TYPE_LIEF_PHONE_CODE, "Life");
        sSysSrc.put(USER_TYPE_PROPERTY_CODE, "Property");
        sSysSrc.put(USER_TYPE_PROPERTY_PHONE_CODE, "Property");
        sSysSrc.put(USER_TYPE_OLD_CODE, "Pension");

        clientSysSrc.put(USER_TYPE_LIEF_CODE, "Life");
        clientSysSrc.put(USER_TYPE_LIEF_PHONE_CODE, "Life_Dx");
        clientSysSrc.put(USER_TYPE_PROPERTY_CODE, "Property");
        clientSysSrc.put(USER_TYPE_PROPERTY_PHONE_CODE, "Property_Dx");
        clientSysSrc.put(USER_TYPE_OLD_CODE, "Pension");

        sAuthChannel.put(USER_TYPE_LIEF_CODE, Dic.AUTH_CHANNEL_LIFE);
        sAuthChannel.put(USER_TYPE_PROPERTY_CODE, Dic.AUTH_CHANNEL_PROPERTY);
        sAuthChannel.put(USER_TYPE_OLD_CODE, Dic.AUTH_CHANNEL_OLD);
        sAuthChannel.put(USER_TYPE_LIEF_PHONE_CODE, Dic.AUTH_CHANNEL_LIFE_PHONE);
        sAuthChannel.put(USER_TYPE_PROPERTY_PHONE_CODE, Dic.AUTH_CHANNEL_PROPERTY_PHONE);

        // Keys are the literal strings "1" to "5", which equal USER_TYPE_LIEF_CODE through
        // USER_TYPE_PROPERTY_PHONE_CODE.
        sUseTypeDic.put("1", "寿险");
        sUseTypeDic.put("2", "财险");
        sUseTypeDic.put("3", "养老险");
        sUseTypeDic.put("4", "寿险电销");
        sUseTypeDic.put("5", "财险电销");

        sInsuranceProductTypeDic = new HashMap<>();
        sInsuranceProductTypeDic.put(sKeyProductAll, "全部");
        sInsuranceProductTypeDic.put(sKeyProductCar, "车险");
        sInsuranceProductTypeDic.put(sKeyProductWanNeng, "万能险");
        sInsuranceProductTypeDic.put(sKeyProductJianKang, "健康险");
        sInsuranceProductTypeDic.put(sKeyProductYiWai, "意外险");
        sInsuranceProductTypeDic.put(sKeyProductCaiCan, "财产险");
        // The label stored for sKeyProductYangLaoLiCai is "投资理财", so
        // getKey(sInsuranceProductTypeDic, "投资理财") returns "60".
        sInsuranceProductTypeDic.put(sKeyProductYangLaoLiCai, "投资理财");
        sInsuranceProductTypeDic.put(sKeyProductShengHuo, "生活");
        sInsuranceProductTypeDic.put(sKeyProductGuangFa, "广发产品");
        sInsuranceProductTypeDic.put(sKeyProductFenHong, "分红险");

        sCompanyTypeDic = new HashMap<>();
        sCompanyTypeDic.put("-1", "全部");
        sCompanyTypeDic.put("1", "寿险公司");
        sCompanyTypeDic.put("2", "财险公司");
        sCompanyTypeDic.put("3", "养老险公司");
        sCompanyTypeDic.put("4", "寿险电销（电商）");
        sCompanyTypeDic.put("101", "国寿i购");
        sCompanyTypeDic.put(USER_TYPE_AN_BAO_CODE, "安保基金");
        sCompanyTypeDic.put(USER_TYPE_GUANG_FA_CODE, "广发银行");

        // USER_TYPE_I_BUY_CODE is added to every one of the five sets, so each user type from 1 to
        // 5 can see company type 101.
        sLifeCompanyChanelIds.add(USER_TYPE_LIEF_CODE);
        sLifeCompanyChanelIds.add(USER_TYPE_PROPERTY_CODE);
        sLifeCompanyChanelIds.add(USER_TYPE_OLD_CODE);
        sLifeCompanyChanelIds.add(USER_TYPE_I_BUY_CODE);

        sPropertyCompanyChanelIds.add(USER_TYPE_PROPERTY_CODE);
        sPropertyCompanyChanelIds.add(USER_TYPE_I_BUY_CODE);

        sLifePhoneCompanyChanelIds.add(USER_TYPE_LIEF_PHONE_CODE);
        sLifePhoneCompanyChanelIds.add(USER_TYPE_I_BUY_CODE);


        sPropertyPhoneCompanyChanelIds.add(USER_TYPE_PROPERTY_PHONE_CODE);
        sPropertyPhoneCompanyChanelIds.add(USER_TYPE_I_BUY_CODE);

        // The old-age set holds life (1) and old-age (3) but not property (2), whereas the life
        // set also holds 2.
        sOldCompanyChanelIds.add(USER_TYPE_LIEF_CODE);
        sOldCompanyChanelIds.add(USER_TYPE_OLD_CODE);
        sOldCompanyChanelIds.add(USER_TYPE_I_BUY_CODE);

        sAuthDic.put(USER_TYPE_LIEF_CODE, sLifeCompanyChanelIds);
        sAuthDic.put(USER_TYPE_PROPERTY_CODE, sPropertyCompanyChanelIds);
        sAuthDic.put(USER_TYPE_OLD_CODE, sOldCompanyChanelIds);
        sAuthDic.put(USER_TYPE_LIEF_PHONE_CODE, sLifePhoneCompanyChanelIds);
        sAuthDic.put(USER_TYPE_PROPERTY_PHONE_CODE, sPropertyPhoneCompanyChanelIds);

        dicCustSex.put("男", "1");
        dicCustSex.put("女", "2");
        dicCustSex.put("未知", "999999");

        RedicCustSex.put("1", "男");
        RedicCustSex.put("2", "女");
        RedicCustSex.put("999999", "未知");

        dicCustMarital.put("未婚", "10");
        dicCustMarital.put("已婚", "20");
        dicCustMarital.put("离异", "30");
        dicCustMarital.put("丧偶", "40");
        dicCustMarital.put("未知", "999999");

        dicCustMaritalType.put("10", "未婚");
        dicCustMaritalType.put("20", "已婚");
        dicCustMaritalType.put("30", "离异");
        dicCustMaritalType.put("40", "丧偶");
        dicCustMaritalType.put("999999", "未知");

        // Certificate codes are strings, and one of them ("W") is not numeric, so the codes cannot
        // all be parsed as integers.
        dicCertificate.put("身份证", "1");
        dicCertificate.put("护照", "8");
        dicCertificate.put("军官证", "4");
        dicCertificate.put("居住证", "12");
        dicCertificate.put("港澳通行证", "21");
        dicCertificate.put("台湾通行证", "W");
        dicCertificate.put("其他", "13");

        dicCertificateType.put("1", "身份证");
        dicCertificateType.put("8", "护照");
        dicCertificateType.put("4", "军官证");
        dicCertificateType.put("12", "居住证");
        dicCertificateType.put("21", "港澳通行证");
        dicCertificateType.put("W", "台湾通行证");
        dicCertificateType.put("13", "其他");

        // Codes 0 to 2 are processing results and 10 to 14 are payment and delivery stages. Codes
        // 3 to 9 have no label.
        sOrderState.put("0", "成功");
        sOrderState.put("1", "失败");
        sOrderState.put("2", "处理中");
        sOrderState.put("10", "未付款");
        sOrderState.put("11", "已支付");
        sOrderState.put("12", "已发货");
        sOrderState.put("13", "已完成");
        sOrderState.put("14", "已退款");

        //初始化功能项菜单
        menuList.put("bdzl", BaodanActivity.class);
        menuList.put("hb", ClientHaiBaoActivity.class);
        menuList.put("hk", ClientHeKaActivity.class);
        menuList.put("hd", ClientHuoDongActivity.class);
        menuList.put("cs", ClientTestActivity.class);

        // "wdyj" and "sshdl" both map to MeAchievementsActivity.
        menuList.put("wddd", MeOrderCategoryActivity.class);
        menuList.put("wdyj", MeAchievementsActivity.class);
        menuList.put("sshdl", MeAchievementsActivity.class);
        //拜访记录
        menuList.put("bfjl", BaiFangRecordAllActivity.class);

        clientMark.put("单身", R.drawable.icon_danshen);
        clientMark.put("二人", R.drawable.icon_erren);
        clientMark.put("三口", R.drawable.icon_sankou);
        clientMark.put("赡养父母", R.drawable.icon_syfm);
        clientMark.put("有车", R.drawable.icon_che);
        clientMark.put("房贷", R.drawable.icon_fangzi);
        clientMark.put("孩子", R.drawable.icon_children);
        clientMark.put("运动", R.drawable.icon_yundong);
        clientMark.put("理财", R.drawable.icon_licai);

        cusMark.put(1,"单身");
        cusMark.put(2,"二人");
        cusMark.put(3,"三口");
        cusMark.put(4,"赡养父母");
        cusMark.put(5,"有车");
        cusMark.put(6,"房贷");
        cusMark.put(7,"孩子");
        cusMark.put(8,"运动");
        cusMark.put(9,"理财");

        //频道ID中险种对应
        channelidToXianZhong.put("01", "PA");
        channelidToXianZhong.put("03", "SP");
        channelidToXianZhong.put("06", "BS");
        channelidToXianZhong.put("07", "PH");

    }

    /**
     * Exact-match form of getKey. It returns a key whose value equals value, or null if there is
     * none.
     */
    @Nullable
    public static String getKey(final @NonNull Map<String, String> map, final @NonNull String value) {
        return getKey(map, value, false);
    }


    /**
     * Reverse lookup by a linear scan of all entries. With fuzzyMatching the value need only be a
     * substring of the mapped text; otherwise it must equal it. HashMap iteration order is not
     * defined, so when several keys match, which one comes back is not fixed. For example,
     * getKey(sSysSrc, "Life") can return "1" or "4", and getKey(sCompanyTypeDic, "寿险", true)
     * matches both "1" and "4". Returns null when nothing matches.
     */
    @Nullable
    public static String getKey(final @NonNull Map<String, String> map, final @NonNull String value, boolean fuzzyMatching) {
        Set<String> keys = map.keySet();
        for (String key : keys) {
            String text = map.get(key);
            if (fuzzyMatching) {
                if (text.contains(value)) {
                    return key;
                }
            } else {
                if (text.equals(value)) {
                    return key;
                }
            }

        }
        return null;
    }

    //频道ID：07 电销，06 团险，01 个险
    public static final String dianxiao07_PH = "07";
    /**
     * Channel ids, used as keys in channelidToXianZhong. 03 has its own constant, yinbao03_SP,
     * declared higher up.
     */
    public static final String geXian01_PA = "01";
    public static final String tuanXian06_BS = "06";

}
