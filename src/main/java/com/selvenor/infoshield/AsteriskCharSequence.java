/*
 * Wraps a source text as a CharSequence of the same length whose characters read as '*' wherever
 * the subclass's isShielded says so. setSource swaps the wrapped text, and charAt, subSequence and
 * toString all read through isShielded.
 */
package com.selvenor.infoshield;

/**
 * 打星号的字符序列：包着原文，被遮挡的位置返回 '*'，原文不变
 */
public abstract class AsteriskCharSequence implements CharSequence {

    private CharSequence mSource = "";

    public void setSource(CharSequence source) {
        // A null source becomes empty text, so length and charAt never dereference null.
        mSource = source == null ? "" : source;
    }

    /**
     * 长度为 length 的文本中 index 处是否遮挡
     */
    protected abstract boolean isShielded(int index, int length);

    @Override
    public int length() {
        return mSource.length();
    }

    @Override
    public char charAt(int index) {
        return isShielded(index, mSource.length()) ? '*' : mSource.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            sb.append(charAt(i));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return subSequence(0, length()).toString();
    }
}
