/*
 * Exercises the grade-revision flow. open() reaches RevisionActivity from home's tile; rows() and
 * text() read the list and the dialog that tap() opens; select() switches the status spinner,
 * whose choice decides which requests are listed. One test confirms a waiting request and follows
 * it through the server's stored revision, the grade-list entry and the lists after a refresh. The
 * other checks that a request already decided opens read-only.
 */
package ir.lanveto.asatid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.testutil.ServerTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Grade revisions: RevisionActivity from the home tile, its rows and DialogSubmitRevision, against the stand-in server. */
public class RevisionActivityTest extends ServerTestBase {

    /** Logs in, then opens the revisions screen from home's tile. */
    private static RevisionActivity open() {
        login("1234567890", "1234");
        MainActivity main = startNext();
        main.findViewById(R.id.rlEteraz).performClick();
        return startNext();
    }

    /** The rows shown as "name|lesson|school". */
    private static List<String> rows(RevisionActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.txtFullName) + "|" + text(row, R.id.txtLessonName) + "|" + text(row, R.id.txtSchoolName));
        }
        return rows;
    }

    private static String text(Object parent, int id) {
        // Dialog is not a View, so the lookup is dispatched by type; either way the found view is
        // read as a TextView.
        View view = parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void select(RevisionActivity activity, int position) {
        ((Spinner) activity.findViewById(R.id.spnProcessStatuses)).setSelection(position);
        idle();
    }

    /** Taps the row at index and returns the dialog it opens. */
    private static Dialog tap(RevisionActivity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The click goes to the card inside the row, which carries the click handler, not to the
        // row itself.
        list.getChildAt(index).findViewById(R.id.cardItemStudentSubmitScore).performClick();
        idle();
        // Returns the most recently shown dialog, so a tap that opens none would return an older
        // dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmWaitingRequestIsStoredAndListsUnderConfirmed() {
        RevisionActivity activity = open();
        Spinner statuses = activity.findViewById(R.id.spnProcessStatuses);
        // Three statuses, with the waiting one selected first, so the list starts with the one
        // waiting request.
        assertEquals(3, statuses.getCount());
        assertEquals("در انتظار بررسی", statuses.getSelectedItem());
        assertEquals(List.of("سارا کریمی|ریاضی عمومی ۱|دانشکده علوم پایه"), rows(activity));

        Dialog dialog = tap(activity, 0);
        assertEquals("سارا کریمی", text(dialog, R.id.txtFullName));
        // The dialog is filled from the request; 7 is also the grade held by grade-list entry 704,
        // which the confirm later rewrites.
        assertEquals("7", text(dialog, R.id.edtGradeStudent));
        assertEquals("نمره میان‌ترم دانشجو", text(dialog, R.id.txtTitleGradeStudent));
        assertEquals("لطفا برگه میان‌ترم را دوباره بررسی کنید", text(dialog, R.id.edtCommentStudent));
        TextView grade = dialog.findViewById(R.id.edtGrade);
        assertTrue(grade.isEnabled());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lnButton).getVisibility());

        // a confirm with an empty grade, or one above the maximum, warns and sends nothing
        dialog.findViewById(R.id.btnSubmitRevision).performClick();
        idle();
        // The empty grade gets a warning naming the maximum 8, and the revision's status stays
        // 191.
        assertEquals("نمره حداکثر 8 است", ShadowToast.getTextOfLatestToast());
        assertEquals("191", server.state().revision("502").get("status").getAsString());
        // Only the last text counts, so the next click tests 9, a grade above the maximum of 8.
        grade.setText("7.5");
        grade.setText("9");
        dialog.findViewById(R.id.btnSubmitRevision).performClick();
        idle();
        // Neither the revision's status nor grade-list entry 704 has changed after the refused
        // grade.
        assertEquals("191", server.state().revision("502").get("status").getAsString());
        assertEquals("7", server.state().gradeListDetail("704").get("grade").getAsString());

        grade.setText("7.5");
        ((TextView) dialog.findViewById(R.id.edtCommentProf)).setText("برگه دوباره تصحیح شد");
        // A valid 7.5 with a comment is stored on revision 502, its status moves to 192, and entry
        // 704's grade is updated to match.
        dialog.findViewById(R.id.btnSubmitRevision).performClick();
        idle();

        assertEquals("نتیجه بررسی اعتراض ثبت شد", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.state().revision("502");
        assertEquals("192", stored.get("status").getAsString());
        assertEquals("7.5", stored.get("grade").getAsString());
        assertEquals("برگه دوباره تصحیح شد", stored.get("comment").getAsString());
        assertEquals("7.5", server.state().gradeListDetail("704").get("grade").getAsString());

        // pull to refresh reloads the statuses and the first one's requests: none waits any more
        dialog.dismiss();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        // Calls the SwipeRefreshLayout's private listener, as a swipe would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        idle();
        // With nothing left waiting, the first status shows no rows and the not-found toast.
        assertEquals(List.of(), rows(activity));
        assertEquals("موردی یافت نشد", ShadowToast.getTextOfLatestToast());

        select(activity, 1);
        // The confirmed status now lists the request just confirmed, together with one other, two
        // rows in all.
        assertTrue(rows(activity).contains("سارا کریمی|ریاضی عمومی ۱|دانشکده علوم پایه"));
        assertEquals(2, rows(activity).size());
    }

    @Test
    public void decidedRequestOpensReadOnly() {
        RevisionActivity activity = open();
        // The third status holds a single decided request.
        select(activity, 2);
        assertEquals(1, rows(activity).size());

        Dialog dialog = tap(activity, 0);
        assertEquals("نمره پایان‌ترم دانشجو", text(dialog, R.id.txtTitleGradeStudent));
        assertEquals("9", text(dialog, R.id.edtGradeStudent));
        assertEquals("پاسخ‌ها درست تصحیح شده‌اند", text(dialog, R.id.edtCommentProf));
        // A decided request disables the grade field and hides the buttons, so nothing can be sent
        // from this dialog.
        assertFalse(dialog.findViewById(R.id.edtGrade).isEnabled());
        assertEquals(View.GONE, dialog.findViewById(R.id.lnButton).getVisibility());
    }
}
