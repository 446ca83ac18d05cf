/*
 * Tests SplashActivity, the launcher: it shows the app version, asks for GET_ACCOUNTS through
 * TedPermission, then uses the accounts stored by earlier logins to sign in, and routes to home or
 * to login. startSplash() grants or denies the permission and drives TedPermission's screen to its
 * end. routedTo() waits out the splash's delays and names the activity it started, and picker()
 * finds the account-choice dialog. The retry test queues AsyncTasks instead of running them, so
 * each network call can be run when the server is either unreachable or back.
 */
package ir.lanveto.asatid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gun0912.tedpermission.TedPermissionActivity;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.account.LoginActivity;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.util.PrefManager;

import java.net.ServerSocket;
import java.util.ArrayDeque;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The launcher: version, GET_ACCOUNTS through TedPermission, stored accounts, auto login, routing. */
public class SplashActivityTest extends ServerTestBase {
    private static final String MAIN = MainActivity.class.getName();
    private static final String LOGIN = LoginActivity.class.getName();

    /** Starts the splash as the launcher does; TedPermission's screen asks, and is denied unless granted. */
    private static SplashActivity startSplash(boolean granted) {
        // Cleared first, so the activity read next is TedPermission's screen and not one left over
        // from login().
        shadowOf(app()).clearNextStartedActivities();
        // When granted, TedPermission finishes on its own. When denied, the test answers its
        // permission request with PERMISSION_DENIED below.
        if (granted) grant(Manifest.permission.GET_ACCOUNTS);
        else shadowOf(app()).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        SplashActivity splash = start(SplashActivity.class, null);
        Activity ted = startNext();
        assertTrue(ted instanceof TedPermissionActivity);
        if (!granted) {
            assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(ted).getLastRequestedPermission().requestedPermissions[0]);
            ted.onRequestPermissionsResult(shadowOf(ted).getLastRequestedPermission().requestCode,
                    new String[] {Manifest.permission.GET_ACCOUNTS}, new int[] {PackageManager.PERMISSION_DENIED});
            idle();
        }
        // Either way TedPermission's screen must have finished, handing control back to the
        // splash.
        assertTrue(ted.isFinishing());
        return splash;
    }

    private static AlertDialog picker() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The picker is recognised as a showing AlertDialog with a list view; message-only
            // alert dialogs have no list view and are skipped.
            if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null) return (AlertDialog) dialog;
        }
        return null;
    }

    /** The screen the splash opens once its delays have passed. */
    private static String routedTo() {
        // 3500 ms passes the splash's delays, after which the activity it started is the routing
        // result.
        idleFor(3500);
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    private static String teacherOfToken() {
        // Maps the stored token back to the teacher id the server issued it for, so a test can
        // tell which account the splash signed in.
        return server.state().tokens.get(PrefManager.getInstance(app()).getUserToken());
    }

    @Test
    public void oneStoredAccountLogsInAtOnce() {
        login("1234567890", "1234");
        // Kept so the test can show that the splash logged in again and stored a new token instead
        // of keeping this one.
        String oldToken = PrefManager.getInstance(app()).getUserToken();

        SplashActivity splash = startSplash(true);
        assertEquals(app().getString(R.string.app_ver_prefix) + " 1.0", ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
        // With one stored account there is nothing to choose, so no picker appears.
        assertNull(picker());
        assertEquals(MAIN, routedTo());
        assertTrue(splash.isFinishing());
        PrefManager prefs = PrefManager.getInstance(app());
        assertFalse(prefs.getUserToken().equals(oldToken));
        assertEquals("101", teacherOfToken());
        // After the automatic login, the stored token and the stored login response agree.
        assertEquals(prefs.getUserToken(), prefs.getLoginRes().getToken());
    }

    @Test
    public void twoStoredAccountsOfferThePicker() {
        login("1234567890", "1234");
        login("0987654321", "4321");

        startSplash(true);
        ListAdapter items = picker().getListView().getAdapter();
        assertEquals(2, items.getCount());
        // The order of the accounts is not fixed, so the index of 1234567890, the account of
        // teacher 101, is looked up first.
        int first = items.getItem(0).equals("1234567890") ? 0 : 1;
        assertEquals("0987654321", items.getItem(1 - first));
        shadowOf(picker()).clickOnItem(first);
        idle();
        assertEquals(MAIN, routedTo());
        assertEquals("101", teacherOfToken());

        // the picked account is the stored login: after a token expiry home signs it in again
        server.state().expireTokens();
        // Started directly after the tokens expire; it must sign in again with the picked account,
        // which shows that teacher's name.
        MainActivity main = start(MainActivity.class, null);
        assertEquals("علی رضایی", ((TextView) main.findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void dismissedPickerRoutesByLoginState() {
        login("1234567890", "1234");
        login("0987654321", "4321");

        startSplash(true);
        // Cancelling skips the automatic login, and routing falls back to the stored login state,
        // which after login() is home.
        picker().cancel();
        idle();
        assertEquals(MAIN, routedTo());
    }

    @Test
    public void withoutAccountsOrPermissionItRoutesByLoginState() {
        // No stored account and no stored login state, so the route is the login screen.
        startSplash(true);
        assertEquals(LOGIN, routedTo());

        // denied: the stored account is not used, the stored login state opens home
        login("1234567890", "1234");
        startSplash(false);
        assertEquals(MAIN, routedTo());
        // Only the token from login() exists, so the denied splash sent no login request.
        assertEquals(1, server.state().tokens.size());
    }

    @Test
    public void refusedLoginOpensTheLoginScreen() {
        login("1234567890", "1234");
        // The stored password no longer matches, so the automatic login is refused.
        server.state().teacher("1234567890").addProperty("password", "5555");

        SplashActivity splash = startSplash(true);
        assertEquals("نام کاربری یا رمز عبور اشتباه است", ShadowToast.getTextOfLatestToast());
        // Read without routedTo(): the refusal opens login without waiting out the splash's
        // delays.
        assertEquals(LOGIN, shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedLoginShowsRetryRowAndChecksForUpdate() throws Exception {
        login("1234567890", "1234");
        // the splash's login task is held, to run while the server cannot be reached
        ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        SplashActivity splash = startSplash(true);
        View retry = splash.findViewById(R.id.lnError);
        assertEquals(View.GONE, retry.getVisibility());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        String live = System.getProperty("asatid.server");
        // Binding port 0 gets a free port. The socket closes when the block ends, leaving nothing
        // listening there, so the held login fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("asatid.server", "http://127.0.0.1:" + closed.getLocalPort() + "/api/teacher/");
        }
        try {
            // The held task runs while the address points at the closed port; the live address is
            // restored even if it throws, so the later tasks reach the server.
            tasks.poll().run();
        } finally {
            System.setProperty("asatid.server", live);
        }
        idle();
        assertEquals(app().getString(R.string.message_unkonwn_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, retry.getVisibility());
        // the update check, held like the login, asks the server, which offers version 1.1
        tasks.poll().run();
        idle();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, update);
        assertTrue(update.isShowing());
        // The update offer names version 1.1, the server's answer, while the splash shows 1.0.
        assertTrue(shadowOf(update).getMessage().toString().contains("1.1"));

        // Retry hides the error row and queues a fresh login, which is then run against the
        // restored server.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        tasks.poll().run();
        idle();
        assertEquals(MAIN, routedTo());
        // Two tokens: the one from login() and the one from the retried login.
        assertEquals(2, server.state().tokens.size());
    }
}
