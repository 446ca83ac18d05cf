/*
 * Starts each screen of the app from any Context. Simple screens go through start(), which adds
 * FLAG_ACTIVITY_NEW_TASK only when no Activity lies behind the context. The login and home screens
 * always start a new task and clear the old one. Screens that need data receive it as Intent
 * extras under their Constants keys: models serialized to JSON, the class list use type as text,
 * and a title string.
 */
package ir.lanveto.asatid.util;

import android.content.Context;
import android.content.Intent;

import ir.lanveto.asatid.account.ChangePassActivity;
import ir.lanveto.asatid.account.ForgetPassActivity;
import ir.lanveto.asatid.account.LoginActivity;
import ir.lanveto.asatid.app.ClassListActivity;
import ir.lanveto.asatid.app.Constants;
import ir.lanveto.asatid.app.ExamActivity;
import ir.lanveto.asatid.app.MainActivity;
import ir.lanveto.asatid.app.MessageListActivity;
import ir.lanveto.asatid.app.MyLessonActivity;
import ir.lanveto.asatid.app.ProfileActivity;
import ir.lanveto.asatid.app.RevisionActivity;
import ir.lanveto.asatid.app.SessionListActivity;
import ir.lanveto.asatid.app.StudentListActivity;
import ir.lanveto.asatid.app.SubmitScoreActivity;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.ClassListUseType;
import ir.lanveto.asatid.services.model.Klass;
import ir.lanveto.asatid.services.model.SessionAndStudent;

/**
 * One starter per screen. Objects go into the extras as JSON from RestClient.getGson(), the use
 * type as its toString(), under the Constants keys each screen reads back.
 */
public class ActivityHelper {

    /**
     * Clears the back stack, so Back from the login screen leaves the app.
     */
    public static void loginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, which
        // is why both are set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Clears the back stack, so the splash or login screen is not under the home screen.
     */
    public static void mainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The starters from here to revisionActivity pass no extras; they only choose the target
     * screen.
     */
    public static void forgetPassActivity(Context context) {
        start(context, new Intent(context, ForgetPassActivity.class));
    }

    public static void changePassActivity(Context context) {
        start(context, new Intent(context, ChangePassActivity.class));
    }

    public static void profileActivity(Context context) {
        start(context, new Intent(context, ProfileActivity.class));
    }

    public static void messageListActivity(Context context) {
        start(context, new Intent(context, MessageListActivity.class));
    }

    public static void myLessonActivity(Context context) {
        start(context, new Intent(context, MyLessonActivity.class));
    }

    public static void revisionActivity(Context context) {
        start(context, new Intent(context, RevisionActivity.class));
    }

    public static void classListActivity(Context context, ClassListUseType classListUseType) {
        Intent intent = new Intent(context, ClassListActivity.class);
        // classListUseType must be non-null here, since toString() is called on it directly. The
        // session and student starters below check for null instead.
        intent.putExtra(Constants.KEY_CLASS_LIST_USE_TYPE, classListUseType.toString());
        start(context, intent);
    }

    public static void sessionListActivity(Context context, Klass klass, ClassListUseType classListUseType, String title) {
        Intent intent = new Intent(context, SessionListActivity.class);
        // With no use type, the key is simply absent from the extras.
        if (classListUseType != null)
            intent.putExtra(Constants.KEY_CLASS_LIST_USE_TYPE, classListUseType.toString());
        // The Klass travels as a JSON string rather than a Parcelable, so the receiving screen
        // rebuilds it with a matching Gson parse.
        intent.putExtra(Constants.KEY_CLASS_KLASS, RestClient.getGson().toJson(klass));
        intent.putExtra(Constants.KEY_CLASS_KLASS_TITLE, title);
        start(context, intent);
    }

    public static void studentListActivity(Context context,
                                           SessionAndStudent.PresentedLessonSession presentedLessonSession,
                                           SessionAndStudent sessionAndStudent,
                                           ClassListUseType classListUseType,
                                           String title) {
        Intent intent = new Intent(context, StudentListActivity.class);
        if (classListUseType != null)
            intent.putExtra(Constants.KEY_CLASS_LIST_USE_TYPE, classListUseType.toString());
        // The chosen session and the whole SessionAndStudent are serialized separately, each under
        // its own key.
        intent.putExtra(Constants.KEY_CLASS_PRESENTED_LESSON_SESSION, RestClient.getGson().toJson(presentedLessonSession));
        intent.putExtra(Constants.KEY_CLASS_SESSION_AND_STUDENT, RestClient.getGson().toJson(sessionAndStudent));
        // The title goes under the session date key, not the title key used by the class-based
        // screens.
        intent.putExtra(Constants.KEY_CLASS_SESSION_AND_STUDENT_DATE, title);
        start(context, intent);
    }

    public static void submitScoreActivity(Context context, Klass klass, String title) {
        Intent intent = new Intent(context, SubmitScoreActivity.class);
        intent.putExtra(Constants.KEY_CLASS_KLASS, RestClient.getGson().toJson(klass));
        // Uses its own title key, unlike sessionListActivity and examActivity, which share
        // KEY_CLASS_KLASS_TITLE.
        intent.putExtra(Constants.KEY_CLASS_KLASS_TITLE_FOR_SUBMIT_SCORE, title);
        start(context, intent);
    }

    /**
     * Same extras and keys as sessionListActivity, without the use type.
     */
    public static void examActivity(Context context, Klass klass, String title) {
        Intent intent = new Intent(context, ExamActivity.class);
        intent.putExtra(Constants.KEY_CLASS_KLASS, RestClient.getGson().toJson(klass));
        intent.putExtra(Constants.KEY_CLASS_KLASS_TITLE, title);
        start(context, intent);
    }

    /**
     * A context with no activity behind it (the application, a service) needs a new task to start
     * an activity.
     */
    private static void start(Context context, Intent intent) {
        // findActivity walks the ContextWrapper chain, so an Activity reached through a wrapper
        // still counts and gets no new task.
        if (UiUtils.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
