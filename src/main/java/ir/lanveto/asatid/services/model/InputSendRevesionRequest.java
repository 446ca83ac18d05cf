package ir.lanveto.asatid.services.model;

/**
 * Decision on one revision entry: status is a ProcessStatusType value (192 confirm, 193 reject).
 */
public class InputSendRevesionRequest {

    private int id;
    private float grade;
    private String comment;
    private int status;

    public InputSendRevesionRequest() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
