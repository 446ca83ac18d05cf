/*
 * Groups the values a caller sets to select a time period: school and section ids as strings, and
 * year, semester, calendar type and instance id as ints.
 */
package ir.lanveto.asatid.services.model;

public class TimePeriodInput {

    private String school_id;
    private String section_id;
    /**
     * Int fields that are never set keep Java's default of 0, so a caller that skips a setter
     * sends 0 rather than leaving the value out.
     */
    private int year;
    private int semester;
    private int education_calendar_type_id;


    /**
     * An int here, whereas TimePeroid stores instance_id as a String, so callers convert between
     * the two.
     */
    private int instance_id;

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

    public int getEducation_calendar_type_id() {
        return education_calendar_type_id;
    }

    public void setEducation_calendar_type_id(int education_calendar_type_id) {
        this.education_calendar_type_id = education_calendar_type_id;
    }

    public int getInstance_id() {
        return instance_id;
    }

    public void setInstance_id(int instance_id) {
        this.instance_id = instance_id;
    }
}
