/*
 * Tests the login, forgot-password and change-password screens against the test server of
 * ServerTestBase. Each test checks two things: what the screen shows (toasts, field errors, the
 * next started activity, whether it finishes) and what the server, preferences and account stores
 * hold afterwards. submit types texts into fields by index and presses a button. error reads a
 * field's error. sent tells whether a request went out by looking for a shown ProgressDialog.
 * nextStarted names the next started activity. Well-formed input must reach the server. Invalid
 * input must leave a field error or a server message and change nothing.
 */
package ir.lanveto.asatid.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.app.MainActivity;
import ir.lanveto.asatid.services.model.Login;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.util.AccountsHelper;
import ir.lanveto.asatid.util.PrefManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, forgot password and change password screens against the server. */
public class AccountScreensTest extends ServerTestBase {
    /**
     * The server's wrong-credentials message. The toast must show it word for word.
     */
    private static final String WRONG_LOGIN = "نام کاربری یا رمز عبور اشتباه است";

    /** Whether a request was sent: its progress dialog shows (an update dialog may come at any time). */
    private static boolean sent() {
        // Looks through all shown dialogs, not only the latest one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof ProgressDialog) return true;
        return false;
    }

    /** Types the texts into the fields and presses the button. */
    private static void submit(Activity activity, int button, int[] fields, String... texts) {
        // texts are paired with fields by index; passing fewer texts than fields throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i++) ((EditText) activity.findViewById(fields[i])).setText(texts[i]);
        activity.findViewById(button).performClick();
        idle();
    }

    private static String error(Activity activity, int field) {
        // String.valueOf turns a missing error into "null", so an absent error fails the
        // assertEquals instead of throwing.
        return String.valueOf(((EditText) activity.findViewById(field)).getError());
    }

