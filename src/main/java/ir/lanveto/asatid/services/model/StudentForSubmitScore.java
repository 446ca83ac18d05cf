/*
 * Holds a student's data for entering scores. Its id, school_id and section_id sit next to three
 * lists: grade-list statuses that contain per-lesson grade details, the student's selected
 * lessons, and per-lesson grade lists that carry min and max bounds. Grades and bounds arrive as
 * strings, and the Int getters turn them into integers, returning 0 for missing or unparsable text
 * so arithmetic never sees null. Records are linked only through id strings such as
 * presented_lesson_id, selected_lesson_id and grade_list_status_id, and callers do the matching.
 */
package ir.lanveto.asatid.services.model;

import java.util.List;

public class StudentForSubmitScore {
    private String id;
    private String school_id;
    private String section_id;
    /**
     * Only the first entry is used by getGradeListStatuse.
     */
    private List<GradeListStatuse> gradeListStatuses;
    private List<StudentForSubmitScore.SelectedLesson> selectedLessons;
    private List<PresentedLessonGradeList> presentedLessonGradeLists;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public List<GradeListStatuse> getGradeListStatuses() {
        return gradeListStatuses;
    }

    /**
     * Returns the first status, or null when the list is null or empty; any later entries are
     * ignored.
     */
    public GradeListStatuse getGradeListStatuse() {
        if (gradeListStatuses != null && gradeListStatuses.size() > 0) {
            return gradeListStatuses.get(0);
        }
        return null;
    }

    public void setGradeListStatuses(List<GradeListStatuse> gradeListStatuses) {
        this.gradeListStatuses = gradeListStatuses;
    }

    public List<SelectedLesson> getSelectedLessons() {
        return selectedLessons;
    }

    public void setSelectedLessons(List<SelectedLesson> selectedLessons) {
        this.selectedLessons = selectedLessons;
    }

    public List<PresentedLessonGradeList> getPresentedLessonGradeLists() {
        return presentedLessonGradeLists;
    }

    public void setPresentedLessonGradeLists(List<PresentedLessonGradeList> presentedLessonGradeLists) {
        this.presentedLessonGradeLists = presentedLessonGradeLists;
    }

    /**
     * A static nested class, so it can be created without a StudentForSubmitScore. It groups the
     * grade details of one presented lesson.
     */
    public static class GradeListStatuse {
        private String id;
        private String presented_lesson_id;
        private List<GradeListDetail> gradeListDetails;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPresented_lesson_id() {
            return presented_lesson_id;
        }

        public void setPresented_lesson_id(String presented_lesson_id) {
            this.presented_lesson_id = presented_lesson_id;
        }

        public List<GradeListDetail> getGradeListDetails() {
            return gradeListDetails;
        }

        public void setGradeListDetails(List<GradeListDetail> gradeListDetails) {
            this.gradeListDetails = gradeListDetails;
        }

        /**
         * Holds one grade entry. Its selected_lesson_id, presented_lesson_grade_list_id and
         * grade_list_status_id tie it to a SelectedLesson, a PresentedLessonGradeList and its
         * parent status.
         */
        public static class GradeListDetail {
            private String id;
            private String grade;
            private String selected_lesson_id;
            private String presented_lesson_grade_list_id;
            private String grade_list_status_id;
            private Status0 status0;

            public String getGrade() {
                return grade;
            }

