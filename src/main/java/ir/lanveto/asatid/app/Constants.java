package ir.lanveto.asatid.app;

import ir.lanveto.asatid.services.model.ProcessStatusType;

/**
 * Intent extras keys shared by ActivityHelper and the screens it opens, and fixed values of the
 * app.
 */
public class Constants {

    /**
     * ClassListUseType.toString() of the screen that opened the class list (and the screens after
     * it).
     */
    public static final String KEY_CLASS_LIST_USE_TYPE = "class_list_use_type";

    /**
     * The selected Klass as JSON text (RestClient.getGson()).
     */
    public static final String KEY_CLASS_KLASS = "class_klass";

    public static final String KEY_CLASS_KLASS_TITLE = "class_klass_title";

    public static final String KEY_CLASS_KLASS_TITLE_FOR_SUBMIT_SCORE = "class_klass_title_for_submit_score";

    /**
     * The selected SessionAndStudent.PresentedLessonSession as JSON text.
     */
    public static final String KEY_CLASS_PRESENTED_LESSON_SESSION = "class_presented_lesson_session";

    /**
     * The whole SessionAndStudent as JSON text.
     */
    public static final String KEY_CLASS_SESSION_AND_STUDENT = "class_session_and_student";

    /**
     * The student list's title: the session's date text.
     */
    public static final String KEY_CLASS_SESSION_AND_STUDENT_DATE = "class_session_and_student_date";

    /**
     * Countly app key of this app.
     */
    public static final String COUNTLY_KEY = "8d3f6c1a2b7e4f90a5c6d1e2f3b4a5968c7d0e1f";

    /**
     * The process status whose revision requests RevisionActivity starts with: the waiting ones.
     */
    public static final String CONST_Process_Status_ID = ProcessStatusType.Montazer.toString();

    /**
     * Education calendar type sent with every TimePeriodInput: the grade entry periods.
     */
    public static final int CONST_EDUCATION_CALENDAR_TYPE_ID = 1;
}
