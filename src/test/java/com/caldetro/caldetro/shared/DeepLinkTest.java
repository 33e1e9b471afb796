package com.caldetro.caldetro.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.session.SessionManager;
import com.caldetro.caldetro.storage.StudentRepository;
import com.caldetro.caldetro.testing.AppTest;
import com.caldetro.caldetro.ui.helper.DeepLinkActivity;
import com.caldetro.caldetro.ui.payment.activity.PaymentActivity;
import com.caldetro.caldetro.ui.settings.activity.SettingsActivity;
import com.caldetro.caldetro.ui.util.DeepLinkHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Share a link, then open the app with it: the promo-code link a student shares (as the free
 * sessions screen does) carries the code, and opening the app with it (DeepLinkActivity) lands on
 * the payment screen with that code. The deep-link SDK talks to its server stand-in
 * (stubs/server SharedEndpoints, "branch/" routes).
 */
public class DeepLinkTest extends AppTest {

    @Test
    public void aSharedPromoCodeLinkOpensThePaymentScreenWithTheCode() throws Exception {
        restartDeepLinkSdk();
        Application app = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(app);
        session.setUsername("student@caldetro.test");
        session.setPassword("student123");
        session.setLoggedIn(true);
        Student student = new ApiService(app).studentApi().getStudentProfile().execute().body();
        new StudentRepository(app).replaceStudentProfile(student);

        ActivityController<SettingsActivity> hostScreen = Robolectric.buildActivity(SettingsActivity.class).setup();
        Activity host = hostScreen.get();
        DeepLinkHelper.sharePromoCode(host, "SARA10");
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String link = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith("https://caldetro.app.link/"));

        // the app is left (its session with the deep-link service closes), then opened with the link
        hostScreen.pause().stop().destroy();
        idle();
        DeepLinkActivity opened = launch(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        waitUntil(() -> shadowOf(opened).peekNextStartedActivity() != null);
        Intent next = shadowOf(opened).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SARA10", next.getStringExtra(DeepLinkHelper.PROMO_CODE));
        waitUntil(opened::isFinishing);
    }
}
