/*
 * Tests saving the bank account number from ProfileActivity against the test server. save() types
 * into the field, clicks save and idles, and each test then reads the teacher's stored profile to
 * see whether a request went out. The tests cover a changed thirteen-digit number, a save with
 * neither a cached profile nor a network connection, and unchanged or wrong-length numbers that
 * must not be sent at all.
 */
package ir.lanveto.asatid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.util.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileActivityTest extends ServerTestBase {

    private static void save(ProfileActivity screen, String number) {
        ((TextView) screen.findViewById(R.id.edtAccountNumber)).setText(number);
        screen.findViewById(R.id.btnSave).performClick();
        idle();
    }

    @Test
    public void savesAChangedThirteenDigitAccountNumber() {
        MainActivity main = MainActivityTest.home("0987654321", "4321");
        MainActivityTest.pickFromSheet(main, R.id.menuProfile);
        ProfileActivity screen = startNext();
        JsonObject profile = server.state().teacher("0987654321").getAsJsonObject("profile");
        // The second teacher's stored number, 6037991234567, must be shown before any edit, since
        // the unchanged-number test relies on it being the field's starting text.
        assertEquals("6037991234567", ((TextView) screen.findViewById(R.id.edtAccountNumber)).getText().toString());

        save(screen, "6219861234567");

        assertEquals(screen.getString(R.string.profile_change_account_number_done), ShadowToast.getTextOfLatestToast());
        // The profile object fetched before saving is read again here, so the test sees what the
        // server stored for this teacher.
        assertEquals("6219861234567", profile.get("account_number").getAsString());
    }

    @Test
    public void withoutAStoredProfileTheNumberIsSaved() {
        login("0987654321", "4321");
        // no cached profile, and offline the screen does not fetch one
        PrefManager.getInstance(app()).setProfileRes(null);
        // Clearing the active network info makes the connectivity check report no network when the
        // screen opens. The save itself must still reach the test server.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Started directly rather than from home, so no profile is fetched and cached on the way
        // in.
        ProfileActivity screen = start(ProfileActivity.class, null);

        save(screen, "6219861234567");

        assertEquals(screen.getString(R.string.profile_change_account_number_done), ShadowToast.getTextOfLatestToast());
        assertEquals("6219861234567", server.state().teacher("0987654321").getAsJsonObject("profile").get("account_number").getAsString());
    }

    @Test
    public void anUnchangedNumberOrOneOfAnotherLengthIsNotSent() {
        MainActivity main = MainActivityTest.home("0987654321", "4321");
        MainActivityTest.pickFromSheet(main, R.id.menuProfile);
        ProfileActivity screen = startNext();
        JsonObject profile = server.state().teacher("0987654321").getAsJsonObject("profile");
        profile.addProperty("account_number", "0000000000000"); // a request would overwrite or be refused with a toast
        // Reset so toasts from opening the screen can't satisfy the null check below.
        ShadowToast.reset();

        // Three cases: the shown number unchanged, twelve digits and fourteen digits. None of them
        // may send a request.
        save(screen, "6037991234567");
        save(screen, "603799123456");
        save(screen, "60379912345678");

        assertNull(ShadowToast.getLatestToast());
        assertEquals("0000000000000", profile.get("account_number").getAsString());
    }
}
