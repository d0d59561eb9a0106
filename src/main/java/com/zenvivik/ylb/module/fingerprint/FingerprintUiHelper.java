/*
 * Wraps FingerprintManager.authenticate, turning the system callbacks into the four-method
 * Callback while writing status text and the icon into the given views. startListening creates a
 * new CancellationSignal for each session, and stopListening cancels it and sets mSelfCancelled so
 * the error that follows is ignored. Success is reported after 1300 ms and errors after 1600 ms,
 * both posted on the icon view so the message shows first; mismatches are reported at once.
 */
package com.zenvivik.ylb.module.fingerprint;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    /**
     * Delay before an authentication error is reported and the error text is reset.
     */
    private static final long ERROR_TIMEOUT_MILLIS = 1600;
    /**
     * Delay between showing the success text and calling onAuthenticated.
     */
    private static final long SUCCESS_DELAY_MILLIS = 1300;


    private final FingerprintManager mFingerprintManager;
    private final ImageView mIcon;
    private final TextView mErrorTextView;
    private final Callback mCallback;
    private CancellationSignal mCancellationSignal;

    /**
     * True from stopListening until the next startListening; while set, authentication errors are
     * dropped entirely.
     */
    private boolean mSelfCancelled;

    @TargetApi(Build.VERSION_CODES.M)
    public interface Callback {

        void onAuthenticated();
        void onFailed();
        void onError(int errMsgId);
        void onChangeView(int errMsgId);
    }

    /**
     * Constructor for {@link FingerprintUiHelper}.
     */
    FingerprintUiHelper(FingerprintManager fingerprintManager,
                        ImageView icon, TextView errorTextView, Callback callback) {
        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mErrorTextView = errorTextView;
        mCallback = callback;
    }

    public boolean isFingerprintAuthAvailable() {
        // Requires both sensor hardware and at least one enrolled fingerprint.
        return mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {

        if (!isFingerprintAuthAvailable()) {
            // Nothing starts and no signal is created, so a later stopListening has nothing to
            // cancel.
            return;
        }

        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;

        // The null handler means the system delivers callbacks on the main looper, which the view
        // updates below rely on.
        mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0 /* flags */, this,
                null);
        mIcon.setImageResource(R.drawable.finger_verify_ic);
    }

    public void stopListening() {
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            // Cleared so that a repeated stopListening does nothing.
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(final int errMsgId, final CharSequence errString) {
        if (!mSelfCancelled) {

            // A cancel error shows no text but still triggers onChangeView and the delayed
            // onError.
            if (errMsgId!=FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                showError(errString);
            }

            mCallback.onChangeView(errMsgId);
            mIcon.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mCallback.onError(errMsgId);
                }
            }, ERROR_TIMEOUT_MILLIS);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages only update the text; no callback is made, and the session continues.
        showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        // The callback runs before the retry message is shown.
        mCallback.onFailed();
        showError(mIcon.getResources().getString(
                R.string.finger_confirm_failer_reset));

    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Any pending text reset is cancelled so the success message stays until onAuthenticated
        // runs.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mIcon.setImageResource(R.drawable.finger_verify_ic);
        mErrorTextView.setText(
                mErrorTextView.getResources().getString(R.string.finger_confirm_success));
        mIcon.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onAuthenticated();
                    }
                }, SUCCESS_DELAY_MILLIS);

    }

    private Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    private void showError(CharSequence error) {
        // Each call shows the message and restarts the 1600 ms reset timer, so back-to-back
        // messages do not cut each other short.
        mIcon.setImageResource(R.drawable.finger_verify_ic);
        mErrorTextView.setText(error);
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mErrorTextView.postDelayed(mResetErrorTextRunnable, ERROR_TIMEOUT_MILLIS);
    }
}
