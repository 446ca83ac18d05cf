/*
 * Checks that UiCommon.replacePersianNumber turns Persian digits into Latin ones and leaves other
 * characters, and that isBeforToday is true only for a Persian date earlier than today.
 */
package ir.lanveto.asatid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UiCommonTest {

    @Test
    public void replacePersianNumberGivesLatinDigits() {
        assertEquals("0123456789", UiCommon.replacePersianNumber("۰۱۲۳۴۵۶۷۸۹"));
        assertEquals("a1b2 09121111111", UiCommon.replacePersianNumber("a۱b2 ۰۹۱۲۱۱۱۱۱۱۱"));
        // Arabic-Indic digits are not Persian ones
        assertEquals("\u0661", UiCommon.replacePersianNumber("\u0661"));
    }

    @Test
    public void isBeforTodayComparesPersianDates() {
        // 1399/10/21 is 2021-01-10, which is in the past.
        assertTrue(UiCommon.isBeforToday("1399/10/21"));
        assertFalse(UiCommon.isBeforToday(PersianDateUtils.getCurrentShamsidate()));
        // A far-future date written with dashes is not before today.
        assertFalse(UiCommon.isBeforToday("1499-01-01"));
    }
}
