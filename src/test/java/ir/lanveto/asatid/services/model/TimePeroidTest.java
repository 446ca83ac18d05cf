/*
 * Builds TimePeroid values whose bounds are the current time plus offsets, formatted as
 * "yyyy-MM-dd HH:mm:ss". It checks isHaveErrorDate against the login result stored in PrefManager.
 * The result is false only when the year and semester match the login and the current time lies
 * outside from..to. It is true with no login result, with another term, and when a bound is empty
 * or in another format.
 */
package ir.lanveto.asatid.services.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.util.PrefManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** TimePeroid.isHaveErrorDate: true (scores may be entered) unless the login's term's period has passed or not begun. */
public class TimePeroidTest extends ServerTestBase {
    /**
     * A day in milliseconds. Offsets of a whole day keep "now" clearly inside or outside the
     * window, even though time passes between building the period and checking it.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private static TimePeroid period(int year, int semester, long fromOffset, long toOffset) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        TimePeroid p = new TimePeroid();
        p.setYear(year);
        p.setSemester(semester);
        p.setFrom(f.format(new Date(now + fromOffset)));
        p.setTo(f.format(new Date(now + toOffset)));
        return p;
    }

    @Test
    public void openOnlyBetweenFromAndToOfTheLoginTerm() {
        // No login result is stored yet, so even a period that has passed counts as open.
        assertTrue("no login result", period(1399, 1, -2 * DAY, -DAY).isHaveErrorDate());

        // Gson reads the unquoted keys, giving a login for year 1399, semester 1.
        PrefManager.getInstance(app()).setLoginRes(RestClient.getGson().fromJson("{year:1399,semester:1}", LoginRes.class));
        assertTrue(period(1399, 1, -DAY, DAY).isHaveErrorDate());
        assertFalse("passed", period(1399, 1, -2 * DAY, -DAY).isHaveErrorDate());
        assertFalse("not begun", period(1399, 1, DAY, 2 * DAY).isHaveErrorDate());
        assertTrue("another semester", period(1399, 2, -2 * DAY, -DAY).isHaveErrorDate());
        assertTrue("another year", period(1398, 1, -2 * DAY, -DAY).isHaveErrorDate());

        TimePeroid noBound = period(1399, 1, -2 * DAY, -DAY);
        noBound.setFrom("");
        // An empty from bound leaves the period open, although its window has passed.
        assertTrue(noBound.isHaveErrorDate());
        TimePeroid unreadable = period(1399, 1, -2 * DAY, -DAY);
        unreadable.setTo("1399/01/01");
        // A to bound with slashes instead of the expected format also leaves it open.
        assertTrue(unreadable.isHaveErrorDate());
    }
}
