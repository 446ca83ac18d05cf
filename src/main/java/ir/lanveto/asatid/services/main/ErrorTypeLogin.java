package ir.lanveto.asatid.services.main;

/**
 * A 401 body, read as one object: {"message":"..."}. The message is shown to the user as it is.
 */
public class ErrorTypeLogin {

    private String message;

    public String getMessage() {
        return message;
    }
}
