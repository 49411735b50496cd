/*
 * An InputFilter that gives each character a weight and refuses input that would push the weighted
 * total past MAX_LENGTH. filter first weighs the text that stays on either side of the replaced
 * range. It then adds the new characters one at a time. At the first overflow it shows a Toast and
 * keeps only the characters before that point.
 */
package com.galratec.personlife.business.clientoperate.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 类描述: 按字符权重限制姓名长度，规则同创建群组：0x20~0x7a 的字符算1，其它（中文等）算2，
 * 总数不超过最大值。例如最大值20时可输入10个汉字或20个字母。
 */
public class NameLengthFilter implements InputFilter {

    private int MAX_LENGTH; //最大长度
    private Context mContext;

    public NameLengthFilter(int MAX_LENGTH, Context context) {
        this.MAX_LENGTH = MAX_LENGTH;
        this.mContext = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //保留下来的原有文字的长度
        int destLength = getLength(dest.subSequence(0, dstart)) + getLength(dest.subSequence(dend, dest.length()));
        int length = destLength;
        for (int i = start; i < end; i++) {
            length += getLength(source.charAt(i));
            if (length > MAX_LENGTH) {
                // 超出时只保留不超过最大值的部分
                Toast.makeText(mContext, "姓名最多" + MAX_LENGTH / 2 + "个汉字或" + MAX_LENGTH + "个字母", Toast.LENGTH_SHORT).show();
                // Example: with MAX_LENGTH 20 and 9 Chinese characters kept (weight 18), pasting
                // "abc" gives 19, then 20, then 21 at 'c', so only "ab" is kept.
                return source.subSequence(start, i);
            }
        }
        // Returning null tells Android to accept the input unchanged.
        return null;
    }

    private int getLength(CharSequence s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += getLength(s.charAt(i));
        }
        return length;
    }

    private int getLength(char c) {
        if (c >= 0x20 && c <= 0x7a) {
            return 1;// 英文字符
        }
        return 2;// 中文字符或其他
    }
}
