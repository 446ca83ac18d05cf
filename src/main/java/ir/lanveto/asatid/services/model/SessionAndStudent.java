/*
 * Models a lesson's sessions together with the students selected into it. The data is two lists,
 * PresentedLessonSession and SelectedLesson, and each SelectedLesson nests St, Person, a status
 * and Rollcall records. Records are linked only by string ids. A Rollcall carries
 * presented_lesson_session_id and selected_lesson_id, while sessions and selected lessons both
 * carry presented_lesson_id, so callers match records by comparing these strings. Beyond plain
 * storage, the code converts a session's date to a Shamsi string or a weekday name, gives
 * null-safe access to roll calls, and builds a person's full name.
 */
package ir.lanveto.asatid.services.model;

import android.content.Context;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.util.PersianDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SessionAndStudent {

    private String id;
    /**
     * Both lists stay null until they are set, and the getters hand back the stored references, so
     * changes a caller makes to a returned list also change this object.
     */
    private List<PresentedLessonSession> presentedLessonSessions;
    private List<SelectedLesson> selectedLessons;

    public List<PresentedLessonSession> getPresentedLessonSessions() {
        return presentedLessonSessions;
    }

    public void setPresentedLessonSessions(List<PresentedLessonSession> presentedLessonSessions) {
        this.presentedLessonSessions = presentedLessonSessions;
    }

    public List<SelectedLesson> getSelectedLessons() {
        return selectedLessons;
    }

    public void setSelectedLessons(List<SelectedLesson> selectedLessons) {
        this.selectedLessons = selectedLessons;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This is a non-static inner class, so code that creates one with new needs an enclosing
     * SessionAndStudent instance.
     */
    public class PresentedLessonSession {


        private String id;
        /**
         * Plain date text that must be in yyyy-MM-dd form, because getDayOfWeek appends a midnight
         * time to it before parsing.
         */
        private String date;
        private String presented_lesson_id;
        private String from;
        private String type_session;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDate() {
            return date;
        }

        /**
         * Empty or null dates are returned unchanged, so the result can be null or "". Any other
         * value goes to PersianDateUtils.getShamsiDateFromString for conversion.
         */
        public String getDatePersian() {
            if (date != null && !date.equals("")) {
                return PersianDateUtils.getShamsiDateFromString(date);
            }
            return date;
        }

        /**
         * Returns the localized weekday name for date, or "" when date cannot be parsed or context
         * is null. For example, a date that falls on a Sunday makes Calendar report DAY_OF_WEEK 1,
         * so the result is R.string.day_1. A null date becomes the text "nullT00:00:00Z", which
         * fails to parse and gives "".
         */
        public String getDayOfWeek(Context context) {
            String s = "";
            // Midnight is appended so the text fits the full date-time pattern on the next line.
            String dateTimeText = date + "T00:00:00Z";
            // The Z is quoted, so it matches only a literal character and applies no offset. The
            // text is read in the default time zone, and Calendar.getInstance uses that same zone,
            // so the calendar date does not shift across midnight.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            try {
                Date parsedDate = sdf.parse(dateTimeText);
                Calendar cal = Calendar.getInstance();
                cal.setTime(parsedDate);
                // java.util.Calendar numbers days from 1 for Sunday through 7 for Saturday, and
                // the cases map each one to day_1 through day_7.
                switch (cal.get(Calendar.DAY_OF_WEEK)) {
                    case 1:
                        s = context.getResources().getString(R.string.day_1);
                        break;
                    case 2:
                        s = context.getResources().getString(R.string.day_2);
                        break;
                    case 3:
                        s = context.getResources().getString(R.string.day_3);
                        break;
                    case 4:
                        s = context.getResources().getString(R.string.day_4);
                        break;
                    case 5:
                        s = context.getResources().getString(R.string.day_5);
                        break;
                    case 6:
                        s = context.getResources().getString(R.string.day_6);
                        break;
                    case 7:
                        s = context.getResources().getString(R.string.day_7);
                        break;

                }
            } catch (ParseException e) {
                // A parse failure leaves s as "", which the method then returns.
                e.printStackTrace();
            } catch (Exception ex) {
                // This also catches the NullPointerException thrown when context is null, so that
                // case returns "" as well.
                ex.printStackTrace();
            }

            return s;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPresented_lesson_id() {
            return presented_lesson_id;
        }

        public void setPresented_lesson_id(String presented_lesson_id) {
            this.presented_lesson_id = presented_lesson_id;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTypeSession() {
            return type_session;
        }

        public void setTypeSession(String type_session) {
            this.type_session = type_session;
        }
    }

    /**
     * This is a static nested class, but its St and SelectedLessonStatus are inner classes that
     * each need an enclosing SelectedLesson instance.
     */
    public static class SelectedLesson {
        private String id;
        private String selected_lesson_status_id;
        private String st_id;
        private String presented_lesson_id;
        private St st;
        /**
         * Stays null when no roll calls are set; getRollcallsNotNull returns an empty list
         * instead.
         */
        private List<Rollcall> rollcalls;
        private SelectedLessonStatus selectedLessonStatus;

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

        public SelectedLessonStatus getSelectedLessonStatus() {
            return selectedLessonStatus;
        }

        public void setSelectedLessonStatus(SelectedLessonStatus selectedLessonStatus) {
            this.selectedLessonStatus = selectedLessonStatus;
        }

        public St getSt() {
            return st;
        }

        public void setSt(St st) {
            this.st = st;
        }

        public List<Rollcall> getRollcalls() {
            return rollcalls;
        }

        /**
         * When rollcalls is null, a new empty list is returned and is not stored, so items added
         * to it are lost. Callers that want to append must call setRollcalls.
         */
        public List<Rollcall> getRollcallsNotNull() {
            return rollcalls != null ? rollcalls : new ArrayList<>();
        }

        public void setRollcalls(List<Rollcall> rollcalls) {
            this.rollcalls = rollcalls;
        }

        /**
         * rollcall_exists is kept as raw text and is not converted to a boolean.
         */
        public class SelectedLessonStatus {
            private String id;
            private String name;
            private String rollcall_exists;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRollcall_exists() {
                return rollcall_exists;
            }

            public void setRollcall_exists(String rollcall_exists) {
                this.rollcall_exists = rollcall_exists;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }


        /**
         * Holds id, code, person_id and a nested Person. Nothing here keeps person_id equal to
         * person.id.
         */
        public class St {
            private String id;
            private String code;
            private String person_id;
            private Person person;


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

            public Person getPerson() {
                return person;
            }

            public void setPerson(Person person) {
                this.person = person;
            }

            /**
             * This is an inner class of St, so creating one with new needs an St instance.
             */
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
                 * Joins the two names with one space using string concatenation, so a missing last
                 * name shows up as text. For example, first name "X" with a null last name gives
                 * "X null".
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


        /**
         * Ties one selected lesson to one session through two id strings and keeps status as raw
         * text.
         */
        public static class Rollcall {
            private String id;
            private String selected_lesson_id;
            private String presented_lesson_session_id;
            private String status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSelected_lesson_id() {
                return selected_lesson_id;
            }

            public void setSelected_lesson_id(String selected_lesson_id) {
                this.selected_lesson_id = selected_lesson_id;
            }

            public String getPresented_lesson_session_id() {
                return presented_lesson_session_id;
            }

            public void setPresented_lesson_session_id(String presented_lesson_session_id) {
                this.presented_lesson_session_id = presented_lesson_session_id;
            }
        }
    }
}
