/*
 * Limits an EditText to digits whose resulting value is no more than a maximum, and sets the field
 * to that maximum when an edit would go past it.
 */
package com.galratec.personlife.business.clientoperate.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述: 输入不大于最大值的整数
 */
public class IntegerInputFilter implements InputFilter {

    private int MAX_VALUE; //最大值
    private static final String POINTER = ".";
    private static final int POINTER_LENGTH = 2;
    private static final String ZERO = "0";


    EditText et;
    Pattern mPattern;

    public IntegerInputFilter(EditText et, int MAX_VALUE) {
        this.MAX_VALUE = MAX_VALUE;
        this.et = et;
        // The whole inserted text must be digits.
        mPattern = Pattern.compile("([0-9])*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // Deletions arrive with empty source, and returning "" lets them go through.
            return "";
        }
        //验证非数字的情况
        Matcher matcher = mPattern.matcher(source);
        if (!matcher.matches()) {
            return "";
        }
        // Blocks a 0 typed into an empty field; a 0 after other digits is allowed.
        if (ZERO.equals(source) && TextUtils.isEmpty(destText)) {
            return "";
        }
        // Builds the text as it would be after the edit. With MAX_VALUE 100, dest "12" and "3"
        // typed at the end, this gives 123, which is more than 100, so the field becomes "100" and
        // the cursor moves to its end.
        double sumText = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend));
        if (sumText > MAX_VALUE) {
            et.setText(MAX_VALUE + "");
            et.setSelection(et.getText().length());
            return "";
        }
        return sourceText;
    }

}
