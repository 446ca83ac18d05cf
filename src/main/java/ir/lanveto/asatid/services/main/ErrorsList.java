/*
 * Gson model for one element of a 422 error array: an id plus an errors object whose status is a
 * list of arrays, which GetMessageFromErrors.get joins into text.
 */
package ir.lanveto.asatid.services.main;

import java.util.List;

public class ErrorsList {
    private long id;
    private MError errors;


    public long getId() {
        return id;
    }


    public void setId(long id) {
        this.id = id;
    }

    public MError getErrors() {
        return errors;
    }

    public void setErrors(MError errors) {
        this.errors = errors;
    }

    public class MError {
        private List<Object[]> status;

        public List<Object[]> getStatus() {
            return status;
        }

        public void setStatus(List<Object[]> status) {
            this.status = status;
        }
    }
}
