/*
 * Stand-in for IndexBarDataHelperImpl of the index-bar library com.mcxtzhang.indexlib (not served by any registry):
 * pinyin, index tags and sorting of the rows. The Chinese-to-pinyin work is handed to pinyin4j
 * (com.belerweb:pinyin4j). Written for this project from the app's calls only.
 */
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * sortSourceDatas runs convert and then fillIndexTag before a stable sort. Rows that skip pinyin
 * keep their order at the top, letter groups follow from A to Z, and # comes last.
 * getSortedIndexDatas then replaces the contents of indexDatas with each row's index text, in
 * first-seen order.
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {
    public static final String OTHER_TAG = "#";

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 汉字转成大写拼音连在一起（多音字取第一个读音），其他字符原样保留。例如 "张三a" 得 "ZHANGSANa"。
     */
    public static String toPinYing(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pys = null;
            if (c >= 0x3400) {
                try {
                    pys = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    pys = null;
                }
            }
            if (pys != null && pys.length > 0 && pys[0] != null) {
                sb.append(pys[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (bean == null) {
                continue;
            }
            String target = bean.getTarget();
            bean.setBaseIndexPinyin(bean.isNeedToPinyin() ? toPinYing(target) : (target == null ? "" : target));
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper fillIndexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (bean == null || !bean.isNeedToPinyin()) {
                continue;
            }
            String pinyin = bean.getBaseIndexPinyin();
            String tag = OTHER_TAG;
            if (pinyin != null && pinyin.length() > 0) {
                char c = Character.toUpperCase(pinyin.charAt(0));
                if (c >= 'A' && c <= 'Z') {
                    tag = String.valueOf(c);
                }
            }
            bean.setBaseIndexTag(tag);
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        convert(datas);
        fillIndexTag(datas);
        // 稳定排序：不转拼音的行（置顶行）原顺序在前
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                boolean pa = a.isNeedToPinyin();
                boolean pb = b.isNeedToPinyin();
                if (!pa || !pb) {
                    return pa == pb ? 0 : (pa ? 1 : -1);
                }
                String ta = a.getBaseIndexTag();
                String tb = b.getBaseIndexTag();
                boolean oa = OTHER_TAG.equals(ta);
                boolean ob = OTHER_TAG.equals(tb);
                if (oa != ob) {
                    return oa ? 1 : -1;
                }
                int c = ta.compareTo(tb);
                if (c != 0) {
                    return c;
                }
                return a.getBaseIndexPinyin().compareToIgnoreCase(b.getBaseIndexPinyin());
            }
        });
        return this;
    }

    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas) {
        if (sourceDatas == null || indexDatas == null) {
            return this;
        }
        List<String> found = new ArrayList<>();
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String index = bean == null ? null : bean.getIndexText();
            if (index != null && !found.contains(index)) {
                found.add(index);
            }
        }
        indexDatas.clear();
        indexDatas.addAll(found);
        return this;
    }
}
