/*
 * Models one step of a grade revision request as parsed JSON. It nests the student, with their
 * file records, and the stored grade, with its grade list, lesson and school. Everything is read
 * through getters. Only getMax_gradeInt converts anything: it turns the text maximum into a
 * number, giving 0 for whatever it cannot parse.
 */
package ir.lanveto.asatid.services.model;

import java.util.List;

/**
 * One step of a grade revision request. Entries of the same request share request_number; step
 * is a RevisionStepType value and status a ProcessStatusType value.
 */
public class RevisionPeople {

    private String id;
    private String step;
    private String status;
    private String grade;
    private String comment;
    private String request_number;
    private St st;
    private GradeListDetail gradeListDetail;

    public String getId() {
        return id;
    }

    public String getStep() {
        return step;
    }

    public String getStatus() {
        return status;
    }

    public String getGrade() {
        return grade;
    }

    public String getComment() {
        return comment;
    }

    public String getRequest_number() {
        return request_number;
    }

    public St getSt() {
        return st;
    }

    public GradeListDetail getGradeListDetail() {
        return gradeListDetail;
    }

    /**
     * Wrapper that follows the JSON nesting; only its person is read.
     */
    public static class St {
        private Person person;

        public Person getPerson() {
            return person;
        }

        public static class Person {
            private String first_name;
            private String last_name;
            /**
             * The student's file records, which AsatidHelper.getProfilePicHash scans for the first
             * non-empty photo hash.
             */
            private List<FileMetadata> fileMetadatas;

            /**
             * Null parts show as "null", as in the other Person classes.
             */
            public String getFullName() {
                // Example: first_name "A" with last_name null yields "A null". Unlike
                // Profile.getFullName, there is no trim and no null result.
                return first_name + " " + last_name;
            }

            public List<FileMetadata> getFileMetadatas() {
                return fileMetadatas;
            }
        }
    }

    /**
     * The student's stored grade that the revision is about.
     */
    public static class GradeListDetail {
        private String grade;
        private PresentedLessonGradeList presentedLessonGradeList;

        public String getGrade() {
            return grade;
        }

        public PresentedLessonGradeList getPresentedLessonGradeList() {
            return presentedLessonGradeList;
        }

        public static class PresentedLessonGradeList {
            private String max_grade;
            private GradeList gradeList;
            /**
             * The chain presentedLesson → lesson / school supplies the lesson name and school
             * title that the revised grade belongs to.
             */
            private PresentedLesson presentedLesson;

            public String getMax_grade() {
                return max_grade;
            }

            /**
             * A missing or non-integer maximum reads as 0.
             */
            public Integer getMax_gradeInt() {
                try {
                    // The literal text "null" is checked as well, so a value sent as that word
                    // reads as 0 instead of reaching parseInt.
                    if (max_grade == null || max_grade.equals("null") || max_grade.equals("")) {
                        return 0;
                    }
                    // Example: "20" gives 20. "20.5" or " 20" makes parseInt throw, and the catch
                    // below returns 0.
                    return Integer.parseInt(max_grade);
                } catch (Exception e) {
                    return 0;
                }
            }

            public GradeList getGradeList() {
                return gradeList;
            }

            public PresentedLesson getPresentedLesson() {
                return presentedLesson;
            }

            public static class GradeList {
                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class PresentedLesson {
                private Lesson lesson;
                private School school;

                public Lesson getLesson() {
                    return lesson;
                }

                public School getSchool() {
                    return school;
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
            }
        }
    }
}
