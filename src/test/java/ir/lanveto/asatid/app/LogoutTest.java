/*
 * Checks both ways of logging out of the home screen and what a later cold start does. Each way
 * must finish MainActivity, open LoginActivity, remove the stored account and clear the saved
 * login flag, responses and credentials. The exit button is tried first and the bottom sheet's
 * exit item second, with a fresh login before each. Finally, starting from SplashActivity must
 * reach the login screen without the server issuing another token.
 */
package ir.lanveto.asatid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cocosw.bottomsheet.BottomSheet;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.account.LoginActivity;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.util.AccountsHelper;
import ir.lanveto.asatid.util.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Home's exit button and the bottom sheet's exit item. */
public class LogoutTest extends ServerTestBase {

    /**
     * Depth-first search for the first GridView in the tree, or null when there is none.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void assertLoggedOut(MainActivity main) {
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AccountsHelper.getAccounts(app()).size());
        PrefManager prefs = PrefManager.getInstance(app());
        assertFalse(prefs.isLogin());
        assertNull(prefs.getLoginRes());
        assertNull(prefs.getProfileRes());
        // Joining the two values checks that both are empty strings in one assertion; a null would
        // show up as "null".
        assertEquals("", prefs.getUserUserame() + prefs.getUserPassword());
    }

    @Test
    public void exitButtonAndBottomSheetExitLogOut() {
        login("1234567890", "1234");
        MainActivity main = startNext();
        main.findViewById(R.id.btnLogout).performClick();
        assertLoggedOut(main);

        login("1234567890", "1234");
        main = startNext();
        main.findViewById(R.id.btnMenu).performClick();
        idle();
        GridView sheet = null;
        // The sheet's grid is found by walking the decor view of the showing BottomSheet instead
        // of reading a private field.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BottomSheet && dialog.isShowing()) sheet = grid(dialog.getWindow().getDecorView());
        }
        for (int i = 0; i < sheet.getAdapter().getCount(); i++) {
            if (((MenuItem) sheet.getAdapter().getItem(i)).getItemId() == R.id.menuExit) {
                // The click is given a real row view built by the adapter, along with the
                // adapter's item id.
                sheet.performItemClick(sheet.getAdapter().getView(i, null, sheet), i, sheet.getAdapter().getItemId(i));
            }
        }
        idle();
        assertLoggedOut(main);

        // the next start finds no account and no login state: the login screen, no login request
        int tokens = server.state().tokens.size();
        // GET_ACCOUNTS is granted so the splash can read accounts without a permission prompt.
        grant(Manifest.permission.GET_ACCOUNTS);
        start(SplashActivity.class, null);
        startNext();
        // Runs 3.5 seconds of scheduled main-looper work before checking which screen was started.
        idleFor(3500);
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(tokens, server.state().tokens.size());
    }
}
