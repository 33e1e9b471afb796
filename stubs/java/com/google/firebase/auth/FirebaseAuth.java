// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served), phone sign-in only.
// verifyPhoneNumber checks the number (libphonenumber), issues a random 6-digit code for it and
// "sends" it: the SMS text is written to the log (tag "FirebaseAuth") as the device would receive
// it. signInWithCredential accepts only the latest code issued for that verification id, within ten
// minutes; each phone number keeps one user id. Callbacks and task results arrive on the main looper.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";
    private static final long CODE_LIFETIME_MS = TimeUnit.MINUTES.toMillis(10);
    private static final int MAX_CODES_PER_HOUR = 5;

    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    private final FirebaseApp app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Verification> verifications = new HashMap<>();
    private final Map<String, List<Long>> sendTimes = new HashMap<>();
    /**
     * This map lives only in memory, so after the process restarts the same number gets a new user
     * id; in Firebase Auth, the id stays with the account on the server.
     */
    private final Map<String, String> uidByPhone = new HashMap<>();

    private static final class Verification {
        final String phoneNumber;
        final String code;
        final long issuedAt;

        Verification(String phoneNumber, String code, long issuedAt) {
            this.phoneNumber = phoneNumber;
            this.code = code;
            this.issuedAt = issuedAt;
        }
    }

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    /** The instance of the default FirebaseApp (which must have been initialised). */
    public static FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(app.getName());
            if (auth == null) {
                auth = new FirebaseAuth(app);
                INSTANCES.put(app.getName(), auth);
            }
            return auth;
        }
    }

    String projectId() {
        String project = app.getOptions().getProjectId();
        return project != null ? project : app.getOptions().getApplicationId();
    }

    /** Runs the work on the main looper later and completes the task with its outcome. */
    <T> Task<T> later(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        mainHandler.post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /**
     * options.timeoutMillis and options.activity are never read here; Firebase Auth uses the
     * timeout to wait for automatic SMS retrieval and calls onCodeAutoRetrievalTimeOut when it
     * runs out.
     */
    synchronized void startPhoneVerification(PhoneAuthOptions options) {
        PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        String number = normalise(options.phoneNumber);
        if (number == null) {
            mainHandler.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER",
                    "The format of the phone number provided is incorrect. Please enter the phone number in a "
                            + "format that can be parsed into E.164 format. [ " + options.phoneNumber + " ]")));
            return;
        }
        long now = System.currentTimeMillis();
        List<Long> times = sendTimes.get(number);
        if (times == null) {
            times = new ArrayList<>();
            sendTimes.put(number, times);
        }
        times.removeIf(t -> now - t > TimeUnit.HOURS.toMillis(1));
        if (times.size() >= MAX_CODES_PER_HOUR) {
            mainHandler.post(() -> callbacks.onVerificationFailed(new FirebaseTooManyRequestsException(
                    "We have blocked all requests from this device due to unusual activity. Try again later.")));
            return;
        }
        times.add(now);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        String verificationId = UUID.randomUUID().toString().replace("-", "");
        verifications.put(verificationId, new Verification(number, code, now));
        // The SMS the number receives.
        Log.i(TAG, "SMS to " + number + ": " + code + " is your verification code.");
        mainHandler.post(() -> callbacks.onCodeSent(verificationId, new PhoneAuthProvider.ForceResendingToken()));
    }

    /** E.164 form of a valid number, or null. */
    private static String normalise(String phoneNumber) {
        if (phoneNumber == null || !phoneNumber.trim().startsWith("+")) {
            return null;
        }
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber parsed = util.parse(phoneNumber, null);
            if (!util.isValidNumber(parsed)) {
                return null;
            }
            return util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return null;
        }
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        return later(() -> {
            FirebaseUser user = check(credential);
            return () -> user;
        });
    }

    private synchronized FirebaseUser check(PhoneAuthCredential credential) throws FirebaseAuthInvalidCredentialsException {
        Verification verification = verifications.get(credential.verificationId);
        if (verification == null) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid.");
        }
        if (System.currentTimeMillis() - verification.issuedAt > CODE_LIFETIME_MS) {
            verifications.remove(credential.verificationId);
            throw new FirebaseAuthInvalidCredentialsException("ERROR_SESSION_EXPIRED",
                    "The sms code has expired. Please re-send the verification code to try again.");
        }
        if (!verification.code.equals(credential.smsCode)) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid. "
                            + "Please resend the verification code sms and be sure to use the verification code "
                            + "provided by the user.");
        }
        verifications.remove(credential.verificationId);
        String uid = uidByPhone.get(verification.phoneNumber);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
            uidByPhone.put(verification.phoneNumber, uid);
        }
        return new FirebaseUser(this, uid, verification.phoneNumber);
    }
}
