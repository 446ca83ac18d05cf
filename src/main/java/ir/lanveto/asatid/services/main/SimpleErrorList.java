package ir.lanveto.asatid.services.main;

/**
 * One entry of a plain error body in the form [{field, message}]; only the message is shown.
 */
public class SimpleErrorList {

    private String message;

    public String getMessage() {
        return message;
    }
}
