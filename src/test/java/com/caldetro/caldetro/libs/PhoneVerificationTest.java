package com.caldetro.caldetro.libs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.SignUpModel;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.verification_code.VerificationCodeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-up's phone check over the phone-auth stand-in: the number gets an SMS code; a wrong code is
 * refused (the verification screen stays, the server is not asked), the right one verifies the
 * number with the server.
 */
public class PhoneVerificationTest extends AppTest {

    private static final String PHONE = "+96171123456";

    private static String smsCode() {
        String code = null;
        Pattern sms = Pattern.compile("SMS to \\" + PHONE + ": (\\d{6}) ");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAuth")) {
            Matcher m = sms.matcher(item.msg);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    private static void enterCode(VerificationCodeFragment screen, String code) {
        int[] fields = {R.id.code_one, R.id.code_two, R.id.code_three, R.id.code_four, R.id.code_five, R.id.code_six};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.requireView().findViewById(fields[i])).setText(code.substring(i, i + 1));
        }
        screen.requireView().findViewById(R.id.btn_finish_reg).performClick();
    }

    private boolean verifiedOnServer() {
        return backend.store().all("verifiedPhones").toString().contains(PHONE);
    }

    @Test
    public void wrongSmsCodeIsRefusedAndTheRightOneVerifiesTheNumber() {
        SignUpActivityNew signUp = launch(SignUpActivityNew.class, new Intent());
        SignUpModel model = new SignUpModel();
        model.setSignUpType(SignUpModel.SignUpType.STUDENT);
        model.setPhoneNumber(PHONE);
        signUp.setSignUpModel(model);
        signUp.sendSmsCode(PHONE);
        waitUntil(() -> fragments(signUp).stream().anyMatch(f -> f instanceof VerificationCodeFragment && f.isResumed()));
        VerificationCodeFragment screen = (VerificationCodeFragment) fragments(signUp).stream()
                .filter(f -> f instanceof VerificationCodeFragment).findFirst().get();
        String code = smsCode();
        assertNotNull("no SMS code was sent", code);

        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000);
        enterCode(screen, wrong);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("invalid"));
        assertTrue(screen.isResumed());
        assertFalse(verifiedOnServer());

        enterCode(screen, code);
        waitUntil(this::verifiedOnServer);
    }
}
