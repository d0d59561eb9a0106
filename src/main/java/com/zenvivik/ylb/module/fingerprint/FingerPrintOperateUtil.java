/*
 * Sets up an Android Keystore AES/CBC/PKCS7 key that needs user authentication, then shows a
 * fingerprint dialog holding a cipher initialised with that key. init must run before initCipher,
 * which reads the static key store; after the key store is set, later init calls return at once.
 * The two public entry points differ only in the type passed to the dialog: 0 for verification and
 * 1 for turning fingerprint on. Key store, generator and cipher are static and shared by all
 * callers.
 */
package com.zenvivik.ylb.module.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class FingerPrintOperateUtil {
    /**
     * Alias for our key in the Android Key Store
     */
    static final String DEFAULT_KEY_NAME = "default_key";
    /**
     * Static state filled by init and shared by every dialog shown from this class.
     */
    private static KeyStore mKeyStore;
    private static KeyGenerator mKeyGenerator;
    private static Cipher defaultCipher;
    private static final String DIALOG_FRAGMENT_TAG = "myFragment";

    @TargetApi(Build.VERSION_CODES.M)
    public static void init() {

        try {
            // The key store also marks setup as done, so later calls reuse the same cipher and
            // key.
            if(mKeyStore != null){
                return;
            }
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            mKeyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // The key is generated during the same setup pass, so it is created at most once per
            // process.
            createKey(DEFAULT_KEY_NAME, true);
        } catch (Exception e) {
            // 初始化失败时静默忽略
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    public static FingerprintManager getFingerprintManager(Activity activity) {
        // getSystemService may return null when the device has no fingerprint service;
        // isFingerprintAuthAvailable checks for that.
        FingerprintManager fingerprintManager = activity.getSystemService(FingerprintManager.class);
        return fingerprintManager;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void createKey(String keyName, boolean invalidatedByEnrollment) {
        try {
            // Loading with null parameters readies the Android Keystore before any key is
            // generated in it.
            mKeyStore.load(null);
            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    // Require the user to authenticate with a fingerprint to authorize every use
                    // of the key
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // The spec sets purposes, block mode and padding to match the cipher transformation
            // built in init, so the cipher can later be initialised with this key.
            mKeyGenerator.init(builder.build());

            mKeyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                |CertificateException | IOException exc) {
        }
    }

    /**
     * 指纹验证.
     * @param activity
     * @param callback
     */
    public static void showVerifyFingerDialog(Activity activity, FingerPrintMyUtil.FingerMyCallback callback){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            init();
            // Type 0 marks plain verification; the enable entry point below passes 1.
            showFingerprintAuthenticationDialogFragment(activity,defaultCipher,DEFAULT_KEY_NAME,0, callback);
        }
    }

    /**
     *  指纹开启验证.
     * @param activity
     * @param callback
     */
    public static void showVerifyOpenFingerDialog(Activity activity,FingerPrintMyUtil.FingerMyCallback callback){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            init();
            showFingerprintAuthenticationDialogFragment(activity,defaultCipher,DEFAULT_KEY_NAME,1,callback);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void showFingerprintAuthenticationDialogFragment(Activity activity, Cipher cipher, String keyName, int type, FingerPrintMyUtil.FingerMyCallback callback) {
        // The cipher is initialised for encryption before it is wrapped in the CryptoObject the
        // dialog authenticates.
        initCipher(cipher, keyName);
        FingerprintAuthenticationDialogFragment fragment
                = new FingerprintAuthenticationDialogFragment();
        fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
        fragment.setType(type);
        fragment.setFingerMyCallback(callback);

        // Uses the framework fragment manager, not the support one used by FingerVerifyFragment,
        // under a fixed tag.
        fragment.show(activity.getFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void showFingerprintAuthenticationDialogFragment(Activity activity, Cipher cipher, String keyName) {
        // Variant without type or callback: when the cipher cannot be initialised, it opens the
        // dialog in the new-fingerprint-enrolled stage.
        boolean initCipherSuccessfully = initCipher(cipher, keyName);
        if (initCipherSuccessfully) {
            FingerprintAuthenticationDialogFragment fragment
                    = new FingerprintAuthenticationDialogFragment();
            fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
            fragment.show(activity.getFragmentManager(), DIALOG_FRAGMENT_TAG);
        } else {
            // The cipher could not be initialized, e.g. because a new fingerprint got enrolled
            FingerprintAuthenticationDialogFragment fragment
                    = new FingerprintAuthenticationDialogFragment();
            fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
            fragment.setStage(FingerprintAuthenticationDialogFragment.Stage.NEW_FINGERPRINT_ENROLLED);
            fragment.show(activity.getFragmentManager(), DIALOG_FRAGMENT_TAG);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean initCipher(Cipher cipher, String keyName) {
        try {
            // The key store is reloaded before the key lookup.
            mKeyStore.load(null);
            SecretKey key = (SecretKey) mKeyStore.getKey(keyName, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            return false;
        }
    }
}
