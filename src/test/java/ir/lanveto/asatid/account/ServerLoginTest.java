package ir.lanveto.asatid.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ir.lanveto.asatid.app.MainActivity;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.util.PrefManager;

import org.junit.Test;

public class ServerLoginTest extends ServerTestBase {

    @Test
    public void loginThroughLoginActivityStoresTokenAndProfile() {
        login("1234567890", "1234");

        PrefManager prefs = PrefManager.getInstance(app());
        assertTrue(server.state().tokens.containsKey(prefs.getUserToken()));
        assertEquals(1399, prefs.getLoginRes().getYear());
        assertEquals("علی رضایی", prefs.getProfileRes().getFullName());
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
