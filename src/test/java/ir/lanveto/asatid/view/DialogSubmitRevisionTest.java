/*
 * Feeds DialogSubmitRevision lists of RevisionPeople parsed from JSON and checks which row fills
 * which view. The step-234 row gives the name, grade, grade-list title, max-grade hint and student
 * comment; the step-235 row gives the editable grade and professor comment. Rejecting a request is
 * then checked against the stub server's stored revision. A list without a step-235 row disables
 * the grade and hides the buttons.
 */
package ir.lanveto.asatid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.RevisionPeople;
import ir.lanveto.asatid.testutil.ServerTestBase;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Which row of a request fills which part of the dialog, whatever their order. */
public class DialogSubmitRevisionTest extends ServerTestBase {

    /**
     * Student row, step 234: the student's name, grade 7 of a maximum of 8, and the grade list's
     * name.
     */
    private static final String STUDENT = "{\"id\":\"501\",\"step\":\"234\",\"status\":\"191\",\"comment\":\"c-st\",\"request_number\":\"R1001\","
            + "\"st\":{\"person\":{\"first_name\":\"سارا\",\"last_name\":\"کریمی\"}},"
            + "\"gradeListDetail\":{\"grade\":\"7\",\"presentedLessonGradeList\":{\"max_grade\":\"8\",\"gradeList\":{\"name\":\"میان‌ترم\"}}}}";
    /**
     * Professor row, step 235. Its id, 502, is where the server stores the decision.
     */
    private static final String PROFESSOR = "{\"id\":\"502\",\"step\":\"235\",\"status\":\"191\",\"grade\":\"6\",\"comment\":\"c-prof\",\"request_number\":\"R1001\"}";
    /**
     * A row of step 999, placed last, so that it would wrongly fill the dialog if rows were taken
     * by position.
     */
    private static final String OTHER = "{\"id\":\"599\",\"step\":\"999\",\"status\":\"191\",\"grade\":\"1\",\"comment\":\"c-other\",\"request_number\":\"R1001\"}";

    private static Dialog show(Activity host, String rows) {
        List<RevisionPeople> list = RestClient.getGson().fromJson(rows, new TypeToken<List<RevisionPeople>>() {}.getType());
        new DialogSubmitRevision().show(host, list);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsArePickedByStepAndTheProfessorRowIsSent() {
        login("1234567890", "1234");
        // The activity opened after login hosts the dialog.
        Activity host = startNext();

        // professor's row first, a row of another step after: each part still comes from its own step
        Dialog dialog = show(host, "[" + PROFESSOR + "," + STUDENT + "," + OTHER + "]");
        assertEquals("سارا کریمی", text(dialog, R.id.txtFullName));
        assertEquals("7", text(dialog, R.id.edtGradeStudent));
        // The title is built from the grade list's name, and the hint from max_grade.
        assertEquals("نمره میان‌ترم دانشجو", text(dialog, R.id.txtTitleGradeStudent));
        assertEquals("نمره حداکثر 8 است", ((TextView) dialog.findViewById(R.id.edtGrade)).getHint().toString());
        assertEquals("c-st", text(dialog, R.id.edtCommentStudent));
        assertEquals("6", text(dialog, R.id.edtGrade));
        assertEquals("c-prof", text(dialog, R.id.edtCommentProf));
        assertTrue(dialog.findViewById(R.id.edtGrade).isEnabled());

        // reject, even with an empty grade, sends the professor row's id with status 193; a rejection keeps the student's grade
        ((TextView) dialog.findViewById(R.id.edtGrade)).setText("");
        dialog.findViewById(R.id.btnUnSubmitRevision).performClick();
        idle();
        assertEquals("نتیجه بررسی اعتراض ثبت شد", ShadowToast.getTextOfLatestToast());
        // The decision is read back from the server under the professor row's id, with the reject
        // status and the professor's comment.
        JsonObject stored = server.state().revision("502");
        assertEquals("193", stored.get("status").getAsString());
        assertEquals("c-prof", stored.get("comment").getAsString());
        assertEquals("7", server.state().gradeListDetail("704").get("grade").getAsString());

        // without a professor's row nothing can be decided
        dialog = show(host, "[" + STUDENT + "]");
        assertEquals("سارا کریمی", text(dialog, R.id.txtFullName));
        assertFalse(dialog.findViewById(R.id.edtGrade).isEnabled());
        // The button row is hidden, so there is no way to confirm or reject.
        assertEquals(View.GONE, dialog.findViewById(R.id.lnButton).getVisibility());
    }
}
