/*
 * Checks MyLessonActivity, opened from home's lesson tile, against the teacher's courses held by
 * the test server. The rows must match the stored courses in order, and a pull-to-refresh must
 * replace them rather than append to them. An empty course list must give the not-found toast and
 * no rows. Rows are flattened into strings so that a whole list can be compared in one assertion.
 */
package ir.lanveto.asatid.app;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.testutil.ServerTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MyLessonActivityTest extends ServerTestBase {

    private static MyLessonActivity openMyLessons() {
        MainActivity main = MainActivityTest.home("1234567890", "1234");
        main.findViewById(R.id.rlMyLesson).performClick();
        return startNext();
    }

    /** The lesson name, code and unit texts of every row shown. */
    private static List<String> rows(MyLessonActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // Only rows currently laid out as children of the RecyclerView are read, which is enough
        // for the three or four rows these tests show.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : new int[] {R.id.txtLessonName, R.id.txtLessonCode, R.id.txtUnit}) {
                // The separator is skipped before the first text, giving e.g. "فیزیک ۱ | کد درس:
                // 1012 | 3 واحد".
                row.append(row.length() == 0 ? "" : " | ").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static void pullToRefresh(MyLessonActivity screen) {
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefresh);
        // Runs the screen's refresh through the private listener; idle() lets the reloaded courses
        // arrive.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        idle();
    }

    @Test
    public void coursesShowAndRefreshReplacesThem() {
        MyLessonActivity screen = openMyLessons();
        assertEquals(List.of(
                "ریاضی عمومی ۱ | کد درس: 1011 | 3 واحد",
                "فیزیک ۱ | کد درس: 1012 | 3 واحد",
                "ریاضی عمومی ۲ | کد درس: 1017 | 3 واحد"), rows(screen));

        JsonArray courses = server.state().teacher("1234567890").getAsJsonArray("courses");
        // The first course is removed and a renamed copy of the new first one is appended. A
        // refresh that appended to the old list would show six rows, and one that kept the old
        // list would still start with 1011.
        courses.remove(0);
        JsonObject added = courses.get(0).getAsJsonObject().deepCopy();
        added.addProperty("name", "آمار");
        added.addProperty("code", "1020");
        added.addProperty("unit", "2");
        courses.add(added);
        pullToRefresh(screen);

        assertEquals(List.of(
                "فیزیک ۱ | کد درس: 1012 | 3 واحد",
                "ریاضی عمومی ۲ | کد درس: 1017 | 3 واحد",
                "آمار | کد درس: 1020 | 2 واحد"), rows(screen));
    }

    @Test
    public void emptyAnswerShowsNotFound() {
        // An empty courses array for this teacher is what the screen receives as an empty answer.
        server.state().teacher("1234567890").add("courses", new JsonArray());
        MyLessonActivity screen = openMyLessons();
        assertEquals(screen.getString(R.string.service_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), rows(screen));
    }
}
