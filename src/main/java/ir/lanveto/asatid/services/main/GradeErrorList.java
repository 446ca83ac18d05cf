package ir.lanveto.asatid.services.main;

import java.util.List;

/**
 * One entry of a 422 body in the form [{id, errors:{grade_list_status_id:[[...], ...]}}], sent when
 * scores are refused because of the grade list's status.
 */
public class GradeErrorList {

    private GradeError errors;

    public GradeError getErrors() {
        return errors;
    }

    public class GradeError {
        /**
         * Each inner array is one message, joined by GetMessageFromErrors.get like
         * ErrorsList.MError.status.
         */
        private List<Object[]> grade_list_status_id;

        public List<Object[]> getGrade_list_status_id() {
            return grade_list_status_id;
        }
    }
}
