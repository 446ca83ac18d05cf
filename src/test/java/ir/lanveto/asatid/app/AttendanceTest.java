/*
 * Tests the class list, session list and rollcall screens reached from the home screen's tiles
 * after login. The tests cover term switching and row states, the buttons of the score and exam
 * lists, session dates and colors, toggling, counting and sending rollcalls, and merging of
 * rollcalls posted on EventBus. open and back move the controllers through pause, stop, restart
 * and resume in the system's order, so screens reload on return as they would on a device. rows()
 * reads only the RecyclerView's attached children, which the screen-size qualifier bounds; count()
 * reads the adapter instead.
 */
package ir.lanveto.asatid.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.model.InputSetRollcall;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.util.Events;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Class list, sessions and rollcall, from the home screen's tiles of a logged-in teacher. */
@Config(qualifiers = "w400dp-h2400dp")
public class AttendanceTest extends ServerTestBase {
    /**
     * Lesson name of the class with id "201" in the server data; its row is found by this text.
     */
    private static final String MATH = "ریاضی عمومی ۱";

    @Test
    public void attendanceClassListShowsTermsClassesAndTheirErrors() {
        ClassListActivity list = classList(R.id.rlHozoor).get();
        Spinner terms = list.findViewById(R.id.spnTerms);
        // The first of three terms is selected. It lists six classes in server order: only MATH
        // has a button, and each of the others shows its own error resource.
        assertEquals(3, terms.getCount());
        assertEquals("نیمسال اول", terms.getSelectedItem());
        Map<String, View> rows = rows(list, R.id.classView, R.id.txtLessonName);
        assertEquals(List.of(MATH, "فیزیک ۱", "شیمی عمومی", "کارگاه عمومی", "زبان عمومی", "تربیت بدنی"), new ArrayList<>(rows.keySet()));
        assertEquals(6, count(list));
        assertRow(rows.get(MATH), true, null);
        assertRow(rows.get("فیزیک ۱"), false, list.getString(R.string.view_class_error_list_nomre_tashkil_shode));
        assertRow(rows.get("شیمی عمومی"), false, list.getString(R.string.view_class_error_jalase_vojood_nadarad));
        assertRow(rows.get("کارگاه عمومی"), false, list.getString(R.string.view_class_error_khodkhan));
        assertRow(rows.get("زبان عمومی"), false, list.getString(R.string.view_class_error_moarefi_be_ostad));
        assertRow(rows.get("تربیت بدنی"), false, list.getString(R.string.view_class_error_daneshjoo_sabt_nashode));

        View more = rows.get(MATH).findViewById(R.id.lnMore);
        int before = more.getVisibility();
        // Clicking the card toggles lnMore. The check is made against the visibility before the
        // click, so either starting state passes.
        rows.get(MATH).findViewById(R.id.cardItemKlass).performClick();
        assertEquals(before == View.VISIBLE ? View.GONE : View.VISIBLE, more.getVisibility());
        rows.get(MATH).findViewById(R.id.cardItemKlass).performClick();
        assertEquals(before, more.getVisibility());

        // Switching terms reloads the list: term 1 has one class and term 0 has six again. Term 2
        // has none and toasts service_not_found.
        terms.setSelection(1);
        idle();
        assertEquals(List.of("ریاضی عمومی ۲"), new ArrayList<>(rows(list, R.id.classView, R.id.txtLessonName).keySet()));
        assertEquals(1, count(list));
        terms.setSelection(0);
        idle();
        assertEquals(6, count(list));
        terms.setSelection(2);
        idle();
        assertEquals(0, count(list));
        assertEquals(list.getString(R.string.service_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scoreAndExamClassListsShowTheirButtonsAndOpenTheirScreens() {
        ActivityController<ClassListActivity> scores = classList(R.id.rlNomreh);
        Map<String, View> rows = rows(scores.get(), R.id.classView, R.id.txtLessonName);
        assertEquals(6, count(scores.get()));
        assertRow(rows.get(MATH), true, null);
        // This error text is compared as a literal rather than a string resource.
        assertRow(rows.get("فیزیک ۱"), false, "تایید استاد");
        assertRow(rows.get("شیمی عمومی"), false, scores.get().getString(R.string.view_class_error_list_nomre_tashkil_nashode));
        rows.get(MATH).findViewById(R.id.btnEdame).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(SubmitScoreActivity.class.getName(), intent.getComponent().getClassName());
        // The class travels as JSON in KEY_CLASS_KLASS; klassId reads its id.
        assertEquals("201", klassId(intent));
        assertEquals("ثبت نمره درس " + MATH, intent.getStringExtra(Constants.KEY_CLASS_KLASS_TITLE_FOR_SUBMIT_SCORE));

        ClassListActivity exams = classList(R.id.rlExam).get();
        rows = rows(exams, R.id.classView, R.id.txtLessonName);
        assertEquals(6, count(exams));
        for (View row : rows.values()) assertRow(row, true, null);
        rows.get(MATH).findViewById(R.id.btnEdame).performClick();
        intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("201", klassId(intent));
        // exam_time 2021-01-10 09:00 is 1399/10/21 (1399/10/12 was 2021-01-01)
        assertEquals(MATH + " - گروه 1\n1399/10/21 - 09:00", intent.getStringExtra(Constants.KEY_CLASS_KLASS_TITLE));

        // a grade list status without its status: no button, and no crash
        server.state().klass("201").getAsJsonArray("gradeListStatuses").get(0).getAsJsonObject().remove("status");
        // A fresh class list, reached by logging in again, reads the edited server data. The row
        // shows no button and no error.
        assertRow(rows(classList(R.id.rlNomreh).get(), R.id.classView, R.id.txtLessonName).get(MATH), false, null);
    }

    @Test
    public void sessionListShowsDatesWeekdaysAndHeldSessions() {
        ActivityController<ClassListActivity> list = classList(R.id.rlHozoor);
        SessionListActivity sessions = sessionList(list).get();
        // The class and the title go to the session list as extras.
        assertEquals("201", klassId(sessions.getIntent()));
        assertEquals("جلسات درس " + MATH, sessions.getIntent().getStringExtra(Constants.KEY_CLASS_KLASS_TITLE));
        List<View> rows = new ArrayList<>(rows(sessions, R.id.sessionView, R.id.txtDate).values());
        // Mehr 1, 1399 was 2020-09-22; 2020-10-03 and 2020-10-17 were Saturdays
        assertEquals(List.of("1399/07/12", "1399/07/19", "1399/07/26"), texts(rows, R.id.txtDate));
        // All three sessions fall on Saturday at 08:00.
        assertEquals(List.of("شنبه - 08:00", "شنبه - 08:00", "شنبه - 08:00"), texts(rows, R.id.txtClock));
        int held = sessions.getColor(R.color.session_expired_date);
        int white = sessions.getColor(R.color.white);
        // The first two rows use the held color and the third uses white.
        assertEquals(List.of(held, held, white), List.of(background(rows.get(0)), background(rows.get(1)), background(rows.get(2))));

        // Clicking the second session opens the student list with that session's JSON, whose id is
        // "202".
        rows.get(1).findViewById(R.id.cardItemSession).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(StudentListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("202", stringField(intent.getStringExtra(Constants.KEY_CLASS_PRESENTED_LESSON_SESSION), "id"));

        // a class whose sessions are gone by the time it is opened
        server.state().klass("201").add("presentedLessonSessions", new JsonArray());
        SessionListActivity empty = sessionList(list).get();
        assertEquals(sessions.getString(R.string.session_list_activity_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(empty, R.id.sessionView, R.id.txtDate).size());
    }

    @Test
    public void rollcallsToggleCountSendAndShowOnReopening() {
        ActivityController<SessionListActivity> sessions = sessionList(classList(R.id.rlHozoor));
        ActivityController<StudentListActivity> students = studentList(sessions);
        StudentListActivity a = students.get();
        Map<String, View> rows = rows(a, R.id.studentView, R.id.txtStudentCode);
        assertEquals("رضا محمدی", text(rows.get("9711002"), R.id.txtFullName));
        assertPresent(rows.get("9711001"), true);   // stored status null
        assertPresent(rows.get("9711002"), false);  // stored 176
        // A withdrawn student has no present/absent buttons and shows the status text instead.
        View withdrawn = rows.get("9711003");
        assertEquals(View.GONE, withdrawn.findViewById(R.id.lnHozoorAndGhiyab).getVisibility());
        assertEquals(View.VISIBLE, withdrawn.findViewById(R.id.lnSelectedLessonStatus).getVisibility());
        assertEquals("حذف اضطراری", text(withdrawn, R.id.txtSelectedLessonStatus));
        assertCounters(a, 2, 1);

        // Marking 9711001 absent moves the counters from 2/1 to 1/2. Marking 9711002 present
        // brings them back to 2/1.
        rows.get("9711001").findViewById(R.id.txtGhayeb).performClick();
        assertPresent(rows.get("9711001"), false);
        assertCounters(a, 1, 2);
        rows.get("9711002").findViewById(R.id.txtHazer).performClick();
        assertCounters(a, 2, 1);

        a.findViewById(R.id.btnSabte).performClick();
        idle();
        assertEquals(a.getString(R.string.view_student_send_rollcalls_success), ShadowToast.getTextOfLatestToast());
        // After the two swaps the server holds "176" for 1001 and JSON null for 1002 in session
        // 201.
        assertEquals("176", server.state().rollcall("1001", "201").get("status").getAsString());
        assertEquals(true, server.state().rollcall("1002", "201").get("status").isJsonNull());

        // Returning to the session list and reopening the student list loads from the server, so
        // the swapped states and the 2/1 counters must show again.
        back(students, sessions);
        a = studentList(sessions).get();
        rows = rows(a, R.id.studentView, R.id.txtStudentCode);
        assertPresent(rows.get("9711001"), false);
        assertPresent(rows.get("9711002"), true);
        assertCounters(a, 2, 1);
    }

    @Test
    public void storedStatusesAreSentUnchangedWithoutATap() {
        // Stored statuses 175 and 177 must go back to the server unchanged when Sabt is pressed
        // without a tap.
        server.state().rollcall("1002", "201").addProperty("status", "175");
        server.state().rollcall("1001", "201").addProperty("status", "177");
        StudentListActivity a = studentList(sessionList(classList(R.id.rlHozoor))).get();
        a.findViewById(R.id.btnSabte).performClick();
        idle();
        assertEquals("175", server.state().rollcall("1002", "201").get("status").getAsString());
        assertEquals("177", server.state().rollcall("1001", "201").get("status").getAsString());
    }

    @Test
    public void pendingRollcallsMergeByStudentAndSessionAndSendPresentAsNull() {
        // The screen is built with a bare intent; this test needs only its EventBus subscription
        // and its inputSetRollcalls list.
        StudentListActivity a = Robolectric.buildActivity(StudentListActivity.class, new Intent(app(), StudentListActivity.class)).setup().get();
        EventBus bus = EventBus.getDefault();
        // Trace: (1,9) is added with 176, (2,9) with 0, then (1,8) with 175. Next (1,9) is
        // replaced in place by 0, and (2,9) by 177. A status of "0" is stored as null, which gives
        // 1/9/null, 2/9/177, 1/8/175.
        bus.post(new Events.SendRollcallsEvent(rollcall("1", "9", "176")));
        bus.post(new Events.SendRollcallsEvent(rollcall("2", "9", "0")));
        bus.post(new Events.SendRollcallsEvent(rollcall("1", "8", "175")));
        bus.post(new Events.SendRollcallsEvent(rollcall("1", "9", "0")));
        bus.post(new Events.SendRollcallsEvent(rollcall("2", "9", "177")));
        idle();
        assertEquals(List.of("1/9/null", "2/9/177", "1/8/175"), pending(a.inputSetRollcalls));
    }

    // ---- helpers

    private static InputSetRollcall rollcall(String student, String session, String status) {
        // Builds a pending rollcall from selected lesson id, session id and status.
        InputSetRollcall r = new InputSetRollcall();
        r.setSelected_lesson_id(student);
        r.setPresented_lesson_session_id(session);
        r.setStatus(status);
        return r;
    }

    private static List<String> pending(List<InputSetRollcall> list) {
        List<String> out = new ArrayList<>();
        // Renders each rollcall as student/session/status; a null status prints as "null".
        for (InputSetRollcall r : list) out.add(r.getSelected_lesson_id() + "/" + r.getPresented_lesson_session_id() + "/" + r.getStatus());
        return out;
    }

    /** Logs in, then opens the class list from the home screen's tile. */
    private ActivityController<ClassListActivity> classList(int tile) {
        // Every call logs in again and builds a new home screen from the intent login started.
        login("1234567890", "1234");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        idle();
        home.get().findViewById(tile).performClick();
        return open(home);
    }

    private ActivityController<SessionListActivity> sessionList(ActivityController<ClassListActivity> list) {
        rows(list.get(), R.id.classView, R.id.txtLessonName).get(MATH).findViewById(R.id.btnEdame).performClick();
        return open(list);
    }

    /** Opens the first session (201). */
    private ActivityController<StudentListActivity> studentList(ActivityController<SessionListActivity> sessions) {
        rows(sessions.get(), R.id.sessionView, R.id.txtDate).values().iterator().next().findViewById(R.id.cardItemSession).performClick();
        return open(sessions);
    }

    /** Starts the activity the app asked for, as Android does: the one below pauses, then stops. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> open(ActivityController<?> from) {
        // The screen below is paused before the next one is built and stopped after it, as the
        // system orders it. idle() then runs queued work.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        from.pause();
        ActivityController<T> next;
        try {
            next = (ActivityController<T>) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            // The component name always comes from an app activity, so a missing class means a
            // broken intent and fails the test.
            throw new AssertionError(e);
        }
        from.stop();
        idle();
        return next;
    }

    /** Back: the top one finishes and the one below comes back. */
    private static void back(ActivityController<?> top, ActivityController<?> below) {
        // finish() comes before pause, so isFinishing() is true during pause and stop. The screen
        // below restarts and resumes before the top one is stopped and destroyed.
        top.get().finish();
        top.pause();
        below.restart().resume();
        top.stop().destroy();
        idle();
    }

    /** The list's rows (the view rowId inside each item), keyed by the text of keyId. */
    private static Map<String, View> rows(Activity a, int rowId, int keyId) {
        ViewGroup recycler = a.findViewById(R.id.recyclerView);
        Map<String, View> rows = new LinkedHashMap<>();
        // Only attached children are read. LinkedHashMap keeps screen order, and a repeated key
        // text keeps the later row.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i).findViewById(rowId);
            rows.put(text(row, keyId), row);
        }
        return rows;
    }

    /** The class list's row count, each row once. */
    private static int count(Activity a) {
        // The adapter count includes rows that aren't laid out, so every row counts once whatever
        // the screen size.
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> texts(List<View> rows, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows) out.add(text(row, id));
        return out;
    }

    private static int background(View sessionRow) {
        // Throws ClassCastException if the row's background is not a plain ColorDrawable.
        return ((ColorDrawable) sessionRow.findViewById(R.id.lnItem).getBackground()).getColor();
    }

    private static void assertRow(View row, boolean button, String error) {
        // The button shows only when expected. The error view shows only when an error is given,
        // and then its text must match.
        assertEquals(button ? View.VISIBLE : View.GONE, row.findViewById(R.id.btnEdame).getVisibility());
        assertEquals(error == null ? View.GONE : View.VISIBLE, row.findViewById(R.id.txtErrorMessage).getVisibility());
        if (error != null) assertEquals(error, text(row, R.id.txtErrorMessage));
    }

    private static void assertPresent(View row, boolean present) {
        assertEquals(View.VISIBLE, row.findViewById(R.id.lnHozoorAndGhiyab).getVisibility());
        // getCreatedFromResId tells which drawable resource the present button's background was
        // loaded from.
        int hazer = shadowOf(row.findViewById(R.id.txtHazer).getBackground()).getCreatedFromResId();
        assertEquals(present ? R.drawable.shape_button_student_hazer : R.drawable.shape_button_student_unhazer, hazer);
    }

    private static void assertCounters(StudentListActivity a, int present, int absent) {
        // Each counter reads its label resource, a space, and the number.
        assertEquals(a.getString(R.string.count_hazerin) + " " + present, text(a.findViewById(R.id.lnDetailHozoor), R.id.txtHazer));
        assertEquals(a.getString(R.string.count_ghayebin) + " " + absent, text(a.findViewById(R.id.lnDetailHozoor), R.id.txtGhiyab));
    }

    private static String klassId(Intent intent) {
        return stringField(intent.getStringExtra(Constants.KEY_CLASS_KLASS), "id");
    }

    private static String stringField(String json, String name) {
        // Parses the JSON extra and returns the named field as a string.
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject().get(name).getAsString();
    }
}
