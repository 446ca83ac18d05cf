/*
 * Checks PersianDateUtils by working out the Solar Hijri date of every day from Nowruz 1399 up to
 * the eve of Nowruz 1404. Each expected date is counted from that year's Nowruz. The test also
 * checks the date-and-clock format, and strings that are returned unchanged.
 */
package ir.lanveto.asatid.util;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Test;

public class PersianDateUtilsTest {

    /** Nowruz (1 Farvardin) of 1399 to 1404, as the Iranian calendar fixes them. */
    private static final LocalDate[] NOWRUZ = {LocalDate.of(2020, 3, 20), LocalDate.of(2021, 3, 21), LocalDate.of(2022, 3, 21),
            LocalDate.of(2023, 3, 21), LocalDate.of(2024, 3, 20), LocalDate.of(2025, 3, 21)};

    @Test
    public void gregorianDaysBecomeSolarHijriDates() {
        assertEquals("1400/01/01", PersianDateUtils.getShamsiDateFromString("2021-03-21"));
        // every day of 1399..1403: six months of 31 days, then months of 30 (Esfand 29 or 30)
        for (int y = 0; y < NOWRUZ.length - 1; y++) {
            for (LocalDate d = NOWRUZ[y]; d.isBefore(NOWRUZ[y + 1]); d = d.plusDays(1)) {
                int n = (int) ChronoUnit.DAYS.between(NOWRUZ[y], d);
                // n is the number of days since Nowruz. The first 186 days (6 × 31) fill months
                // 1–6, then months of 30 follow. For example, n = 200 gives month (200 − 186) / 30
                // + 7 = 7 and day 14 % 30 + 1 = 15.
                int month = n < 186 ? n / 31 + 1 : (n - 186) / 30 + 7;
                int day = n < 186 ? n % 31 + 1 : (n - 186) % 30 + 1;
                assertEquals(d.toString(), String.format("%d/%02d/%02d", 1399 + y, month, day), PersianDateUtils.getShamsiDateFromString(d.toString()));
            }
        }
        // 2021-01-10 is n = 296 from Nowruz 2020-03-20. That gives 110 days past month 6, so month
        // 110 / 30 + 7 = 10 and day 110 % 30 + 1 = 21.
        assertEquals("1399/10/21 - 09:00", PersianDateUtils.shamsiDateClockFromString("2021-01-10 09:00:00"));
        // A date without a clock part, or a string that cannot be read, comes back as given.
        assertEquals("2021-01-10", PersianDateUtils.shamsiDateClockFromString("2021-01-10"));
        assertEquals("bad", PersianDateUtils.getShamsiDateFromString("bad"));
    }
}
