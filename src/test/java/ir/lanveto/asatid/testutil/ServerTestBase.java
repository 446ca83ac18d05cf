package ir.lanveto.asatid.testutil;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.account.LoginActivity;
import ir.lanveto.asatid.util.PrefManager;
import ir.lanveto.stubserver.StubServer;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import ly.count.android.sdk.Countly;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests that run the app against the replacement server: one {@link StubServer} per
 * test JVM with the app's settings pointed at it, its state back to the seed before each test, and
 * helpers that run the app's AsyncTasks (on one tracked worker, in order, as AsyncTask.execute
 * does) and its main looper. TedPermission asks through its TedPermissionActivity: startNext() runs
 * it, and it answers from the permissions given with grant().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static StubServer server;
    private static final AtomicInteger busy = new AtomicInteger();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Robolectric runs this in the sandbox before the application is created, so MyApplication reads these. */
    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new StubServer();
            server.start();
        }
        System.setProperty("asatid.server", server.baseUrl());
        System.setProperty("asatid.countly", server.root());
    }

    @Before
    public void resetAppAndServer() {
        server.reset();
        // singletons that would carry the previous test's application over
        ReflectionHelpers.setStaticField(PrefManager.class, "prefManager", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        Robolectric.setupContentProvider(TedPermissionProvider.class, "ir.lanveto.asatid.tedpermissionprovider");
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            busy.incrementAndGet();
            worker.execute(() -> {
                try {
                    task.run();
                } finally {
                    busy.decrementAndGet();
                }
            });
        });
    }

    /** The next test's application initialises Countly afresh. */
    @After
    public void haltAnalytics() {
        Countly.sharedInstance().halt();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Runs the main looper until it and the app's AsyncTasks have nothing left to do. */
    public static void idle() {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowMainLooper().idle();
            if (busy.get() == 0 && shadowMainLooper().isIdle()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("the app is still busy after 30 s");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets ms of the looper's clock pass in 100 ms steps, running what falls due (delayed posts). */
    public static void idleFor(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowMainLooper().idleFor(Duration.ofMillis(100));
            idle();
        }
    }

    /** Creates, starts and shows the activity (intent may be null), then idles. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The next activity the app started, shown; null when it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            return (T) start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the login screen, types the username and password and presses the login button. */
    public static LoginActivity login(String user, String pass) {
        LoginActivity activity = start(LoginActivity.class, null);
        ((TextView) activity.findViewById(R.id.edtUsernameLogin)).setText(user);
        ((TextView) activity.findViewById(R.id.edtPasswordLogin)).setText(pass);
        activity.findViewById(R.id.btnSubmitLogin).performClick();
        idle();
        return activity;
    }
}
