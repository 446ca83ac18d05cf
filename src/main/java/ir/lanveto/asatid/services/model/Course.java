package ir.lanveto.asatid.services.model;

/**
 * One course of the teacher, as getMyLesson lists it.
 */
public class Course {

    private int id;
    private String code;
    private String name;
    private String unit;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }
}
