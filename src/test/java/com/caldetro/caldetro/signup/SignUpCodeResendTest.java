/*
 * Walks the sign-up wizard once along the professional-learner path to the SMS code step, waits
 * for the resend button, and finishes with the resent code. The helper step waits until the
 * wizard's container holds a fragment of the wanted class with its view made, current reads that
 * container, and view finds a child view by id. The wizard field is set from the choice screen
 * before any of these helpers is used. The test ends by checking that home opened, that no
 * wrong-password toast was ever shown, and that the back end now has the new account.
 */
package com.caldetro.caldetro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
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

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The sign-up wizard's code step: after the 45 s wait a new code is sent, and it finishes the sign-up. */
public class SignUpCodeResendTest extends SignupTestBase {

    /**
     * The full number with its country code. The first four characters are +961, so substring(4)
     * gives the local part that the phone field takes.
     */
    private static final String PHONE = "+96176123457";

    private SignUpActivityNew wizard;

    @Test
    public void theResentCodeFinishesTheSignUp() {
        // Fixes the device location so that the place picker lists nearby places such as Hamra.
        deviceAt(33.8965, 35.4826);
        SignUpInActivity choice = signUpChoice();
        tap(choice, R.id.createAccountBtn);
        wizard = next(choice);
        tap(view(step(GetStartedFragment.class), R.id.topBtn));
        Fragment account = step(CreateYourAccountFragment.class);
        ((EditText) view(account, R.id.emailET)).setText("maya@caldetro.test");
        ((EditText) view(account, R.id.passwordET)).setText("secret12");
        ((EditText) view(account, R.id.reenterPasswordET)).setText("secret12");
        tap(view(account, R.id.createAccountBtn));
        tap(view(step(WhoLookFragment.class), R.id.topBtn));
        Fragment name = step(WhatsNameFragment.class);
        ((EditText) view(name, R.id.et_whats_first_name)).setText("Maya");
        ((EditText) view(name, R.id.et_whats_last_name)).setText("Khalil");
        tap(view(name, R.id.btn_whats_next));
        Fragment location = step(LocationFragment.class);
        tap(view(location, R.id.tv_loc_search));
        // The place list fills asynchronously, so the test waits for a Hamra row before tapping
        // it.
        waitUntil(() -> row(view(location, R.id.rv_location), "Hamra") != null);
        tapRow(view(location, R.id.rv_location), "Hamra");
        tap(view(location, R.id.btn_loc_next));
        tap(view(step(TypeKnowledgeFragment.class), R.id.card_knowledge_bottom));
        Fragment other = step(OtherFragment.class);
        tapRow(view(other, R.id.rv_other), "Sciences");
        tap(view(other, R.id.btn_other_next));
        Fragment contact = step(EmailPassPhoneFragment.class);
        ((EditText) view(contact, R.id.phoneNumberTIET)).setText(PHONE.substring(4));
        tap(view(contact, R.id.continueBtn));

        Fragment code = step(VerificationCodeFragment.class);
        // the 45 s wait
        waitUntil(() -> view(code, R.id.btn_resend).isEnabled());
        tap(view(code, R.id.btn_resend));
        // the code step comes anew with the new code's wait
        waitUntil(() -> current() != code);
        Fragment again = step(VerificationCodeFragment.class);
        // Read after the resend, so this is the newest code sent to the number.
        String resent = smsCodeFor(PHONE);
        int[] fields = {R.id.code_one, R.id.code_two, R.id.code_three, R.id.code_four, R.id.code_five, R.id.code_six};
        // Six fields, one digit each: for the code 123456, code_one gets 1 and code_six gets 6.
        for (int i = 0; i < 6; i++) {
            ((EditText) view(again, fields[i])).setText(resent.substring(i, i + 1));
        }
        // Runs the pending main-looper work from the text changes before the finish button is
        // tapped.
        idle();
        tap(view(again, R.id.btn_finish_reg));

        assertEquals(MainActivity.class.getName(), started(wizard).getComponent().getClassName());
        // no request of the new user's way (the first home's, sent without an account) told of a wrong password
        assertFalse(ShadowToast.showedToast("Wrong username/password"));
        assertNotNull(backend.store().accountByEmail("maya@caldetro.test"));
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F step(Class<F> type) {
        // Both checks are needed because a fragment can sit in the container before its view
        // exists, and view() would then fail in requireView.
        waitUntil(() -> type.isInstance(current()) && current().getView() != null);
        return (F) current();
    }

    private Fragment current() {
        return wizard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V view(Fragment fragment, int id) {
        // requireView throws when the fragment has no view. A missing id gives null here, and the
        // cast to V is unchecked.
        return (V) fragment.requireView().findViewById(id);
    }
}
