/*
 * Drives one teacher's path through the app under Robolectric: log in, open the exam class list,
 * pick a file for the first class's exam and send it. It then checks what the Countly server
 * recorded. show opens each screen and keeps its controller in screens. At the end the screens are
 * paused and stopped, newest first, which ends the session. received copies the recorded requests
 * under the lock of server.state(). The checks are that the first request begins the session,
 * every request carries the app key, two screen views were recorded, and the UploadExam event
 * holds the username and version name.
 */
package ir.lanveto.asatid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.lanveto.asatid.account.LoginActivity;
import ir.lanveto.asatid.app.Constants;
import ir.lanveto.asatid.testutil.ServerTestBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Countly, started by MyApplication against the asatid.countly setting, reports to the replacement server's /i. */
public class AnalyticsTest extends ServerTestBase {
    /**
     * Controllers in the order their screens were opened. The list is reversed before teardown so
     * the last screen opened is stopped first.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /**
     * setup() takes the activity through create, start and resume. The controller is kept so the
     * screen can be paused and stopped at the end, and idle() runs whatever the screen queued
     * before the test reads its views.
     */
    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Opens the activity the previous screen asked for, with that same intent, so its extras reach
     * the new screen. If nothing was started, getNextStartedActivity gives null and getComponent
     * throws.
     */
    private Activity showNext() throws Exception {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return show(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Returns a copy, so the polling loop and the later checks iterate a list that requests still
     * arriving can't change while they read it.
     */
    private static List<Map<String, String>> received() {
        synchronized (server.state()) {
            return new ArrayList<>(server.state().countly);
        }
    }

    @Test
    public void screenViewsAndExamUploadEventReachTheCountlyServer() throws Exception {
        Activity login = show(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.edtUsernameLogin)).setText("1234567890");
        ((TextView) login.findViewById(R.id.edtPasswordLogin)).setText("1234");
        // The click sends the login request; idle() lets its answer start the home screen before
        // showNext reads the started intent.
        login.findViewById(R.id.btnSubmitLogin).performClick();
        idle();
        Activity main = showNext();
        main.findViewById(R.id.rlExam).performClick();
        idle();
        Activity list = showNext();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The first row's continue button opens the exam screen for that class.
        rv.getChildAt(0).findViewById(R.id.btnEdame).performClick();
        idle();
        Activity exam = showNext();
        exam.findViewById(R.id.btnSelectFile).performClick();
        idle();
        GridView sheet = ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        // Clicks the grid item at position 1 of the bottom sheet that the file button opened. The
        // screen then starts an activity for a result, which is answered below.
        sheet.performItemClick(null, 1, sheet.getItemIdAtPosition(1));
        idle();
        File paper = new File(app().getCacheDir(), "paper.jpg");
        // A three-byte file in the app's cache directory is handed back as the picked document.
        Files.write(paper.toPath(), new byte[] {1, 2, 3});
        // Answers the pending startActivityForResult with RESULT_OK and the file's Uri, as a
        // picker would.
        shadowOf(exam).receiveResult(shadowOf(exam).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(paper)));
        idle();
        exam.findViewById(R.id.btnSendFile).performClick();
        idle();

        // leaving the app ends Countly's session, which sends what it still holds; it sends on its own threads
        Collections.reverse(screens);
        for (ActivityController<? extends Activity> c : screens) c.pause().stop();
        // Polls for up to 20 seconds. Each pass runs the main looper and sleeps 20 ms so sends
        // from other threads can land; the assert fails the test once the deadline passes.
        long end = System.currentTimeMillis() + 20_000;
        while (!received().toString().contains("end_session")) {
            assertTrue("no session end at the Countly server in 20 s", System.currentTimeMillis() < end);
            shadowMainLooper().idle();
            Thread.sleep(20);
        }

        List<Map<String, String>> requests = received();
        // The session-begin request must be the first one the server recorded.
        assertEquals("1", requests.get(0).get("begin_session"));
        Map<String, JsonObject> events = new HashMap<>();
        for (Map<String, String> request : requests) {
            assertEquals(Constants.COUNTLY_KEY, request.get("app_key"));
            // Requests without an events field, such as session begin and end, carry nothing to
            // index.
            if (request.get("events") == null) continue;
            for (JsonElement e : JsonParser.parseString(request.get("events")).getAsJsonArray()) {
                JsonObject seg = e.getAsJsonObject().getAsJsonObject("segmentation");
                // Each event is keyed by its key plus, when present, the segmentation name, for
                // example "[CLY]_view ExamActivity". putIfAbsent keeps the first occurrence of
                // each key, so later repeats don't replace it.
                events.putIfAbsent(e.getAsJsonObject().get("key").getAsString() + (seg.has("name") ? " " + seg.get("name").getAsString() : ""), seg);
            }
        }
        assertTrue(events.keySet().toString(), events.containsKey("[CLY]_view ClassListActivity") && events.containsKey("[CLY]_view ExamActivity"));
        JsonObject upload = events.get("UploadExam");
        assertEquals("1234567890", upload.get("username").getAsString());
        assertEquals("1.0", upload.get("version_name").getAsString());
    }
}
