/*
 * Checks AppVerUpdater end to end against the test server's "update" record, which each test edits
 * to steer the answer. A check runs on its own thread and reports through Callback, so await spins
 * the main looper until the Recorder has an entry. The download helper plays the system download
 * service: it copies the file from the enqueued request's URL and broadcasts completion, after
 * which the updater opens the installer. JSONParser's handling of the answer shapes is tested
 * directly.
 */
package ir.lanveto.lib.app_updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import ir.lanveto.asatid.account.LoginActivity;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.lib.app_updater.callback.Callback;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

/** The update check against the replacement server's update answer (seed "update"); installed versionCode is 1. */
public class AppVerUpdaterTest extends ServerTestBase {

    /** Runs the main looper until cond holds (the check answers on its own thread), at most 20 s. */
    static void await(BooleanSupplier cond) {
        // The deadline is set once, so a condition that never holds fails after 20 seconds instead
        // of hanging the run.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Callbacks are posted back to the main thread, so the looper must run on each pass
            // before the condition is tested.
            shadowMainLooper().idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 20 s");
            try {
                // A short sleep gives the checking thread time to make progress between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** FileProvider keeps its roots statically, from an earlier test's application with other folders. */
    @Before
    public void forgetFileProviderRoots() {
        // Emptying the cache makes FileProvider read its roots again from this test's application.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @Test
    public void loginScreenOffersNewerVersionDownloadsAndOpensInstaller() throws Exception {
        // Opening the login screen starts an update check by itself; the test only waits for its
        // dialog.
        LoginActivity activity = start(LoginActivity.class, null);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // The message must carry the version name and the notes, which are joined by the
        // platform's line separator.
        assertTrue(message, message.contains("1.1") && message.contains("بهبود پایداری برنامه" + System.lineSeparator() + "رفع اشکال ثبت نمره"));
        // This offer is optional, so the dialog can be dismissed; the required case below is not.
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = download(activity);
        // The file is saved under the app's own external Downloads folder, in the folder set for
        // the updater.
        assertEquals(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Asatid/ir.lanveto.asatid_2.apk"), apk);
        // APK files are ZIP archives and begin with "PK", so a first byte of 'P' shows that the
        // server's file was written there.
        assertEquals('P', Files.readAllBytes(apk.toPath())[0]);

        // The completion broadcast from download makes the updater start the installer with this
        // intent.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        // The file is handed over as a content URI from the app's FileProvider, with read
        // permission, so the installer can open it.
        assertEquals("ir.lanveto.asatid.provider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/Asatid/ir.lanveto.asatid_2.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Acts as the system's download service for the one enqueued download: fetches the offered file into its destination, marks it done and announces it. */
    private static File download(Activity activity) throws Exception {
        // Runs pending main-thread work so the click's download request is enqueued before the
        // query.
        idle();
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id;
        // The updater enqueues a single download, so the first row gives its id.
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            assertTrue(c.moveToFirst());
            id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        File apk = new File(request.getDestination().getPath());
        // Fetches the real bytes from the request's URL on the test server into the destination
        // the updater chose.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(apk.toPath(), in.readAllBytes());
        }
        // The status is set before the broadcast, because the updater's receiver reads it when the
        // broadcast arrives.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        return apk;
    }

    /** Records every callback of one check. */
    static class Recorder implements Callback {
        /**
         * Calls are kept in order: a Boolean for onUpdateChecked, an UpdateErrors value for
         * onFailure, and "downloaded" for a finished download.
         */
        final List<Object> calls = new ArrayList<>();

        @Override public void onUpdateChecked(boolean available) { calls.add(available); }
        @Override public void onFailure(UpdateErrors error) { calls.add(error); }
        @Override public void onDownloadSuccess() { calls.add("downloaded"); }
    }

    private static Recorder check(Activity activity) {
        Recorder recorder = new Recorder();
        new AppVerUpdater().setAppPakageName(activity, "ir.lanveto.asatid").setFolderName("Asatid")
                .setCallback(recorder).build(activity, 1, false, 0, 0, null);
        // Returns on the first callback; the recorder keeps collecting, so a later download adds
        // to the same list.
        await(() -> !recorder.calls.isEmpty());
        return recorder;
    }

    private static JsonObject seed() {
        // The server reads this live record on each request, so changes to it shape the next
        // answer.
        return server.state().db.getAsJsonObject("update");
    }

    @Test
    public void noNewerShowsNothingAndRequiredCannotBePutOff() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // An offered id of 1 equals the installed versionCode 1 and is not newer, so the result is
        // false and no dialog appears.
        seed().addProperty("id", 1);
        assertEquals(List.of(false), check(activity).calls);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An offered id of 3 is above 1, and required makes the dialog impossible to dismiss and
        // hides its negative button.
        seed().addProperty("id", 3);
        seed().addProperty("required", true);
        Recorder recorder = check(activity);
        assertEquals(List.of(true), recorder.calls);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        download(activity);
        // The later download completes through onDownloadSuccess, after the earlier true.
        assertEquals(List.of(true, "downloaded"), recorder.calls);
    }

    @Test
    public void failedChecksReachOnFailure() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // an answer without status 0 carries no version
        seed().addProperty("status", 2);
        assertEquals(List.of(UpdateErrors.FILE_JSON_NO_DATA), check(activity).calls);

        // This server answers every request with 200 and an empty body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
        empty.start();
        int closedPort;
        // Binding port 0 and closing the socket gives a port on which nothing listens, so
        // connecting is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            // no answer file there: the server's root has no update path
            System.setProperty("asatid.server", server.root() + "/none/");
            assertEquals(List.of(UpdateErrors.JSON_FILE_IS_MISSING), check(activity).calls);
            System.setProperty("asatid.server", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
            assertEquals(List.of(UpdateErrors.JSON_FILE_IS_MISSING), check(activity).calls);
            System.setProperty("asatid.server", "http://127.0.0.1:" + closedPort + "/");
            // A refused connection is reported as ERROR_CHECKING_UPDATES, not as a missing file.
            assertEquals(List.of(UpdateErrors.ERROR_CHECKING_UPDATES), check(activity).calls);
        } finally {
            // The real base URL is restored even if an assertion fails, so later checks reach the
            // server again.
            System.setProperty("asatid.server", server.baseUrl());
            empty.stop(0);
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the check fails with NETWORK_NOT_AVAILABLE.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(List.of(UpdateErrors.NETWORK_NOT_AVAILABLE), check(activity).calls);
    }

    @Test
    public void parserReadsTheAnswerShapes() throws Exception {
        // An answer without a status gives no result.
        UpdateInfo none = JSONParser.parse(new JSONObject("{\"result\":{\"id\":5}}"));
        assertNull(none.getResult());

        // A non-zero status is kept, but its result is dropped.
        UpdateInfo refused = JSONParser.parse(new JSONObject("{\"status\":3,\"result\":{\"id\":5}}"));
        assertEquals(3, refused.getStatus());
        assertNull(refused.getResult());

        // An empty string or a null result counts as no update.
        assertNull(JSONParser.parse(new JSONObject("{\"status\":0,\"result\":\"\"}")).getResult());
        assertNull(JSONParser.parse(new JSONObject("{\"status\":0,\"result\":null}")).getResult());

        String text = "{\"id\":4,\"version\":\"2.0\",\"url\":\"http://x/a.apk\",\"required\":true,\"notes\":[\" one \",\"two\"]}";
        // The result parses the same whether it is a nested object or a JSON string holding that
        // object.
        for (String answer : new String[] {"{\"status\":0,\"result\":" + text + "}", "{\"status\":0,\"result\":" + JSONObject.quote(text) + "}"}) {
            UpdateInfo.Result result = JSONParser.parse(new JSONObject(answer)).getResult();
            assertEquals(4, result.getVersionCode());
            assertEquals("2.0", result.getVersionName());
            assertEquals("http://x/a.apk", result.getUrl());
            assertTrue(result.isRequired());
            // Each note is trimmed and followed by a line separator, including the last one.
            assertEquals("one" + System.lineSeparator() + "two" + System.lineSeparator(), result.getNotes());
        }

        // A non-numeric id, or notes given as a string instead of an array, makes parse return
        // null altogether.
        assertNull(JSONParser.parse(new JSONObject("{\"status\":0,\"result\":{\"id\":\"four\"}}")));
        assertNull(JSONParser.parse(new JSONObject("{\"status\":0,\"result\":{\"id\":4,\"notes\":\"one\"}}")));
    }
}
