/*
 * Checks the device's fingerprint prerequisites in a fixed order: hardware, then a secure lock
 * screen, then enrolled fingerprints. The first check that fails is reported to the listener. When
 * all three pass, it starts an authentication bound to a cipher built from an Android keystore key
 * and relays the system callbacks to the listener. The cancellation signal is the only state
 * shared between callFingerPrintVerify and cancelAuthenticate. After onDestroy, each check catches
 * the null-manager exception and returns false, so a later verify call reports onSupportFailed.
 */
package com.galratec.personlife.utils;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * The fingerprint and keystore APIs used throughout exist only from API level M, so callers must
 * not construct this class on older releases.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUtil {

    /**
     * Both managers are looked up once in the constructor, and onDestroy sets them to null.
     */
    private FingerprintManager mFingerprintManager;

    private KeyguardManager mKeyManager;

    /**
     * Created on the first authentication and reused by later calls until cancelAuthenticate
     * cancels it and sets it to null. The next call then creates a fresh signal instead of passing
     * one that is already cancelled.
     */
    private CancellationSignal mCancellationSignal;


    /**
     * The listener gets exactly one of onSupportFailed, onInSecurity or onNoEnroll when a precheck
     * fails. Otherwise it gets onAuthenticateStart, followed by the relayed system callbacks or by
     * one onAuthenticateError if starting authentication throws.
     */
    public interface IFingerprintResultListener {
        void onNoEnroll();

        void onInSecurity();

        void onSupportFailed();

        void onAuthenticateStart();

        void onAuthenticateError(int errMsgId,
                                 CharSequence errString);

        void onAuthenticateFailed();

        void onAuthenticateHelp(int helpMsgId,
                                CharSequence helpString);

        void onAuthenticateSucceeded(FingerprintManager.AuthenticationResult result);

    }

    public FingerprintUtil(Context ctx) {
        mFingerprintManager = ctx.getSystemService(FingerprintManager.class);
        mKeyManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * The checks form an else-if chain, so only the first unmet requirement is reported. For
     * example, a device with no lock screen and no fingerprints hears only onInSecurity. A null
     * listener is allowed; every callback is guarded.
     */
    public void callFingerPrintVerify(IFingerprintResultListener listener) {

        if (!isHardwareDetected()) {


            if (listener != null) {
                listener.onSupportFailed();
            }

        } else if (!isKeyguardSecure()) {


            if (listener != null) {
                listener.onInSecurity();
            }
        } else if (!isHasEnrolledFingerprints()) {


            if (listener != null) {
                listener.onNoEnroll();
            }

        } else {

            // onAuthenticateStart is called before the keystore work and the authenticate call, so
            // it also fires when that work then throws.
            if (listener != null) {
                listener.onAuthenticateStart();
            }

            if (mCancellationSignal == null) {
                mCancellationSignal = new CancellationSignal();
            }

            // A new KeyStores is built on each call, which reloads the keystore and reuses or
            // creates the key under its fixed alias.
            KeyStores keyStores = new KeyStores();

            try {
                mFingerprintManager.authenticate(keyStores.buildCryptoObject(), mCancellationSignal,
                        0 /* flags */, new FingerprintManager.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errMsgId,
                                                              CharSequence errString) {
                                if (listener != null) {
                                    listener.onAuthenticateError(errMsgId, errString);
                                }

                            }

                            @Override
                            public void onAuthenticationFailed() {

                                if (listener != null) {
                                    listener.onAuthenticateFailed();
                                }
                            }


                            @Override
                            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

                                if (listener != null) {
                                    listener.onAuthenticateHelp(helpMsgId, helpString);
                                }
                            }

                            @Override
                            public void onAuthenticationSucceeded(
                                    FingerprintManager.AuthenticationResult result) {

                                if (listener != null) {
                                    listener.onAuthenticateSucceeded(result);
                                }
                            }
                        }, null);

            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onAuthenticateError(FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS, e.toString());
                }
            }
        }
    }

    /**
     * Check if fingerprint exist.
     *
     * @return true if support or false then.
     */
    public boolean isHasEnrolledFingerprints() {

        // Any exception leaves the default false, so a missing or released manager reads as "no
        // fingerprints enrolled".
        boolean isHasEnrolledFingerprints = false;

        try {

            isHasEnrolledFingerprints = mFingerprintManager.hasEnrolledFingerprints();

        } catch (Exception e) {

        }
        return isHasEnrolledFingerprints;
    }

    /**
     * Check if fingerprint supported.
     *
     * @return true if support or false then.
     */
    public boolean isHardwareDetected() {

        // As with the other checks, an exception, including a null manager after onDestroy, yields
        // false.
        boolean isHardWareDetected = false;

        try {

            isHardWareDetected = mFingerprintManager.isHardwareDetected();

        } catch (Exception e) {

        }
        return isHardWareDetected;
    }

    /**
     * Check if security supported.
     *
     * @return true if support or false then.
     */
    public boolean isKeyguardSecure() {
        // An exception yields false, which callFingerPrintVerify reports as onInSecurity.
        boolean isKeyguardSecure = false;

        try {

            isKeyguardSecure = mKeyManager.isKeyguardSecure();

        } catch (Exception e) {

        }
        return isKeyguardSecure;
    }

    /**
     * cancel fingerprint verification
     */
    public void cancelAuthenticate() {

        // Clearing the field after cancelling makes repeated calls harmless and forces the next
        // verify to create a new signal.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    /**
     * when finish fingerprint, should clear
     */
    public void onDestroy() {
        // Cancels before dropping the managers so any running authentication is stopped first.
        cancelAuthenticate();
        mKeyManager = null;
        mFingerprintManager = null;
    }

    /**
     * Supplies the cipher that authenticate binds to a CryptoObject. The key lives in the Android
     * keystore under KEY_NAME and persists across instances.
     */
    private static class KeyStores {

        /**
         * Built from the same block mode and padding constants the key is generated with; if they
         * differed, cipher initialisation would fail.
         */
        private static String TRANSFORMATION =
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7;

        private static String KEYSTORE_NAME = "AndroidKeyStore";
        private static String KEY_NAME = "com.example.android.sample.fingerprint_authentication_key";
        private final static String KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;
        private final static String BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC;
        private final static String ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7;
        private KeyStore keyStore;

        /**
         * The keystore must be loaded before any entry lookup. A failure is only printed and
         * leaves keyStore null.
         */
        KeyStores() {
            try {
                keyStore = KeyStore.getInstance(KEYSTORE_NAME);
                keyStore.load(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns null whenever cipher creation throws.
         */
        private FingerprintManager.CryptoObject buildCryptoObject() {

            FingerprintManager.CryptoObject cryptoObject = null;
            try {
                Cipher cipher = createCipher();
                cryptoObject = new FingerprintManager.CryptoObject(cipher);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return cryptoObject;
        }

        /**
         * If fetching the key or initialising the cipher fails, the key entry is deleted so the
         * next call generates a new key. The method then returns null, but an exception from
         * deleteEntry itself still propagates.
         */
        private Cipher createCipher() throws Exception {
            Cipher cipher = null;
            try {
                Key key = getKey();
                cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.WRAP_MODE, key);
            } catch (Exception e) {
                e.printStackTrace();
                keyStore.deleteEntry(KEY_NAME);
            }

            return cipher;
        }

        private Key getKey() throws Exception {

            // Creates the key only on first use, so later calls reuse the same key.
            if (!keyStore.isKeyEntry(KEY_NAME)) {
                createKey();
            }

            return keyStore.getKey(KEY_NAME, null);
        }


        /**
         * The key requires user authentication, so the keystore lets it be used only after the
         * user has authenticated.
         */
        @TargetApi(Build.VERSION_CODES.M)
        private void createKey() throws Exception {
            KeyGenerator mKeyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM, KEYSTORE_NAME);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT |
                    KeyProperties.PURPOSE_DECRYPT).setBlockModes(BLOCK_MODE).setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(ENCRYPTION_PADDING);
            mKeyGenerator.init(builder.build());
            mKeyGenerator.generateKey();
        }
    }
}
