/*
 * Tests the home screen after a real login against the test server. They check that the name shown
 * first comes from the cached profile and is then updated from the server. They also check that
 * each tile, button and menu-sheet item starts the expected screen, with the class-list mode
 * passed as an extra, that logout clears the login state, and that only a second back press closes
 * the screen. Started intents are read one at a time from the application shadow, so home() clears
 * the ones left over from login.
 */
package ir.lanveto.asatid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.account.ChangePassActivity;
import ir.lanveto.asatid.account.LoginActivity;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.util.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends ServerTestBase {

    /** Logs in from the login screen and opens the home screen it starts. */
    static MainActivity home(String user, String pass) {
        login(user, pass);
        MainActivity main = startNext();
        // Clears the intents started during login, so next() returns only what the test's clicks
        // start.
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    /** Opens the home menu sheet and clicks the item with that id in its list. */
    static void pickFromSheet(MainActivity main, int itemId) {
        main.findViewById(R.id.btnMenu).performClick();
        idle();
        BottomSheet sheet = (BottomSheet) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's grid is private to BottomSheet and is read by reflection.
        GridView list = ReflectionHelpers.getField(sheet, "list");
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Entries that are not MenuItems are skipped before their ids are compared.
            if (items.getItem(i) instanceof MenuItem && ((MenuItem) items.getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, items.getItemId(i));
                idle();
                return;
            }
        }
        fail("no sheet item " + itemId);
    }

    private static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void showsCachedNameThenTheServersName() {
        login("1234567890", "1234");
        // The first name is changed only on the server, after login, so the cached profile still
        // holds the old name.
        server.state().teacher("1234567890").getAsJsonObject("profile").addProperty("first_name", "حسن");
        MainActivity main;
        synchronized (server.state()) { // the server answers nothing until this block ends
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The screen is created while the server is blocked, so this shows the name cached at
            // login.
            assertEquals("علی رضایی", ((TextView) main.findViewById(R.id.txtName)).getText().toString());
        }
        // Once the lock is released, idle lets the profile reply arrive; it updates both the label
        // and the stored profile.
        idle();
        assertEquals("حسن رضایی", ((TextView) main.findViewById(R.id.txtName)).getText().toString());
        assertEquals("حسن رضایی", PrefManager.getInstance(app()).getProfileRes().getFullName());
    }

    @Test
    public void tilesAndButtonsOpenTheirScreens() {
        MainActivity main = home("1234567890", "1234");
        // Each row holds a view id, the screen it must open and the expected
        // KEY_CLASS_LIST_USE_TYPE extra; null means the extra is absent, because getStringExtra
        // returns null then.
        Object[][] cases = {
                {R.id.rlHozoor, ClassListActivity.class, "SabteHozoor"},
                {R.id.rlNomreh, ClassListActivity.class, "SabteNomreh"},
                {R.id.rlExam, ClassListActivity.class, "Exam"},
                {R.id.rlMyLesson, MyLessonActivity.class, null},
                {R.id.rlEteraz, RevisionActivity.class, null},
                {R.id.btnMessage, MessageListActivity.class, null},
                {R.id.btnChangePass, ChangePassActivity.class, null},
        };
        for (Object[] c : cases) {
            main.findViewById((int) c[0]).performClick();
            idle();
            Intent intent = next();
            assertOpens((Class<?>) c[1], intent);
            assertEquals(c[2], intent.getStringExtra(Constants.KEY_CLASS_LIST_USE_TYPE));
        }

        // Help opens a VIEW intent on the help page url instead of an app screen.
        main.findViewById(R.id.rlHelp).performClick();
        Intent help = next();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://portal.example/help/index.html", help.getDataString());

        // Logout from the home button finishes home, opens login and clears both the login flag
        // and the cached profile.
        main.findViewById(R.id.btnLogout).performClick();
        idle();
        assertOpens(LoginActivity.class, next());
        assertTrue(main.isFinishing());
        assertFalse(PrefManager.getInstance(app()).isLogin());
        assertNull(PrefManager.getInstance(app()).getProfileRes());
    }

    @Test
    public void menuSheetItemsOpenProfileMessagesChangePassAndExit() {
        MainActivity main = home("1234567890", "1234");
        pickFromSheet(main, R.id.menuProfile);
        assertOpens(ProfileActivity.class, next());
        pickFromSheet(main, R.id.menuMessages);
        assertOpens(MessageListActivity.class, next());
        pickFromSheet(main, R.id.menuChangePass);
        assertOpens(ChangePassActivity.class, next());
        // The sheet's exit item must log out the same way as the button.
        pickFromSheet(main, R.id.menuExit);
        assertOpens(LoginActivity.class, next());
        assertTrue(main.isFinishing());
        assertFalse(PrefManager.getInstance(app()).isLogin());
    }

    @Test
    public void backShowsTheHintAndASecondPressWithinTwoSecondsLeaves() {
        MainActivity main = home("1234567890", "1234");
        // The first press only shows the hint toast and leaves the activity running.
        main.onBackPressed();
        assertEquals(main.getString(R.string.back_pressed), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed(); // the app reads the wall clock: this one is well within two seconds
        assertTrue(main.isFinishing());
    }
}
