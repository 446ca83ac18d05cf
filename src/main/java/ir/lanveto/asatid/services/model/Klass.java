package ir.lanveto.asatid.services.model;

import ir.lanveto.asatid.util.PersianDateUtils;

import java.util.List;

/**
 * One presented lesson of the teacher, as getClasses lists it. It travels between screens as JSON,
 * so every field keeps its server name. exam_time is "yyyy-MM-dd HH:mm:ss".
 */
public class Klass {

    private String id;
    private String lesson_id;
    private String group_code;
    private String num_regd;
    private String year;
    private String semester;
    private String exam_time;
    private String exam_duration;
    /**
     * The count aggregate over presentedLessonSessions.presented_lesson_id that getClasses asks
     * for, named after the field with its dot removed.
     */
    private String count_presentedLessonSessionspresented_lesson_id;
    private Lesson lesson;
    private School school;
    private Type0 type0;
    private List<GradeListStatuse> gradeListStatuses;

    public String getId() {
        return id;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public String getGroup_code() {
        return group_code;
    }

    public String getNum_regd() {
        return num_regd;
    }

    /**
     * 0 for a missing or non-integer count.
     */
    public int getNum_regd_int() {
        return parseInt(num_regd);
    }

    public String getYear() {
        return year;
    }

    public String getSemester() {
        return semester;
    }

    /**
     * Shamsi date and clock of exam_time; "" when there is none, and the text unchanged when it
     * does not parse.
     */
    public String getExamTimePersian() {
        if (exam_time == null || exam_time.equals("") || exam_time.equals("null")) {
            return "";
        }
        return PersianDateUtils.shamsiDateClockFromString(exam_time);
    }

    public String getExam_duration() {
        return exam_duration;
    }

    /**
     * 0 for a missing or non-integer count, so a class without sessions reads as 0.
     */
    public int getCount_presentedLessonSessionspresented_lesson_id_int() {
        return parseInt(count_presentedLessonSessionspresented_lesson_id);
    }

    public Lesson getLesson() {
        return lesson;
    }

    public School getSchool() {
        return school;
    }

    public Type0 getType0() {
        return type0;
    }

    public List<GradeListStatuse> getGradeListStatuses() {
        return gradeListStatuses;
    }

    /**
     * Returns only the first status, or null when the list is null or empty.
     */
    public GradeListStatuse getGradeListStatuse() {
        if (gradeListStatuses != null && gradeListStatuses.size() > 0) {
            return gradeListStatuses.get(0);
        }
        return null;
    }

    private static int parseInt(String value) {
        try {
            if (value == null || value.equals("") || value.equals("null")) {
                return 0;
            }
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static class Lesson {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class School {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * The presented lesson's type; the id is a PresentedLessonType value.
     */
    public static class Type0 {
        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * status is a GradeListStatuseType value; status0 carries its display name.
     */
    public static class GradeListStatuse {
        private String status;
        private Status0 status0;

        public String getStatus() {
            return status;
        }

        public Status0 getStatus0() {
            return status0;
        }

        public static class Status0 {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
