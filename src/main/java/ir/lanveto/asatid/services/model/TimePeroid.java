/*
 * Models one school time period with year, semester, active flag and from/to bounds held as text.
 * isHaveErrorDate checks the current moment against those bounds. The check runs only when the
 * year and semester match the values stored by PrefManager from the login result, and in every
 * other case the method returns true.
 */
package ir.lanveto.asatid.services.model;

import ir.lanveto.asatid.MyApplication;
import ir.lanveto.asatid.util.PrefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePeroid {
    private String school_id;
    private String section_id;
    private int year;
    private int semester;
    private String instance_id;
    /**
     * Bounds are text in yyyy-MM-dd HH:mm:ss form, which is the pattern isHaveErrorDate parses
     * them with.
     */
    private String from;
    private String to;
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getSemester() {
        return semester;
    }

    public void setSemester(int semester) {
        this.semester = semester;
    }

    public String getInstance_id() {
        return instance_id;
    }

    public void setInstance_id(String instance_id) {
        this.instance_id = instance_id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }


    /**
     * Returns false only when the year and semester match the login result, both bounds are
     * non-empty, and now lies outside the open interval from to to, including exactly on either
     * bound. For example, with bounds at 08:00:00 and 12:00:00 on the same day, 10:00 gives true
     * and 13:00 gives false. A mismatch, empty bounds, a parse failure or any exception all leave
     * the starting value of true.
     */
    public boolean isHaveErrorDate() {
        boolean res = true;
     try {
         if (PrefManager.getInstance(MyApplication.getContext()).getLoginRes().getSemester()== getSemester() &&
                 PrefManager.getInstance(MyApplication.getContext()).getLoginRes().getYear()== getYear() &&
                 from != null && !from.equals("") && to != null && !to.equals("")) {
             SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
             // Formatting now with the same pattern and parsing it back drops the milliseconds, so
             // all three dates are compared at whole-second precision.
             String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
             try {
                 Date now_date = sdf.parse(currentDateandTime);
                 Date from_date = sdf.parse(from);
                 Date to_date = sdf.parse(to);

                 if (now_date.after(from_date) && now_date.before(to_date)) {
                     res = true;
                 }
                 else {
                     res = false;
                 }
             } catch (
                     ParseException e) {
             }
         }

     }
     catch (Exception ex){}

        return res;
    }
}
