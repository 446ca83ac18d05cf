/*
 * Checks the total shown on a StudentSubmitScoreView row. It adds up only the stored details that
 * belong to the row's student and that carry a grade. It hides the total's layout when that
 * student has no grade at all.
 */
package ir.lanveto.asatid.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.StudentForSubmitScore;
import ir.lanveto.asatid.testutil.ServerTestBase;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

/** StudentSubmitScoreView's sum of a student's stored grades. */
public class StudentSubmitScoreViewTest extends ServerTestBase {

    /**
     * Builds one row for the chosen student; the activity is only built, never created, and the
     * extra list is empty.
     */
    private static View row(StudentForSubmitScore data, int student) {
        StudentSubmitScoreView view = new StudentSubmitScoreView(app());
        view.setData(Robolectric.buildActivity(android.app.Activity.class).get(), data.getSelectedLessons().get(student), data, new ArrayList<>());
        return view;
    }

    @Test
    public void sumsOnlyTheStudentsEnteredGrades() {
        // Student 1001 has grades 12 and 3.5 plus one detail without a grade, 1002 has 5, and 1003
        // has only a detail without a grade.
        StudentForSubmitScore data = RestClient.getGson().fromJson("{"
                + "presentedLessonGradeLists:[{id:'301',gradeList:{name:'میان‌ترم'}},{id:'302',gradeList:{name:'پایان‌ترم'}},{id:'303',gradeList:{name:'عملی'}}],"
                + "gradeListStatuses:[{gradeListDetails:["
                + "{id:'1',selected_lesson_id:'1001',presented_lesson_grade_list_id:'301',grade:'12'},"
                + "{id:'2',selected_lesson_id:'1001',presented_lesson_grade_list_id:'302',grade:'3.5'},"
                + "{id:'3',selected_lesson_id:'1001',presented_lesson_grade_list_id:'303'},"
                + "{id:'4',selected_lesson_id:'1002',presented_lesson_grade_list_id:'301',grade:'5'},"
                + "{id:'5',selected_lesson_id:'1003',presented_lesson_grade_list_id:'301'}]}],"
                + "selectedLessons:[{id:'1001',st:{code:'1',person:{}}},{id:'1002',st:{code:'2',person:{}}},{id:'1003',st:{code:'3',person:{}}}]}",
                StudentForSubmitScore.class);

        View first = row(data, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.lnGrade).getVisibility());
        // 12 + 3.5 = 15.5; the detail without a grade adds nothing, and student 1002's 5 is not
        // counted here.
        assertEquals("15.5", ((TextView) first.findViewById(R.id.txtGrade)).getText().toString());
        // A single grade is printed as a float, so 5 shows as "5.0".
        assertEquals("5.0", ((TextView) row(data, 1).findViewById(R.id.txtGrade)).getText().toString());
        assertEquals("no grade entered", View.GONE, row(data, 2).findViewById(R.id.lnGrade).getVisibility());
    }
}
