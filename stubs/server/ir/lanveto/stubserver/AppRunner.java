package ir.lanveto.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.testutil.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: {@code mvn -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
 * -Dtest.redirect=false [-Duser=.. -Dpass=..]}. Starts {@link StubServer} and points the app's settings at it (see
 * ServerTestBase), runs the app under Robolectric from the launcher activity of its manifest,
 * follows every activity it opens and prints each screen: the activity and the texts it shows.
 * Runtime permissions are granted, as by a user who allows them. Given user and pass, they are
 * typed into the login form when it shows.
 */
public class AppRunner extends ServerTestBase {
    private int toastsShown;
    private Dialog lastDialog;

    @Test
    public void run() throws Exception {
        PackageManager pm = app().getPackageManager();
        String[] permissions = pm.getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) grant(permissions);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        Intent next = launcher.setClassName(app(), pm.queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        String user = property("user");
        String pass = property("pass");
        System.out.println("server " + server.baseUrl() + ", analytics " + server.root());
        Activity activity = null;
        for (int screens = 0; next != null && screens < 12; screens++) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            print(activity);
            if (user != null && pass != null && activity.findViewById(R.id.btnSubmitLogin) != null) {
                ((TextView) activity.findViewById(R.id.edtUsernameLogin)).setText(user);
                ((TextView) activity.findViewById(R.id.edtPasswordLogin)).setText(pass);
                System.out.println("   > typed the username and password, pressed login");
                activity.findViewById(R.id.btnSubmitLogin).performClick();
                user = null;
                settle();
                print(activity);
            }
            next = shadowOf(app()).getNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                System.out.println("   > opens " + next);
                next = shadowOf(app()).getNextStartedActivity();
            }
        }
        System.out.println("ended on " + (activity == null ? "nothing" : activity.getClass().getName()));
    }

    private static String property(String name) {
        String value = System.getProperty(name);
        return value == null || value.isEmpty() || value.startsWith("${") ? null : value;
    }

    /** 2 to 6 s of looper time, the rest once the app has started another activity; some real time for its threads. */
    private static void settle() throws InterruptedException {
        idle();
        for (int step = 0; step < 60 && (step < 20 || shadowOf(app()).peekNextStartedActivity() == null); step++) {
            Thread.sleep(10);
            idleFor(100);
        }
    }

    private void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        texts(activity.getWindow().getDecorView(), "   ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("   [dialog]");
            texts(dialog.getWindow().getDecorView(), "     ");
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void texts(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            String shown = text.getTransformationMethod() instanceof PasswordTransformationMethod ? "****" : text.getText().toString();
            System.out.println(indent + shown.trim().replaceAll("\\s*\n\\s*", "\n" + indent));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
