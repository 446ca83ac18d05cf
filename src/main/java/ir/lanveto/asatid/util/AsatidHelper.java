package ir.lanveto.asatid.util;

import ir.lanveto.asatid.services.model.FileMetadata;
import ir.lanveto.asatid.services.model.RollcallStatusType;
import ir.lanveto.asatid.services.model.SessionAndStudent;
import ir.lanveto.asatid.services.model.StudentForSubmitScore;
import ir.lanveto.asatid.services.model.TimePeroid;

import java.util.List;

/**
 * Lookups the row views share: a student's rollcall in a session, a person's photo hash and a
 * grade list's time period.
 */
public class AsatidHelper {

    /**
     * The status of the lesson's rollcall for this session, or null when it has none. A present
     * student's rollcall is stored with a null status, so null also reads as present.
     */
    public static String getRollcallStatusTypeInSession(SessionAndStudent.PresentedLessonSession session,
                                                        SessionAndStudent.SelectedLesson selectedLesson) {
        if (session == null || session.getId() == null || selectedLesson == null || selectedLesson.getRollcalls() == null) {
            return null;
        }
        for (SessionAndStudent.SelectedLesson.Rollcall rollcall : selectedLesson.getRollcalls()) {
            if (rollcall != null && session.getId().equals(rollcall.getPresented_lesson_session_id())) {
                return rollcall.getStatus();
            }
        }
        return null;
    }

    /**
     * The display name of a RollcallStatusType value, or null for an unknown one.
     */
    public static String getRollcallStatusTypePersianName(String rollcallStatusType) {
        return RollcallStatusType.getPersianName(rollcallStatusType);
    }

    /**
     * The first non-empty file hash among the person's file records, or null when there is none.
     */
    public static String getProfilePicHash(List<FileMetadata> fileMetadatas) {
        if (fileMetadatas == null) {
            return null;
        }
        for (FileMetadata fileMetadata : fileMetadatas) {
            if (fileMetadata == null || fileMetadata.getFileMetadataPics() == null) {
                continue;
            }
            for (FileMetadata.FileMetadataPic pic : fileMetadata.getFileMetadataPics()) {
                if (pic != null && pic.getFile() != null && pic.getFile().getHash() != null
                        && !pic.getFile().getHash().equals("")) {
                    return pic.getFile().getHash();
                }
            }
        }
        return null;
    }

    /**
     * Finds the time period whose instance_id is the grade list's grade_list and returns its
     * isHaveErrorDate(): true while scores of that grade list may be entered. A grade list with no
     * period gets false, so its score stays read-only.
     */
    public static boolean isPresentedLessonGradeTimePeriodHaveError(StudentForSubmitScore.PresentedLessonGradeList presentedLessonGradeList,
                                                                    List<TimePeroid> timePeroids) {
        if (presentedLessonGradeList == null || presentedLessonGradeList.getGrade_list() == null || timePeroids == null) {
            return false;
        }
        for (TimePeroid timePeroid : timePeroids) {
            if (timePeroid != null && presentedLessonGradeList.getGrade_list().equals(timePeroid.getInstance_id())) {
                return timePeroid.isHaveErrorDate();
            }
        }
        return false;
    }
}
