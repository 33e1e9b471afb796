package com.caldetro.caldetro.libs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.signup.SignupTestBase;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;
import com.caldetro.caldetro.ui.signupnew.SignUpInActivity;
import com.caldetro.caldetro.ui.signupnew.createyouraccount.CreateYourAccountFragment;
import com.caldetro.caldetro.ui.signupnew.emailpassphone.EmailPassPhoneFragment;
import com.caldetro.caldetro.ui.signupnew.learn.TypeKnowledgeFragment;
import com.caldetro.caldetro.ui.signupnew.learn.WhatsNameFragment;
import com.caldetro.caldetro.ui.signupnew.learn.location.LocationFragment;
import com.caldetro.caldetro.ui.signupnew.learn.other.OtherFragment;
import com.caldetro.caldetro.ui.signupnew.learn.who_look.WhoLookFragment;
import com.caldetro.caldetro.ui.signupnew.started.GetStartedFragment;
import com.caldetro.caldetro.ui.signupnew.verification_code.VerificationCodeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-up's phone check over the phone-auth stand-in, at the wizard's contact step (reached from the
 * app's start, "Create an account", as a learner with other interests): the number gets an SMS code; a wrong code is
 * refused (the verification screen stays, the server is not asked), the right one verifies the
 * number with the server.
 */
public class PhoneVerificationTest extends SignupTestBase {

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

    /** The wizard's step now shown, once it is of the type. */
    @SuppressWarnings("unchecked")
    private <F extends Fragment> F step(SignUpActivityNew wizard, Class<F> type) {
        waitUntil(() -> type.isInstance(wizard.getSupportFragmentManager().findFragmentById(R.id.container))
                && wizard.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
        return (F) wizard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static <V extends View> V view(Fragment step, int id) {
        return step.requireView().findViewById(id);
    }

    @Before
    public void deviceKnowsWhereItIs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.8965);
        here.setLongitude(35.4826);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
    }

    @Test
    public void wrongSmsCodeIsRefusedAndTheRightOneVerifiesTheNumber() {
        SignUpInActivity choice = signUpChoice();
        tap(choice, R.id.createAccountBtn);
        SignUpActivityNew signUp = next(choice);
        tap(view(step(signUp, GetStartedFragment.class), R.id.topBtn));
        Fragment account = step(signUp, CreateYourAccountFragment.class);
        ((EditText) view(account, R.id.emailET)).setText("lina@caldetro.test");
        ((EditText) view(account, R.id.passwordET)).setText("secret12");
        ((EditText) view(account, R.id.reenterPasswordET)).setText("secret12");
        tap(view(account, R.id.createAccountBtn));
        tap(view(step(signUp, WhoLookFragment.class), R.id.topBtn));
        Fragment name = step(signUp, WhatsNameFragment.class);
        ((EditText) view(name, R.id.et_whats_first_name)).setText("Lina");
        ((EditText) view(name, R.id.et_whats_last_name)).setText("Khalil");
        tap(view(name, R.id.btn_whats_next));
        Fragment location = step(signUp, LocationFragment.class);
        tap(view(location, R.id.tv_loc_search));
        // the places near the device come first
        waitUntil(() -> row(view(location, R.id.rv_location), "Hamra") != null);
        ((EditText) view(location, R.id.et_loc_picker_search)).setText("Gemmayzeh");
        tapRow(view(location, R.id.rv_location), "Gemmayzeh");
        tap(view(location, R.id.btn_loc_next));
        tap(view(step(signUp, TypeKnowledgeFragment.class), R.id.card_knowledge_bottom));
        Fragment other = step(signUp, OtherFragment.class);
        tapRow(view(other, R.id.rv_other), "Sciences");
        tap(view(other, R.id.btn_other_next));
        Fragment contact = step(signUp, EmailPassPhoneFragment.class);
        ((EditText) view(contact, R.id.phoneNumberTIET)).setText(PHONE.substring("+961".length()));
        if (view(contact, R.id.termsAndCondCB).isShown()) {
            tap(view(contact, R.id.termsAndCondCB));
        }
        tap(view(contact, R.id.continueBtn));
        VerificationCodeFragment screen = step(signUp, VerificationCodeFragment.class);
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
