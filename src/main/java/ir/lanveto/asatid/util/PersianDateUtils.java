/*
 * Converts java.util.Date values and date strings into solar (Shamsi) calendar text. Every public
 * helper builds a SolarCalendar, whose constructor runs calcSolarCalendar once to fill the year,
 * month, day, hour and minute fields and the month and weekday names. The helper then formats
 * those fields. The three string parsers return their input unchanged when parsing fails. Calendar
 * fields are read in the device's default time zone through the legacy Date getters.
 */
package ir.lanveto.asatid.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PersianDateUtils {

    /**
     * Formats today as year/MM/dd. Month and day are zero-padded to two digits and the year is
     * not, e.g. 1402/01/05.
     */
    public static String getCurrentShamsidate(){
        // A fixed locale, not the device default, drives the %02d formatting below.
        Locale locale = new Locale("en_US");
        new PersianDateUtils();
        PersianDateUtils.SolarCalendar shamsiDate = new SolarCalendar();
        String shamsiToday = shamsiDate.year + "/" + String.format(locale , "%02d" , shamsiDate.month) + "/" + String.format(locale , "%02d" , shamsiDate.date);
        return shamsiToday;
    }
    /**
     * Uses the same year/MM/dd layout as getCurrentShamsidate, but for the given date.
     */
    public static String getShamsidate(Date date){
        Locale locale = new Locale("en_US");
        new PersianDateUtils();
        PersianDateUtils.SolarCalendar shamsiDate = new SolarCalendar(date);
        return shamsiDate.year + "/" + String.format(locale , "%02d" , shamsiDate.month) + "/" + String.format(locale , "%02d" , shamsiDate.date);
    }

    /**
     * Expects a date-only string such as 2023-03-21, because a time and a literal Z are appended
     * to fit the pattern below.
     */
    public static String getShamsiDateFromString(String dateFromJson){
        String dateStr = dateFromJson + "T00:00:00Z";
        // The Z is quoted, so it matches only the letter itself, and the text is read in the
        // default time zone rather than in UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        try {
            Date date = formatter.parse(dateStr);
            Locale locale = new Locale("en_US");
            PersianDateUtils.SolarCalendar shamsiDate = new SolarCalendar(date);
            return shamsiDate.year + "/" + String.format(locale, "%02d", shamsiDate.month) + "/" + String.format(locale, "%02d", shamsiDate.date);
        } catch (ParseException e) {

            // Unparseable input comes back as given, so callers may receive the original Gregorian
            // text.
            return dateFromJson;
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss text and drops the time from the result.
     */
    public static String shamsiDateFromString(String date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parsedDate = sdf.parse(date);
            Locale locale = new Locale("en_US");
            PersianDateUtils.SolarCalendar shamsiDate = new SolarCalendar(parsedDate);
            return shamsiDate.year + "/" + String.format(locale , "%02d" , shamsiDate.month) + "/" + String.format(locale , "%02d" , shamsiDate.date);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Parses like shamsiDateFromString, then appends the time as " - HH:mm", e.g. 2023-03-21
     * 09:05:00 gives 1402/01/01 - 09:05.
     */
    public static String shamsiDateClockFromString(String date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parsedDate = sdf.parse(date);
            Locale locale = new Locale("en_US");
            PersianDateUtils.SolarCalendar shamsiDate = new SolarCalendar(parsedDate);
            return shamsiDate.year + "/" + String.format(locale, "%02d", shamsiDate.month) + "/" + String.format(locale, "%02d", shamsiDate.date) + " - " + String.format(locale, "%02d", shamsiDate.hour) + ":" + String.format(locale, "%02d", shamsiDate.minute);
        } catch (ParseException e) {
            return date;
        }
    }
    /**
     * Unlike the other helpers, nothing here is zero-padded and the month is shown by name: day,
     * month name, year, then " @ " and hour:minute, such as 9:5.
     */
    public static String getShamsiDateWithTime(Date date){
        Locale locale = new Locale("en_US");
        new PersianDateUtils();
        PersianDateUtils.SolarCalendar shamsiDate = new SolarCalendar(date);
        return shamsiDate.date + " " + shamsiDate.strMonth + " " + shamsiDate.year + " @ " + shamsiDate.hour + ":" + shamsiDate.minute;
    }

    /**
     * Holds one conversion result. The numeric fields are package-private and are read directly by
     * the outer class's formatters.
     */
    public static class SolarCalendar{
        int year;
        int month;
        /**
         * Day of month. calcSolarCalendar first uses it as a running day count, then splits it
         * into month and day.
         */
        int date;
        int hour;
        int minute;
        public String strMonth = "";
        public String strWeekDay = "";

        public SolarCalendar(){
            this.calcSolarCalendar(new Date());
        }
        public SolarCalendar(Date date){
            this.calcSolarCalendar(date);
        }

        // Converts a Gregorian date into the solar (Shamsi) calendar fields
        public void calcSolarCalendar(Date gregorianDate){

            // The deprecated Date getters count the year from 1900 and months from zero, hence the
            // corrections. They read the fields in the default time zone.
            int gy = gregorianDate.getYear() + 1900;
            int gm = gregorianDate.getMonth() + 1;
            int gd = gregorianDate.getDate();
            int dayOfWeek = gregorianDate.getDay();
            hour = gregorianDate.getHours();
            minute = gregorianDate.getMinutes();

            // These tables give the days before each Gregorian month in a common year and in a
            // leap year. Adding the day of month gives the day of the year.
            int[] g_d_m = new int[] {0,31,59,90,120,151,181,212,243,273,304,334};
            int[] g_d_m_k = new int[] {0,31,60,91,121,152,182,213,244,274,305,335};
            // The leap test is only gy%4, so every year not divisible by four uses the common-year
            // table.
            if(gy%4 != 0){
                date = g_d_m[gm - 1] + gd;
                // Days after the first 79 count from month 1 of year gy-621. E.g. 21 March 2023 is
                // day 59+21=80, which leaves 1 and gives 1402/01/01.
                if(date > 79){
                    date = date - 79;
                    // The first six months have 31 days each (6*31=186), so counts up to 186 are
                    // split by 31.
                    if(date <= 186){
                        // An exact multiple of 31 is the last day of the month before. E.g. 62
                        // gives month 2, day 31, not month 3, day 0.
                        if(date%31 != 0){
                            month = (date/31) + 1;
                            date = date%31;
                        }else{
                            month = date/31;
                            date = 31;
                        }
                        year = gy - 621;
                    }else{
                        // Past 186 the months have 30 days and are counted from month 7. E.g. 1
                        // October 2023 is 274-79=195, then 9, which gives month 7, day 9.
                        date = date - 186;
                        if(date%30 != 0){
                            month = (date/30) + 7;
                            date = date%30;
                        }else{
                            // An exact multiple of 30 is day 30 of the month before, so the base
                            // is 6 instead of 7.
                            month = (date/30) + 6;
                            date = 30;
                        }
                        year = gy - 621;
                    }
                }else{
                    // Days up to 79 fall in months 10 to 12 of year gy-622, once shifted by the
                    // added offset. E.g. 1 January 2023 gives 1+10=11, which is month 10, day 11
                    // of 1401.
                    if ((gy > 1996)&&(gy%4 == 1)){
                        date += 11;
                    }else{
                        date += 10;
                    }
                    if(date%30 != 0){
                        month = (date/30) + 10;
                        date = date%30;
                    }else{
                        month = (date/30) + 9;
                        date = 30;
                    }
                    year = gy - 622;
                }
            }else{
                // Years divisible by four use the leap-year table. The boundary day count is 79
                // from 1996 on and 80 before.
                date = g_d_m_k[gm - 1] + gd;
                int kabise;
                if(gy >=1996){
                    kabise = 79;
                }else{
                    kabise = 80;
                }
                if (date > kabise){
                    date = date - kabise;
                    if(date <= 186){
                        if(date%31 != 0){
                            month = (date/31) + 1;
                            date = date%31;
                        }else{
                            month = date/31;
                            date = 31;
                        }
                        year = gy - 621;
                    }else{
                        date = date - 186;
                        if(date%30 != 0){
                            month = (date/30) + 7;
                            date = date%30;
                        }else{
                            month = (date/30) + 6;
                            date = 30;
                        }
                        year = gy - 621;
                    }
                }else{
                    // In the leap-year branch the offset is always 10, with no gy%4==1 case.
                    date += 10;
                    if(date%30 != 0){
                        month = (date/30)+10;
                        date = date%30;
                    }else{
                        month = (date/30)+9;
                        date = 30;
                    }
                    year = gy - 622;
                }
            }

            // Sets the display name for months 1 to 12. For any other value strMonth stays as it
            // was.
            switch(month)
            {
                case 1: {
                    strMonth = "\u0641\u0631\u0648\u0631\u062f\u064a\u0646";
                    break;
                }
                case 2: {
                    strMonth = "\u0627\u0631\u062f\u064a\u0628\u0647\u0634\u062a";
                    break;
                }
                case 3: {
                    strMonth = "\u062e\u0631\u062f\u0627\u062f";
                    break;
                }
                case 4: {
                    strMonth = "\u062a\u064a\u0631";
                    break;
                }
                case 5: {
                    strMonth = "\u0645\u0631\u062f\u0627\u062f";
                    break;
                }
                case 6: {
                    strMonth = "\u0634\u0647\u0631\u064a\u0648\u0631";
                    break;
                }
                case 7: {
                    strMonth = "\u0645\u0647\u0631";
                    break;
                }
                case 8: {
                    strMonth = "\u0622\u0628\u0627\u0646";
                    break;
                }
                case 9: {
                    strMonth = "\u0622\u0630\u0631";
                    break;
                }
                case 10: {
                    strMonth = "\u062f\u064a";
                    break;
                }
                case 11: {
                    strMonth = "\u0628\u0647\u0645\u0646";
                    break;
                }
                case 12: {
                    strMonth = "\u0627\u0633\u0641\u0646\u062f";
                    break;
                }
            }
            // Date.getDay returns 0 for Sunday through 6 for Saturday, and each value gets its own
            // weekday name.
            switch(dayOfWeek)
            {
                case 0: {
                    strWeekDay ="\u064a\u06a9\u0634\u0646\u0628\u0647";
                    break;
                }
                case 1: {
                    strWeekDay ="\u062f\u0648\u0634\u0646\u0628\u0647";
                    break;
                }
                case 2: {
                    strWeekDay ="\u0633\u0647 \u0634\u0646\u0628\u0647";
                    break;
                }
                case 3: {
                    strWeekDay ="\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647";
                    break;
                }
                case 4: {
                    strWeekDay ="\u067e\u0646\u062c \u0634\u0646\u0628\u0647";
                    break;
                }
                case 5: {
                    strWeekDay ="\u062c\u0645\u0639\u0647";
                    break;
                }
                case 6: {
                    strWeekDay ="\u0634\u0646\u0628\u0647";
                    break;
                }
            }
        }
    }
}
