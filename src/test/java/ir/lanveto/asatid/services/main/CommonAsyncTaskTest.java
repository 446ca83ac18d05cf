package ir.lanveto.asatid.services.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.GetExamQuestionFileWithHashTask;
import ir.lanveto.asatid.services.content.GetProfileTask;
import ir.lanveto.asatid.services.content.SendRevisionRequestTask;
import ir.lanveto.asatid.services.content.SendSubmitScoreTask;
import ir.lanveto.asatid.services.model.InputSendRevesionRequest;
import ir.lanveto.asatid.services.model.InputSubmitScore;
import ir.lanveto.asatid.testutil.ServerTestBase;

import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

/**
 * CommonAsyncTask routes each answer to its MyServiceSyncCallback handler, which shows it as a toast (a refused
 * connection: SplashActivityTest.failedLoginShowsRetryRowAndChecksForUpdate).
 */
public class CommonAsyncTaskTest extends ServerTestBase {

    /** Notes the handler reached; the handlers' own toasts still show. */
    static class Recorder<T> extends MyServiceSyncCallback<T> {
        String hit;
        @Override public void onFailureRequest(Throwable t) { hit = "failure"; super.onFailureRequest(t); }
        @Override public void onErrorRequest(List<SimpleErrorList> e) { hit = "simple"; super.onErrorRequest(e); }
        @Override public void onErrorRequest(List<ErrorsList> e, boolean showInPage) { hit = "errors"; super.onErrorRequest(e, showInPage); }
        @Override public void onErrorRequest(ErrorTypeLogin e) { hit = "login"; super.onErrorRequest(e); }
        @Override public void onErrorRequest(List<GradeErrorList> e, int type) { hit = "grade"; super.onErrorRequest(e, type); }

        String seen() {
            return hit + ": " + (ShadowToast.getLatestToast() == null ? "-" : ShadowToast.getTextOfLatestToast());
        }
    }

    /** The handler reached and the toast shown ("-" for none) when the task runs against the server. */
    private static <T> String run(CommonAsyncTask<T> task) {
        ShadowToast.reset();
        Recorder<T> recorder = new Recorder<>();
        task.executeWithoutProgress(recorder);
        idle();
        return recorder.seen();
    }

    /** The same for an answer of that status and body. */
    private static String route(int code, String body) {
        CommonAsyncTask<GeneralWebResult> task = new CommonAsyncTask<GeneralWebResult>() {
            @Override
            protected Response<ResponseBody> doInBackground(Void... voids) {
                return null;
            }
        };
        ShadowToast.reset();
        Recorder<GeneralWebResult> recorder = new Recorder<>();
        task.mCallback = recorder;
        task.onPostExecute(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
        return recorder.seen();
    }

    private static InputSendRevesionRequest decision(int id, int status) {
        InputSendRevesionRequest in = new InputSendRevesionRequest();
        in.setId(id);
        in.setStatus(status);
        return in;
    }

    @Test
    public void serverErrorsReachTheirHandlersAndToasts() {
        login("1234567890", "1234");

        // 422 [{id, errors:{status}}]: a decision that is neither confirm nor reject
        assertEquals("errors:  وضعیت نامعتبر است", run(new SendRevisionRequestTask(decision(502, 999))));
        // 422 [{id, errors:{grade_list_status_id}}]: a score in a grade list that is closed
        InputSubmitScore score = new InputSubmitScore();
        score.setId("710");
        score.setGrade(5);
        score.setStatus("41");
        assertEquals("grade:  لیست نمره میان‌ترم قابل ویرایش نیست", run(new SendSubmitScoreTask(Collections.singletonList(score))));
        // 404 [{field, message}]
        assertEquals("simple: درخواست بازبینی یافت نشد", run(new SendRevisionRequestTask(decision(9999, 192))));

        // 401 {message}: the token expired and the stored password no longer signs in
        server.state().teacher("1234567890").addProperty("password", "5555");
        server.state().expireTokens();
        assertEquals("login: نشست شما منقضی شده است، دوباره وارد شوید", run(new GetProfileTask()));
    }

    @Test
    public void progressWithoutCallbackAndQuestionFileByHashAreAnswered() {
        login("1234567890", "1234");
        new GetProfileTask().executeWithProgress(Robolectric.setupActivity(Activity.class), "…");
        idle();
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

        // the archive answers the hash with the file: no error handler is reached
        assertEquals("null: -", run(new GetExamQuestionFileWithHashTask("exam-201")));
    }

    @Test
    public void theShapeOf422BodiesPicksTheHandler() {
        // errors.status on the first entry: the errors list, each array one line of its texts
        assertEquals("errors:  a b\n c\n d", route(422,
                "[{\"id\":1,\"errors\":{\"status\":[[\"a\",\"b\"]]}},{\"id\":2,\"errors\":{\"status\":[[null,\"null\",\"c\",3],[\"d\"]]}}]"));
        // a message on the first entry: the simple list, joined by lines
        assertEquals("simple: m1\nm2", route(422, "[{\"field\":\"x\",\"message\":\"m1\"},{\"field\":\"y\",\"message\":\"m2\"}]"));
        // the rest: the grade-list handler, which shows nothing for an empty text
        assertEquals("grade:  g1\n g2", route(422, "[{\"id\":0,\"errors\":{\"grade_list_status_id\":[[\"g1\"],[\"g2\"]]}}]"));
        assertEquals("grade: -", route(422, "[{\"field\":\"x\",\"message\":\"\"}]"));
        assertEquals("grade: -", route(422, "[]"));
        // other statuses: the simple list; an empty one shows connection_fail, a body that is no list is a failure
        assertEquals("simple: boom", route(500, "[{\"message\":\"boom\"}]"));
        assertEquals("simple: " + app().getString(R.string.connection_fail), route(403, "[]"));
        assertEquals("failure: " + app().getString(R.string.message_data_invalid), route(502, "<html>bad gateway</html>"));
    }
}
