/*
 * Tests SubmitScoreActivity, reached from home's scores tile through ClassListActivity by clicking
 * btnEdame in the row of the class that shows a given lesson name. Rows are found by searching
 * their view tree for a TextView with the exact text, so the tests don't depend on row order. The
 * tests cover the student list with its stored totals, a student whose status refuses entry, a
 * missing time period, and the score dialog's checks, submission and txtGhayeb mark. Each of these
 * is checked against grade-list entries held by the test server.
 */
package ir.lanveto.asatid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.view.ClassView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Score entry from the class list in score mode, against the replacement server. */
public class SubmitScoreActivityTest extends ServerTestBase {

    /** Login, home's scores tile, the class list, the class's button: the score screen. */
    private SubmitScoreActivity openScores(String user, String pass, String lessonName) {
        login(user, pass);
        MainActivity main = startNext();
        main.findViewById(R.id.rlNomreh).performClick();
        ClassListActivity list = startNext();
        View row = rowWithText(list.findViewById(R.id.recyclerView), lessonName);
        // Fails with the lesson name in the message when no class row shows it, rather than with a
        // null pointer on the click below.
        assertNotNull("no class " + lessonName, row);
        ((ClassView) row).findViewById(R.id.btnEdame).performClick();
        return startNext();
    }

    private static View rowWithText(RecyclerView recycler, String text) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Each list child wraps the row view as its first child; that inner view is searched
            // and returned, and openScores casts it to ClassView.
            View row = ((ViewGroup) recycler.getChildAt(i)).getChildAt(0);
            if (hasText(row, text)) return row;
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        // Searches depth first and stops at the first TextView whose whole text equals the target;
        // partial matches don't count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void scoreScreenShowsStudentsWithStoredTotalsAndRefusesOtherStatuses() {
        SubmitScoreActivity activity = openScores("1234567890", "1234", "ریاضی عمومی ۱");
        RecyclerView students = activity.findViewById(R.id.recyclerView);
        // The class has three students, so all three rows are laid out.
        assertEquals(3, students.getChildCount());

        View sara = rowWithText(students, "سارا کریمی");
        assertEquals(View.VISIBLE, sara.findViewById(R.id.lnGrade).getVisibility());
        // 17.0 is Sara's midterm 7 plus final 10, the two values the dialog test finds in her
        // score boxes.
        assertEquals("17.0", text(sara, R.id.txtGrade));
        assertEquals(View.GONE, sara.findViewById(R.id.txtErrorMessage).getVisibility());
        assertEquals("11.0", text(rowWithText(students, "رضا محمدی"), R.id.txtGrade));

        View nima = rowWithText(students, "نیما حسینی");
        // This student's status hides the grade and shows its message instead, and a tap must open
        // no dialog, only a toast.
        assertEquals(View.GONE, nima.findViewById(R.id.lnGrade).getVisibility());
        assertEquals("حذف اضطراری", text(nima, R.id.txtErrorMessage));
        // Remembered so the assertion below can show that the tap opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        nima.findViewById(R.id.cardItemStudentSubmitScore).performClick();
        idle();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.dialog_submit_cant_submit_score), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noTimePeriodsShowsWarningAndNoStudents() {
        // An empty timePeriods list makes the screen warn and load no students.
        server.state().db.add("timePeriods", new com.google.gson.JsonArray());
        SubmitScoreActivity activity = openScores("1234567890", "1234", "ریاضی عمومی ۱");
        assertEquals(activity.getString(R.string.time_period_not_set), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void dialogSubmitsScoresAndRowShowsNewTotal() {
        SubmitScoreActivity activity = openScores("1234567890", "1234", "ریاضی عمومی ۱");
        RecyclerView students = activity.findViewById(R.id.recyclerView);
        View sara = rowWithText(students, "سارا کریمی");
        sara.findViewById(R.id.cardItemStudentSubmitScore).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content view is passed because text() takes a View.
        assertEquals("سارا کریمی", text(dialog.findViewById(android.R.id.content), R.id.txtFullName));
        ViewGroup boxes = dialog.findViewById(R.id.lnScoreBoxes);
        // One box per grade-list entry: the midterm (704) first and the final (705) second.
        assertEquals(2, boxes.getChildCount());
        EditText mid = boxes.getChildAt(0).findViewById(R.id.edtScore);
        EditText fin = boxes.getChildAt(1).findViewById(R.id.edtScore);
        assertEquals("7", mid.getText().toString());
        assertEquals("10", fin.getText().toString());
        assertTrue(mid.isEnabled());
        assertFalse("final is outside its time period", fin.isEnabled());

        mid.setText("9");
        // Typing 9 warns at once, before any click, since the midterm range is 0 to 8. The click
        // that follows leaves the dialog open and 704 unchanged.
        assertEquals("نمره میان‌ترم باید بین 0 و 8 باشد", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.btnSubmitScore).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals("7", server.state().gradeListDetail("704").get("grade").getAsString());

        mid.setText("6.5");
        // With 6.5 in range, the dialog closes, 704 gets 6.5 with status 41, and the row total
        // becomes 6.5 + 10 = 16.5.
        dialog.findViewById(R.id.btnSubmitScore).performClick();
        idle();
        assertEquals(activity.getString(R.string.dialog_submit_score_send_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("6.5", server.state().gradeListDetail("704").get("grade").getAsString());
        assertEquals("41", server.state().gradeListDetail("704").get("status").getAsString());
        assertEquals("the final, closed, is sent again unchanged", "10", server.state().gradeListDetail("705").get("grade").getAsString());
        assertEquals("16.5", text(sara, R.id.txtGrade));

        sara.findViewById(R.id.cardItemStudentSubmitScore).performClick();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        View midBox = ((ViewGroup) again.findViewById(R.id.lnScoreBoxes)).getChildAt(0);
        // Reopening shows 6.5, so the dialog reads the updated value and not the one from the
        // first load.
        assertEquals("6.5", ((EditText) midBox.findViewById(R.id.edtScore)).getText().toString());

        // Marking the midterm box with txtGhayeb sends no number: 704 gets status 42 and loses its
        // grade field.
        midBox.findViewById(R.id.txtGhayeb).performClick();
        again.findViewById(R.id.btnSubmitScore).performClick();
        idle();
        assertFalse(again.isShowing());
        assertEquals("42", server.state().gradeListDetail("704").get("status").getAsString());
        assertFalse(server.state().gradeListDetail("704").has("grade"));
    }
}