    private static String nextStarted() {
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void goodLoginWithPersianDigitsStoresEverythingAndOpensHome() {
        // Username and password are typed in Persian digits. The stored values checked below are
        // ASCII digits, so the app converts them before storing and sending.
        LoginActivity activity = login("۱۲۳۴۵۶۷۸۹۰", "۱۲۳۴");

        PrefManager prefs = PrefManager.getInstance(app());
        assertEquals("1234567890", prefs.getUserUserame());
        assertEquals("1234", prefs.getUserPassword());
        // The stored token must be one the server issued; the server maps it to user "101".
        assertEquals("101", server.state().tokens.get(prefs.getUserToken()));
        assertEquals(prefs.getUserToken(), prefs.getLoginRes().getToken());
        assertEquals(1399, prefs.getLoginRes().getYear());
        assertEquals("علی رضایی", prefs.getProfileRes().getFullName());
        String type = app().getString(R.string.auth_token_type);
        // The token is also kept in AccountManager, under an account named by the username and
        // typed with auth_token_type.
        assertEquals(prefs.getUserToken(), AccountManager.get(app()).peekAuthToken(new Account("1234567890", type), type));
        List<Login> stored = AccountsHelper.getAccounts(app());
        assertEquals(1, stored.size());
        assertEquals("1234567890", stored.get(0).getUsername());
        assertEquals("1234", stored.get(0).getPassword());
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyLoginFieldSendsNothingAndWrongPasswordShowsServerMessage() {
        // An empty password, then an empty username: neither sends a request nor shows a toast.
        LoginActivity activity = login("1234567890", "");
        login("", "1234");
        assertFalse(sent());
        assertNull(ShadowToast.getLatestToast());

        // Well-formed but wrong credentials: the server rejects them, no activity starts, the
        // screen stays open, and no token or account is stored.
        login("1234567890", "9999");
        assertEquals(WRONG_LOGIN, ShadowToast.getTextOfLatestToast());
        // the Toasty stand-in's view shows the text too
        assertEquals(WRONG_LOGIN, ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertTrue(server.state().tokens.isEmpty());
        assertEquals(0, AccountsHelper.getAccounts(app()).size());
    }

    /** The login screen's link opens the screen. */
    private static ForgetPassActivity openForgetPass() {
        // The forgot-password link is clicked on a fresh login screen, and startNext opens the
        // activity the click started.
        start(LoginActivity.class, null).findViewById(R.id.forget_password).performClick();
        return startNext();
    }

    private static final int[] FORGET = {R.id.edtNationcode, R.id.edtMobile};

    @Test
    public void forgotPasswordKnownPairGetsNewPasswordToastAndCloses() {
        ForgetPassActivity activity = openForgetPass();
        // Both fields are typed in Persian digits. The server's sms record shows the mobile number
        // arrived as ASCII.
        submit(activity, R.id.btnNewPass, FORGET, "۰۹۸۷۶۵۴۳۲۱", "۰۹۱۲۲۲۲۲۲۲۲");

        assertEquals(app().getString(R.string.forget_pass_request_done_message), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        JsonObject sms = server.state().list("sms").get(0).getAsJsonObject();
        String password = server.state().teacher("0987654321").get("password").getAsString();
        assertEquals("09122222222", sms.get("mobile").getAsString());
        // The sms text ends with the new password the server set, and that password differs from
        // the old "4321".
        assertTrue(sms.get("text").getAsString().endsWith(password));
        assertFalse(password.equals("4321"));
    }

    @Test
    public void forgotPasswordChecksFieldsAndShowsServerMessageForUnknownPair() {
        ForgetPassActivity activity = openForgetPass();
        String empty = app().getString(R.string.edit_text_empty_field);
        // Validation cases in order: empty national code, a 9-digit code, empty mobile, a 10-digit
        // mobile. Each puts its error on the matching field, and none sends a request.
        submit(activity, R.id.btnNewPass, FORGET, "", "09121111111");
        assertEquals(empty, error(activity, R.id.edtNationcode));
        submit(activity, R.id.btnNewPass, FORGET, "123456789", "09121111111");
        assertEquals(app().getString(R.string.login_reset_pass_min_10_char), error(activity, R.id.edtNationcode));
        submit(activity, R.id.btnNewPass, FORGET, "1234567890", "");
        assertEquals(empty, error(activity, R.id.edtMobile));
        submit(activity, R.id.btnNewPass, FORGET, "1234567890", "0912111111");
        assertEquals(app().getString(R.string.login_reset_pass_min_11_char), error(activity, R.id.edtMobile));
        assertFalse(sent());

        // A well-formed pair the server doesn't know: its message is toasted, the screen stays
        // open, and no sms is recorded.
        submit(activity, R.id.btnNewPass, FORGET, "1234567890", "09122222222");
        assertEquals("کاربری با این کد ملی و شماره همراه یافت نشد", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, server.state().list("sms").size());
    }

    /** Logs in and opens the screen from the home screen's button. */
    private static ChangePassActivity openChangePass() {
        login("1234567890", "1234");
        MainActivity main = startNext();
        // Forgets the dialogs shown so far, including login's progress dialog, so sent() sees only
        // dialogs opened on the change-password screen.
        ShadowDialog.reset();
        main.findViewById(R.id.btnChangePass).performClick();
        return startNext();
    }

    private static final int[] CHANGE = {R.id.edtCurrentPass, R.id.edtNewPass, R.id.edtRepeatNewPass};

    @Test
    public void goodPasswordChangeToastsClosesAndNewPasswordIsAccepted() {
        ChangePassActivity activity = openChangePass();
        // The new password is typed in Persian digits. Logging in with ASCII "5678" succeeds
        // below, so it reached the server converted.
        submit(activity, R.id.btnChangePass, CHANGE, "1234", "۵۶۷۸", "۵۶۷۸");

        assertEquals(app().getString(R.string.change_pass_message_change_done), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Clears the earlier intents so nextStarted reads the activity started by the new login.
        shadowOf(app()).clearNextStartedActivities();
        login("1234567890", "1234");
        assertEquals(WRONG_LOGIN, ShadowToast.getTextOfLatestToast());
        login("1234567890", "5678");
        assertEquals(MainActivity.class.getName(), nextStarted());
        // the stored account takes the new password, so the next start signs in by itself
        assertEquals("5678", AccountsHelper.getAccounts(app()).get(0).getPassword());
    }

    @Test
    public void passwordChangeChecksFieldsAndShowsServerMessageForWrongCurrentPassword() {
        ChangePassActivity activity = openChangePass();
        String empty = app().getString(R.string.edit_text_empty_field);
        // An empty current, new or repeated password, or a repeat that doesn't match, each puts an
        // error on its own field without a request.
        submit(activity, R.id.btnChangePass, CHANGE, "", "5678", "5678");
        assertEquals(empty, error(activity, R.id.edtCurrentPass));
        submit(activity, R.id.btnChangePass, CHANGE, "1234", "", "5678");
        assertEquals(empty, error(activity, R.id.edtNewPass));
        submit(activity, R.id.btnChangePass, CHANGE, "1234", "5678", "");
        assertEquals(empty, error(activity, R.id.edtRepeatNewPass));
        submit(activity, R.id.btnChangePass, CHANGE, "1234", "5678", "5679");
        assertEquals(app().getString(R.string.change_pass_err_not_mach), error(activity, R.id.edtRepeatNewPass));
        assertFalse(sent());

        // A wrong current password: the server's message is toasted, the screen stays open, and
        // the server still holds "1234".
        submit(activity, R.id.btnChangePass, CHANGE, "4321", "5678", "5678");
        assertEquals("رمز عبور فعلی اشتباه است", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("1234", server.state().teacher("1234567890").get("password").getAsString());
    }
}
