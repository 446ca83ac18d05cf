package ir.lanveto.asatid.services.model;

/**
 * One score sent for a grade list detail: id is the detail's id, status a Status0Type value.
 */
public class InputSubmitScore {

    private String id;
    private float grade;
    private String status;

    public InputSubmitScore() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
