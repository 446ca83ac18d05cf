package ir.lanveto.asatid.services.model;

/**
 * One SEMESTER domain. The id is the value a class's semester and LoginRes.getSemester() hold.
 */
public class Term {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
