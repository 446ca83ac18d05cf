/*
 * Covers two behaviours of list rows that listen on the default EventBus. The SessionView and
 * StudentSubmitScoreView rows register only while they are attached to a window. SessionView folds
 * a SendRollcallsTaskDoneEvent into the SessionAndStudent data it holds: each sent rollcall either
 * updates the student's existing rollcall for the session or is added to that student's list.
 */
package ir.lanveto.asatid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.ClassListUseType;
import ir.lanveto.asatid.services.model.InputSetRollcall;
import ir.lanveto.asatid.services.model.SessionAndStudent;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.util.Events;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SessionViewTest extends ServerTestBase {

    /**
     * Builds a rollcall as it would have been sent for session 301, the session the view shows.
     */
    private static InputSetRollcall sent(String student, String status) {
        InputSetRollcall r = new InputSetRollcall();
        r.setSelected_lesson_id(student);
        r.setPresented_lesson_session_id("301");
        r.setStatus(status);
        return r;
    }

    /**
     * Flattens one student's rollcalls into "session=status" strings in list order, so each
     * assertion checks both the order and the changed fields.
     */
    private static List<String> rollcalls(SessionAndStudent data, int lesson) {
        List<String> out = new ArrayList<>();
        for (SessionAndStudent.SelectedLesson.Rollcall r : data.getSelectedLessons().get(lesson).getRollcallsNotNull()) {
            out.add(r.getPresented_lesson_session_id() + "=" + r.getStatus());
        }
        return out;
    }

    @Test
    public void listRowsTakeEventsOnlyWhileShown() {
        // The activity's content view is a real attached parent, so adding and removing a row
        // fires its attach and detach callbacks.
        ViewGroup screen = Robolectric.setupActivity(Activity.class).findViewById(android.R.id.content);
        for (View row : new View[] {new SessionView(app()), new StudentSubmitScoreView(app())}) {
            screen.addView(row);
            // After a detach the row must no longer receive events, and a second attach must
            // register it again.
            screen.removeView(row);
            assertFalse(EventBus.getDefault().isRegistered(row));
            screen.addView(row);
            assertTrue(EventBus.getDefault().isRegistered(row));
        }
    }

    @Test
    public void sentRollcallsUpdateOrJoinTheSessionData() {
        // Student 1 has a rollcall for 301 with a null status and one for 302; student 2 has only
        // one for 302; student 3 has none.
        SessionAndStudent data = RestClient.getGson().fromJson("{'id':'201',"
                + "'presentedLessonSessions':[{'id':'301','date':'2020-10-03','from':'08:00','type_session':'66'}],"
                + "'selectedLessons':[{'id':'1','rollcalls':[{'id':'71','selected_lesson_id':'1','presented_lesson_session_id':'301','status':null},"
                + "{'id':'72','selected_lesson_id':'1','presented_lesson_session_id':'302','status':'175'}]},"
                + "{'id':'2','rollcalls':[{'id':'73','selected_lesson_id':'2','presented_lesson_session_id':'302','status':'176'}]},"
                + "{'id':'3'}]}", SessionAndStudent.class);
        SessionView view = new SessionView(app());
        view.setData(data.getPresentedLessonSessions().get(0), data, ClassListUseType.SabteHozoor, "t");

        // Sent rollcalls: an update for 1, a null status for 2, a first rollcall for 3, and
        // student 9, who is not in the data.
        List<InputSetRollcall> sent = List.of(sent("1", "176"), sent("2", null), sent("3", "175"), sent("9", "176"));
        EventBus.getDefault().post(new Events.SendRollcallsTaskDoneEvent(sent));
        // Lets any work queued on the main looper by the event handling run before the data is
        // read.
        idle();

        // Student 1's existing 301 rollcall takes status 176 in place; the 302 rollcall is left as
        // it was.
        assertEquals(List.of("301=176", "302=175"), rollcalls(data, 0));
        // Student 2 had no rollcall for 301, so the sent one is added after the existing one, with
        // its null status.
        assertEquals(List.of("302=176", "301=null"), rollcalls(data, 1));
        assertEquals(List.of("301=175"), rollcalls(data, 2));
    }
}