            /**
             * Returns an Integer that is never null. Null, the literal text "null" and "" all give
             * 0, and so does any text that Integer.parseInt rejects. For example, "17" gives 17
             * and "-3" gives -3, while "17.5", " 17" and "abc" give 0. Because of this, a real
             * grade of 0 cannot be told apart from a missing one.
             */
            public Integer getGradeInt() {
                try {
                    if (grade == null || grade.equals("null") || grade.equals("")) {
                        return 0;
                    }
                    // At this point grade is non-empty and not "null", so the ternary always takes
                    // the parse branch.
                    return (grade != null && !grade.equals("") && !grade.equals("null")) ? Integer.parseInt(grade) : 0;
                } catch (Exception e) {
                    // Catches the NumberFormatException thrown for decimal, padded or
                    // out-of-int-range text.
                    return 0;
                }
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public Status0 getStatus0() {
                return status0;
            }

            public void setStatus0(Status0 status0) {
                this.status0 = status0;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSelected_lesson_id() {
                return selected_lesson_id;
            }

            public void setSelected_lesson_id(String selected_lesson_id) {
                this.selected_lesson_id = selected_lesson_id;
            }

            public String getPresented_lesson_grade_list_id() {
                return presented_lesson_grade_list_id;
            }

            public void setPresented_lesson_grade_list_id(String presented_lesson_grade_list_id) {
                this.presented_lesson_grade_list_id = presented_lesson_grade_list_id;
            }

            public String getGrade_list_status_id() {
                return grade_list_status_id;
            }

            public void setGrade_list_status_id(String grade_list_status_id) {
                this.grade_list_status_id = grade_list_status_id;
            }

            /**
             * Keeps a status id and name as plain strings, with no lookup against any enum.
             */
            public static class Status0 {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    /**
     * This is a non-static inner class, so creating one with new needs an enclosing
     * StudentForSubmitScore. It carries the min and max grade bounds for one presented lesson.
     */
    public class PresentedLessonGradeList {
        private String id;
        private String min_grade;
        private String max_grade;
        private String grade_list;
        private String presented_lesson_id;
        private GradeList gradeList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMin_grade() {
            return min_grade;
        }

        /**
         * Uses the same rule as getGradeInt: null, "null", "" or unparsable text gives 0. For
         * example, "10" gives 10 and "10.0" gives 0.
         */
        public Integer getMin_gradeInt() {
            try {
                if (min_grade == null || min_grade.equals("null") || min_grade.equals("")) {
                    return 0;
                }
                return (min_grade != null && !min_grade.equals("") && !min_grade.equals("null")) ? Integer.parseInt(min_grade) : 0;
            } catch (Exception e) {
                return 0;
            }
        }

        public void setMin_grade(String min_grade) {
            this.min_grade = min_grade;
        }

        public String getMax_grade() {
            return max_grade;
        }

        /**
         * Uses the same fallback to 0 as the min getter. So when both bounds are missing, the
         * range reads as 0 to 0, and a max below the min is passed through unchanged.
         */
        public Integer getMax_gradeInt() {
            try {
                if (max_grade == null || max_grade.equals("null") || max_grade.equals("")) {
                    return 0;
                }
                return (max_grade != null && !max_grade.equals("") && !max_grade.equals("null")) ? Integer.parseInt(max_grade) : 0;
            } catch (Exception e) {
                return 0;
            }
        }

        public void setMax_grade(String max_grade) {
            this.max_grade = max_grade;
        }

        public String getGrade_list() {
            return grade_list;
        }

        public void setGrade_list(String grade_list) {
            this.grade_list = grade_list;
        }

        public String getPresented_lesson_id() {
            return presented_lesson_id;
        }

        public void setPresented_lesson_id(String presented_lesson_id) {
            this.presented_lesson_id = presented_lesson_id;
        }

        public GradeList getGradeList() {
            return gradeList;
        }

        public void setGradeList(GradeList gradeList) {
            this.gradeList = gradeList;
        }

        /**
         * This is an inner class of PresentedLessonGradeList, so it needs one as its enclosing
         * instance.
         */
        public class GradeList {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Separate from SessionAndStudent.SelectedLesson. This version has no rollcalls, and its
     * status carries exam_exists instead of rollcall_exists.
     */
    public static class SelectedLesson {
        private String id;
        private String selected_lesson_status_id;
        private String st_id;
        private String presented_lesson_id;
        /**
         * The SelectedLesson. qualifier refers to the nested classes in this file, not to the ones
         * in SessionAndStudent.
         */
        private SelectedLesson.St st;
        private SelectedLesson.SelectedLessonStatus selectedLessonStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSelected_lesson_status_id() {
            return selected_lesson_status_id;
        }

        public void setSelected_lesson_status_id(String selected_lesson_status_id) {
            this.selected_lesson_status_id = selected_lesson_status_id;
        }

        public String getSt_id() {
            return st_id;
        }

        public void setSt_id(String st_id) {
            this.st_id = st_id;
        }

        public String getPresented_lesson_id() {
            return presented_lesson_id;
        }

        public void setPresented_lesson_id(String presented_lesson_id) {
            this.presented_lesson_id = presented_lesson_id;
        }

        public SelectedLesson.SelectedLessonStatus getSelectedLessonStatus() {
            return selectedLessonStatus;
        }

        public void setSelectedLessonStatus(SelectedLesson.SelectedLessonStatus selectedLessonStatus) {
            this.selectedLessonStatus = selectedLessonStatus;
        }

        public SelectedLesson.St getSt() {
            return st;
        }

        public void setSt(SelectedLesson.St st) {
            this.st = st;
        }

        /**
         * This is an inner class that needs a SelectedLesson instance. exam_exists stays as raw
         * text.
         */
        public class SelectedLessonStatus {
            private String id;
            private String name;
            private String exam_exists;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getExam_exists() {
                return exam_exists;
            }

            public void setExam_exists(String exam_exists) {
                this.exam_exists = exam_exists;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Holds id, code, person_id and a nested Person, with nothing keeping person_id equal to
         * person.id.
         */
        public class St {
            private String id;
            private String code;
            private String person_id;
            private SelectedLesson.St.Person person;

            public SelectedLesson.St.Person getPerson() {
                return person;
            }

            public void setPerson(SelectedLesson.St.Person person) {
                this.person = person;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getPerson_id() {
                return person_id;
            }

            public void setPerson_id(String person_id) {
                this.person_id = person_id;
            }

            public class Person {
                private String id;
                private String first_name;
                private String last_name;
                private List<FileMetadata> fileMetadatas;

                public List<FileMetadata> getFileMetadatas() {
                    return fileMetadatas;
                }

                public void setFileMetadatas(List<FileMetadata> fileMetadatas) {
                    this.fileMetadatas = fileMetadatas;
                }

                public String getFirst_name() {
                    return first_name;
                }

                /**
                 * Concatenates first name, a space and last name, so a null part appears as the
                 * text "null".
                 */
                public String getFullName() {
                    return getFirst_name() + " " + getLast_name();
                }

                public void setFirst_name(String first_name) {
                    this.first_name = first_name;
                }

                public String getLast_name() {
                    return last_name;
                }

                public void setLast_name(String last_name) {
                    this.last_name = last_name;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
