package com.caldetro.caldetro.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.service.LoginService;
import com.caldetro.caldetro.api.service.TutorRepository;
import com.caldetro.caldetro.db.room.AppDatabase;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.SplashActivity;
import com.caldetro.caldetro.ui.tutor.activity.TutorActivity;
import com.caldetro.stub.server.BackendStub;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.gson.JsonObject;
import com.mixpanel.android.mpmetrics.MPConfig;
import com.squareup.picasso.PicassoProvider;

import io.branch.referral.Branch;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the back-end stand-in runs, the app starts from its launcher
 * (SplashActivity under the manifest's CaldetroApplication), and each activity the app starts can
 * be followed and read as a person would see it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendStub backend;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    static {
        // before Robolectric creates the Application, which already reads the settings it sets
        BackendStub.start();
    }

    @Before
    public void startBackend() throws ReflectiveOperationException {
        backend = BackendStub.start();
        backend.reset();
        // the system creates the manifest's content providers at process start; Robolectric leaves
        // that to the test. Picasso.get() takes its context from this one.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.caldetro.caldetro.com.squareup.picasso");
        // ButterKnife's click debouncing is a static flag that a click left pending by an earlier
        // test (whose looper was reset) would keep off
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // LocalBroadcastManager is a process-wide singleton: receivers of an earlier test's app
        // would hear this one's broadcasts
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // Mixpanel (served, real) would flush to its own servers: it stays offline in tests
        MPConfig.getInstance(RuntimeEnvironment.getApplication()).setOfflineMode(() -> true);
        // the deep-link SDK (Branch, served) talks to the stand-in's "branch/" routes
        Branch branch = Branch.getInstance();
        if (branch != null) {
            branch.setBranchRemoteInterface(new BranchTransport(backend.baseUrl() + "branch/"));
        }
    }

    @After
    public void closeAppAndDatabase() throws ReflectiveOperationException {
        closeActivities();
        // the app keeps its Room database in a static field: the next test's app would get this
        // one's rows. It is closed here, so no open connection is left for the finalizer to close.
        Field database = AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        AppDatabase open = (AppDatabase) database.get(null);
        if (open != null) {
            open.close();
            database.set(null, null);
        }
    }

    /** Leaves the app as a person does: its screens get their answers, then each one is closed. */
    public void closeActivities() {
        // the answers this test's screens asked for arrive while they are open, not in the next test
        long end = System.currentTimeMillis() + 10_000;
        while (!backend.quietFor(300) && System.currentTimeMillis() < end) {
            runLooperAWhile();
        }
        for (ActivityController<?> controller : controllers) {
            try {
                // left as a person leaves it: finishing, so a late answer it guards against is dropped
                controller.get().finish();
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity that finished itself is already gone
            }
        }
        controllers.clear();
    }

    /** Starts the launcher activity and runs the splash hand-over: returns the next screen. */
    protected Activity startApp() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash);
    }

    /**
     * The app started from its launcher, following the screens it starts until its home settles:
     * MainActivity (after its language restart), or TutorActivity for a tutor.
     */
    protected Activity openHome() {
        Class<?> home = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("IS_SWITCH_TUTOR", false) ? TutorActivity.class : MainActivity.class;
        Activity screen = startApp();
        while (!home.isInstance(screen) || shadowOf(screen).peekNextStartedActivity() != null) {
            screen = opened(screen);
        }
        return screen;
    }

    /** Creates, starts and resumes an activity for the intent, as the system would. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication(), type.getName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Follows the next activity that {@code from} started; fails when it started none. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until {@code from} starts an activity and follows it. */
    protected <T extends Activity> T opened(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Runs the main looper (and what background threads post to it) until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            runLooperAWhile();
        }
        idle();
    }

    /** Runs the main looper 100 ms on, and lets background threads run for a moment. */
    private void runLooperAWhile() {
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits until the app has kept the signed-in tutor's profile (TutorRepository's cache). */
    protected void waitForKeptTutor() {
        waitUntil(() -> new TutorRepository(RuntimeEnvironment.getApplication()).getCachedTutor() != null);
    }

    /** Waits until a visible view of the activity shows the text. */
    protected void waitForText(Activity activity, String text) {
        waitUntil(() -> screenText(activity).contains(text));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A screen that has finished is taken down as the system does: paused, stopped and destroyed. */
    protected void destroy(Activity activity) {
        controller(activity).pause().stop().destroy();
    }

    /** The controller that takes the screen through its lifecycle, as the system would. */
    protected static <T extends Activity> ActivityController<T> controller(T activity) {
        return ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    /** The device is turned: the screen is made again from its saved state, and the new one is returned. */
    protected <T extends Activity> T turn(T activity) {
        activity.recreate();
        idle();
        return controller(activity).get();
    }

    /** The texts of the activity's visible text views, in layout order, one a line. */
    public static String screenText(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible texts under the view, in layout order, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Signs in through the app's LoginService, as its sign-in screen does, and waits until the
     * app has also stored whether the account may switch to the tutor side (an answer that comes
     * in apart from the sign-in's own).
     */
    protected void signIn(String email, String password) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().remove("IS_SWITCH_TUTOR").commit();
        AtomicReference<String> outcome = new AtomicReference<>();
        new LoginService(RuntimeEnvironment.getApplication()).login(email, password, new LoginService.LoginListener() {
            @Override
            public void onSuccess(String result) {
                outcome.set("ok");
            }

            @Override
            public void onFailure(String error) {
                outcome.set("failed: " + error);
            }
        });
        waitUntil(() -> outcome.get() != null);
        if (!"ok".equals(outcome.get())) {
            throw new AssertionError(outcome.get());
        }
        waitUntil(() -> preferences.contains("IS_SWITCH_TUTOR"));
    }

    /**
     * Taps the view (a real click, as ButterKnife's listeners get it) where a finger can: once its
     * window is laid out, a view without area is refused.
     */
    protected void tap(View view) {
        if (view == null || !view.isShown()) {
            throw new AssertionError("not shown: " + view);
        }
        idle();
        if (view.getRootView().isLaidOut() && (view.getWidth() == 0 || view.getHeight() == 0)) {
            throw new AssertionError("no area a finger can touch: " + view);
        }
        view.performClick();
        idle();
    }

    /**
     * Touches the middle of the view as it is laid out, as a finger does: the window is scrolled
     * until the view is in sight, then a touch goes down and up there on the window's decor view,
     * reaching whatever view lies under it.
     */
    protected void touch(View view) {
        if (view == null || !view.isShown()) {
            throw new AssertionError("not shown: " + view);
        }
        // laid out by its window again: a test's own measuring (row()) may have left a list at another size
        view.getRootView().requestLayout();
        idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (view.getWidth() == 0 || view.getHeight() == 0 || x >= window.getWidth() || y >= window.getHeight() || x < 0 || y < 0) {
            throw new AssertionError("no place a finger can touch: " + view + " at " + x + "," + y);
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /** Waits for a list row showing the text and taps the first clickable view in it. */
    protected void tapRow(RecyclerView list, String text) {
        try {
            waitUntil(() -> row(list, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no row shows \"" + text + "\" in:\n" + texts(list), e);
        }
        View row = row(list, text);
        View clickable = clickableIn(row);
        tap(clickable != null ? clickable : row);
    }

    /** The list's row showing the text, scrolling the list (across or down) until it is laid out. */
    public static View row(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int position = 0; position < Math.max(count, 1); position++) {
            if (position > 0) {
                list.scrollToPosition(position);
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 5000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The view itself or the first view under it that has a click listener. */
    public static View clickableIn(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Starts the deep-link SDK (Branch, served) afresh on this test's Application, as in a new
     * process (it keeps one instance per process, tied to the first Application), talking to the
     * stand-in's "branch/" routes.
     */
    protected void restartDeepLinkSdk() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        Method shutDown = Branch.class.getDeclaredMethod("shutDown");
        shutDown.setAccessible(true);
        shutDown.invoke(null);
        Branch.getAutoInstance(app).setBranchRemoteInterface(new BranchTransport(backend.baseUrl() + "branch/"));
    }

    /** A link made with the deep-link service (its stand-in) carrying the data: its URL. */
    protected String storedLink(JsonObject data) {
        JsonObject link = new JsonObject();
        link.add("data", data);
        backend.store().insert("branchLinks", link);
        String url = "https://caldetro.app.link/l" + link.get("id").getAsLong();
        link.addProperty("url", url);
        return url;
    }

    /** Taps the entry in the shown list dialog (the app's searchable list, searchLV). */
    protected void pickFromList(String entry) {
        ListView list = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.searchLV) != null) {
                list = dialog.findViewById(R.id.searchLV);
            }
        }
        if (list == null) {
            throw new AssertionError("no list dialog shown");
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(entry + " not listed");
    }

    /** On the student home's search form: a university course, the university picked from its list. */
    protected void pickUniversityCourse(Activity home, String university, String course) {
        tap(home.findViewById(R.id.courseTypeTV));
        waitUntil(() -> home.findViewById(R.id.courseTypesRV) != null);
        tapRow(home.findViewById(R.id.courseTypesRV), home.getString(R.string.university_courses));
        tap(home.findViewById(R.id.continueBtn));
        waitUntil(() -> home.findViewById(R.id.universityNameTV).isShown());
        tap(home.findViewById(R.id.universityNameTV));
        pickFromList(university);
        tap(home.findViewById(R.id.continueBtn));
        tap(home.findViewById(R.id.subjectTV));
        waitUntil(() -> home.findViewById(R.id.subjectsRV) != null);
        tapRow(home.findViewById(R.id.subjectsRV), course);
        tap(home.findViewById(R.id.continueBtn));
    }

    /** The device's location: on, allowed, and at the point. */
    protected static LocationManager deviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        return locations;
    }

    /**
     * Google Play services and the Play Store installed on the device, signed as Google signs them
     * (which the served Play services libraries check before they use them).
     */
    protected static void installPlayServices() throws ReflectiveOperationException {
        Field certificates = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza");
        certificates.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzi").getDeclaredMethod("zzd");
        bytes.setAccessible(true);
        Signature signature = new Signature((byte[]) ObjectWrapper.unwrap(
                (IObjectWrapper) bytes.invoke(((Object[]) certificates.get(null))[0])));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 21_000_000;
            info.signatures = new Signature[]{signature};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** The fragments the activity shows now, innermost last. */
    protected static List<Fragment> fragments(Activity activity) {
        List<Fragment> all = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                all.add(f);
                all.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return all;
    }
}
