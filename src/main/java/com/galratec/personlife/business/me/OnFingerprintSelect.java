/*
 * Callbacks that report a fingerprint switch's checked state and an integer support state.
 */
package com.galratec.personlife.business.me;

public interface OnFingerprintSelect {
    void onFingerprintSelect(boolean isChecked);
    void onFingerprintSupport(int supportState);
}
