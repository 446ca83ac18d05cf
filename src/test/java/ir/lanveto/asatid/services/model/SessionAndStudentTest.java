/*
 * Checks PresentedLessonSession.getDayOfWeek against the day_1..day_7 resources for each date of
 * one week, and checks that a null date gives an empty string.
 */
package ir.lanveto.asatid.services.model;

import static org.junit.Assert.assertEquals;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.testutil.ServerTestBase;

import java.time.LocalDate;

import org.junit.Test;

public class SessionAndStudentTest extends ServerTestBase {

    @Test
    public void dayOfWeekNamesTheWeekdayOfTheDate() {
        int[] days = {R.string.day_1, R.string.day_2, R.string.day_3, R.string.day_4, R.string.day_5, R.string.day_6, R.string.day_7};
        SessionAndStudent.PresentedLessonSession session = new SessionAndStudent().new PresentedLessonSession();
        // 2020-10-03 is a Saturday, so these seven dates cover each weekday once. DayOfWeek runs
        // from Monday = 1 to Sunday = 7, so value % 7 sends Sunday to index 0 (day_1) and
        // Saturday, 6, to index 6 (day_7).
        for (LocalDate d = LocalDate.of(2020, 10, 3); d.isBefore(LocalDate.of(2020, 10, 10)); d = d.plusDays(1)) {
            session.setDate(d.toString());
            // day_1 is Sunday ... day_7 Saturday
            assertEquals(d.toString(), app().getString(days[d.getDayOfWeek().getValue() % 7]), session.getDayOfWeek(app()));
        }
        assertEquals("شنبه", app().getString(R.string.day_7));
        session.setDate(null);
        assertEquals("", session.getDayOfWeek(app()));
    }
}
