/*
 * Masks a phone-number text but keeps its first three and last four characters; for 11 characters,
 * indices 3 to 6 become '*'.
 */
package com.selvenor.infoshield;

/**
 * 手机号：保留前 3 位和后 4 位，如 138****5678
 */
public class PhoneCharSequence extends AsteriskCharSequence {

    @Override
    protected boolean isShielded(int index, int length) {
        return length > 7 && index >= 3 && index < length - 4;
    }
}
