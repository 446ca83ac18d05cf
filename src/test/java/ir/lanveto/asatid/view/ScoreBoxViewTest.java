/*
 * Checks ScoreBoxView, the row that edits one student's score in one grade list. It tests the
 * min..max range check and its toast, the absence toggle and the stored absence status, and the
 * read-only state outside the grade list's time period. Each box is built from Gson-parsed
 * StudentForSubmitScore data and one period, and is read back through its edit field and its
 * getters.
 */
package ir.lanveto.asatid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.LoginRes;
import ir.lanveto.asatid.services.model.Status0Type;
import ir.lanveto.asatid.services.model.StudentForSubmitScore;
import ir.lanveto.asatid.services.model.TimePeroid;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.util.PrefManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** ScoreBoxView's range, absent and time-period rules. */
public class ScoreBoxViewTest extends ServerTestBase {
    /**
     * Runs from 2020 to 2099, so the current date falls inside it; instance_id '71' matches the
     * grade list's grade_list '71'.
     */
    private static final String OPEN = "{instance_id:'71',year:1399,semester:1,from:'2020-01-01 00:00:00',to:'2099-12-31 23:59:59'}";
    /**
     * Same grade list, but the period ended in 2020, so the current date is always past it.
     */
    private static final String CLOSED = "{instance_id:'71',year:1399,semester:1,from:'2020-01-01 00:00:00',to:'2020-02-01 00:00:00'}";

    @Before
    public void loginResult() {
        // Each test starts with a stored login result for year 1399, semester 1, the same year and
        // semester that both periods carry.
        PrefManager.getInstance(app()).setLoginRes(RestClient.getGson().fromJson("{year:1399,semester:1}", LoginRes.class));
    }

    /** A mid-term box (0..8) of student 1001 with its stored detail 704 {status, grade}. */
    private static ScoreBoxView box(String detail, String period) {
        // The detail text is spliced into detail 704, so each test picks that detail's status0 and
        // grade; the grade list allows 0 to 8.
        StudentForSubmitScore data = RestClient.getGson().fromJson("{"
                + "presentedLessonGradeLists:[{id:'301',min_grade:'0',max_grade:'8',grade_list:'71',gradeList:{id:'71',name:'میان‌ترم'}}],"
                + "gradeListStatuses:[{id:'401',gradeListDetails:[{id:'704',selected_lesson_id:'1001',presented_lesson_grade_list_id:'301'," + detail + "}]}],"
                + "selectedLessons:[{id:'1001'}]}", StudentForSubmitScore.class);
        List<TimePeroid> periods = Arrays.asList(RestClient.getGson().fromJson(period, TimePeroid.class));
        ScoreBoxView box = new ScoreBoxView(app());
        // The box gets the student, the grade list, the periods and every stored status, and finds
        // its own detail among them by student and grade list ids.
        box.setData(data.getSelectedLessons().get(0), data.getPresentedLessonGradeLists().get(0), periods, data.getGradeListStatuse());
        return box;
    }

    private static EditText score(ScoreBoxView box) {
        return box.findViewById(R.id.edtScore);
    }

    @Test
    public void scoreMustLieWithinMinAndMax() {
        // Stored grade 7 lies inside 0..8, so the box opens with it, with no error, and with the
        // detail's id 704.
        ScoreBoxView box = box("status0:{id:'41'},grade:'7'", OPEN);
        assertEquals("7", score(box).getText().toString());
        assertEquals("از 0 تا 8", score(box).getHint().toString());
        assertFalse(box.isHaveError());
        assertEquals(7f, box.getGrade(), 0f);
        assertEquals("704", box.getID());

        // Setting the text validates at once: 8.5 is above max 8, so the range message is toasted
        // before any getter is called.
        score(box).setText("8.5");
        String range = "نمره میان‌ترم باید بین 0 و 8 باشد";
        assertEquals(range, ShadowToast.getTextOfLatestToast());
        // Clearing the toasts first proves that isHaveError itself shows the pending message
        // again.
        ShadowToast.reset();
        assertTrue(box.isHaveError());
        assertEquals("the pending error is toasted again", range, ShadowToast.getTextOfLatestToast());
        // While the text is out of range, getGrade still returns the last valid value, 7.
        assertEquals(7f, box.getGrade(), 0f);

        // Both bounds are inclusive: 8 and 0 pass.
        score(box).setText("8");
        assertFalse(box.isHaveError());
        assertEquals(8f, box.getGrade(), 0f);
        score(box).setText("0");
        assertFalse(box.isHaveError());
        score(box).setText("");
        assertTrue("an empty box has no score", box.isHaveError());
    }

    @Test
    public void absentToggleLetsTheBoxPass() {
        // Status '41' with no grade counts as an unscored box.
        ScoreBoxView box = box("status0:{id:'41'}", OPEN);
        assertTrue("a stored detail without a grade needs a score", box.isHaveError());
        // the student's only detail is of another grade list
        assertTrue("so does a box with no stored detail", box("presented_lesson_grade_list_id:'302'", OPEN).isHaveError());
        assertEquals(Status0Type.Normal, box.getStatus0Type());

        // The first click on txtGhayeb marks the student Movajah, disables the field and drops the
        // missing-score error.
        box.findViewById(R.id.txtGhayeb).performClick();
        assertFalse(box.isHaveError());
        assertEquals(Status0Type.Movajah, box.getStatus0Type());
        assertFalse(score(box).isEnabled());

        // The second click restores Normal and re-enables the field, and the error returns because
        // there is still no score.
        box.findViewById(R.id.txtGhayeb).performClick();
        assertTrue(box.isHaveError());
        assertEquals(Status0Type.Normal, box.getStatus0Type());
        assertTrue(score(box).isEnabled());

        // Status '43' loads as GheyreMovajah, so the stored grade 5 is neither shown nor editable.
        ScoreBoxView stored = box("status0:{id:'43'},grade:'5'", OPEN);
        assertEquals("a stored absence keeps its status", Status0Type.GheyreMovajah, stored.getStatus0Type());
        assertFalse(stored.isHaveError());
        assertFalse(score(stored).isEnabled());
        assertEquals("", score(stored).getText().toString());
    }

    @Test
    public void gradeListOutsideItsTimePeriodIsReadOnly() {
        assertTrue(score(box("status0:{id:'41'},grade:'7'", OPEN)).isEnabled());
        // With a closed period, the stored 7 is shown but cannot be edited.
        ScoreBoxView closed = box("status0:{id:'41'},grade:'7'", CLOSED);
        assertFalse(score(closed).isEnabled());
        assertEquals("7", score(closed).getText().toString());
        // Two clicks mark the student absent and then clear it again; the field stays disabled
        // because the period, not the absence, decides.
        closed.findViewById(R.id.txtGhayeb).performClick();
        closed.findViewById(R.id.txtGhayeb).performClick();
        assertFalse("clearing absence keeps it read-only", score(closed).isEnabled());
        // Renaming the period's instance to '72' leaves grade list 71 with no period at all, which
        // is also read-only.
        assertFalse("no period for the grade list", score(box("status0:{id:'41'}", CLOSED.replace("'71'", "'72'"))).isEnabled());
    }
}
