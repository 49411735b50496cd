/*
 * Masks an ID-number text but keeps its first four and last four characters; texts of eight or
 * fewer characters stay unmasked.
 */
package com.selvenor.infoshield;

/**
 * 证件号：保留前 4 位和后 4 位，如 1101**********1234
 */
public class IdCardCharSequence extends AsteriskCharSequence {

    @Override
    protected boolean isShielded(int index, int length) {
        return length > 8 && index >= 4 && index < length - 4;
    }
}
