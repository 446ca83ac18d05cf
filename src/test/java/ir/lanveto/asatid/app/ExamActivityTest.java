/*
 * Runs ExamActivity against the shared test server and checks its full question-paper flow. Each
 * test logs in and opens a class through the home screen and the class list, then picks a file
 * from the gallery or with the camera plus a crop step. It sends the file and checks the server's
 * stored bytes, the question image url, and the DownloadManager request. Activity results and
 * permission answers are fed in by hand through Robolectric shadows, in the same order the app
 * starts them. Media is registered under MediaStore's authority so the camera path gets a real
 * file to write into.
 */
package ir.lanveto.asatid.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.model.GlideUrl;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.yalantis.ucrop.UCrop;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.model.Klass;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.view.ClassView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Exam paper (ExamActivity): question image by hash, download, gallery or camera + crop, upload, refetch. */
public class ExamActivityTest extends ServerTestBase {

    /** MediaStore's provider as far as the app uses it: an inserted image is a file in the cache dir, its DATA column. */
    public static class Media extends ContentProvider {
        /**
         * Maps each inserted row id to a jpg path in the app's cache dir; ids count up from 1 as
         * rows are inserted.
         */
        private final Map<Long, String> paths = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        /**
         * Returns 1 only when the id had a row, 0 otherwise.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return paths.remove(ContentUris.parseId(uri)) == null ? 0 : 1; }

        /**
         * The values are ignored; row n always gets the path shotn.jpg, so the test learns the
         * file name only by querying the returned uri.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            long id = paths.size() + 1;
            paths.put(id, new File(getContext().getCacheDir(), "shot" + id + ".jpg").getPath());
            return ContentUris.withAppendedId(uri, id);
        }

        /**
         * Whatever columns are asked for, the cursor gets at most one row holding the path in its
         * first column; an unknown id gives an empty cursor.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String path = paths.get(ContentUris.parseId(uri));
            if (path != null) cursor.addRow(new Object[] {path});
            return cursor;
        }
    }

    /** Logs in, then home's exam tile -> class list -> the class's button. */
    private static ExamActivity openExam(String klassId) {
        login("1234567890", "1234");
        Activity main = startNext();
        main.findViewById(R.id.rlExam).performClick();
        Activity list = startNext();
        // The list's rows are searched in the window's view tree rather than through its adapter.
        ClassView row = findClassView(list.getWindow().getDecorView(), klassId);
        assertNotNull("class " + klassId + " in the list", row);
        row.findViewById(R.id.btnEdame).performClick();
        return startNext();
    }

    private static ClassView findClassView(View view, String klassId) {
        // Matches on the id of the class bound to the row, read from its private mKlass field; the
        // search is depth-first and returns the first match.
        if (view instanceof ClassView && klassId.equals(((Klass) ReflectionHelpers.getField(view, "mKlass")).getId())) return (ClassView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ClassView found = findClassView(((ViewGroup) view).getChildAt(i), klassId);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps select file and the bottom sheet's item. */
    private static void selectFileWith(ExamActivity exam, int menuId) {
        exam.findViewById(R.id.btnSelectFile).performClick();
        idle();
        // The sheet's grid is private, so it is read by reflection; the latest dialog must be the
        // sheet that this click just opened.
        GridView grid = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "list");
        for (int pos = 0; pos < grid.getAdapter().getCount(); pos++) {
            if (((MenuItem) grid.getAdapter().getItem(pos)).getItemId() == menuId) {
                grid.performItemClick(null, pos, menuId);
                idle();
                return;
            }
        }
        // Fails the test when the sheet lacks the item, so a missing menu entry does not pass
        // silently.
        throw new AssertionError("no such item in the sheet");
    }

    /** Runs TedPermissionActivity; a permission not granted is then refused in its system dialog. */
    private static void answerPermission() {
        // The next started activity is the permission helper. If a permission was not granted
        // beforehand with grant(), a system request is recorded and answered as refused; if all
        // were granted, no request exists and nothing is answered.
        TedPermissionActivity ted = startNext();
        if (shadowOf(ted).getLastRequestedPermission() != null) {
            String[] asked = shadowOf(ted).getLastRequestedPermission().requestedPermissions;
            // A new int array holds zeros, and zero is PERMISSION_GRANTED, so the fill is what
            // turns the answer into a refusal.
            int[] denied = new int[asked.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            ted.onRequestPermissionsResult(shadowOf(ted).getLastRequestedPermission().requestCode, asked, denied);
        }
        idle();
    }

    /**
     * Writes a black RGB JPEG of the given size; mkdirs lets nested paths such as old/a.jpg be
     * used directly.
     */
    private static File image(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Answers the gallery picker with a document holding an image; returns the picked copy's folder. */
    private static File pickFromGallery(ExamActivity exam, byte[] image) {
        // The started intent is a chooser, and the picker intent the app built is inside it under
        // EXTRA_INTENT.
        IntentForResult picker = shadowOf(exam).getNextStartedActivityForResult();
        Intent wanted = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, wanted.getAction());
        assertEquals("image/*", wanted.getType());
        // nanoTime makes each document uri distinct, so two picks in one test register separate
        // streams.
        Uri doc = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + System.nanoTime());
        shadowOf(app().getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(image));
        shadowOf(exam).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(doc));
        idle();
        // The app is expected to copy the document into cache/picked_files; compressedIn later
        // looks for the upload copy in this folder.
        return new File(app().getCacheDir(), "picked_files");
    }

    /** Camera (granted) shoots into the MediaStore entry, the crop writes its output; returns the shot's file. */
    private static File shootAndCrop(ExamActivity exam) throws Exception {
        // Camera permission is granted first, so answerPermission finds no system request and the
        // camera intent follows.
        grant(Manifest.permission.CAMERA);
        selectFileWith(exam, R.id.menuCamera);
        answerPermission();
        IntentForResult camera = shadowOf(exam).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The output uri comes from the app's MediaStore insert, which Media answers under the
        // authority "media".
        Uri entry = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("media", entry.getAuthority());
        File shot;
        // The DATA column gives the path Media assigned to the entry; a 64x48 image is written
        // there as the camera would.
        try (Cursor c = app().getContentResolver().query(entry, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            shot = image(new File(c.getString(0)), 64, 48);
        }
        // The camera result carries no data, so the app has to find the shot through the entry it
        // created.
        shadowOf(exam).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();

        // The crop must run on the shot's file uri with UCrop's request code; the crop output is
        // then written as a 32x32 image and returned as the result's data.
        IntentForResult crop = shadowOf(exam).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(Uri.fromFile(shot), crop.intent.getData());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(out.getPath()), 32, 32);
        shadowOf(exam).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(out));
        idle();
        return shot;
    }

    /** Whether an activity with that action was started for a result (Robolectric keeps them newest first). */
    private static boolean startedForResult(Activity activity, String action) {
        // Each call removes one intent from the queue, so the loop drains it up to the first match
        // or to the end.
        for (IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(i.intent.getAction())) return true;
        }
        return false;
    }

    /**
     * Checks that exactly one file is selected and that the new-question card is shown before it
     * reads the name label.
     */
    private static String shownFileName(ExamActivity exam) {
        ViewGroup images = exam.findViewById(R.id.lnImages);
        assertEquals(1, images.getChildCount());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.cardItemNewQuestion).getVisibility());
        return ((TextView) images.getChildAt(0).findViewById(R.id.txtFileName)).getText().toString();
    }

    /** The url the question image view's Glide request loads. */
    private static String glideUrl(ImageView view) {
        // Glide keeps its request in the view's tag under this id, and the request's private model
        // field holds the GlideUrl.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return ((GlideUrl) ReflectionHelpers.getField(request, "model")).toStringUrl();
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the url over real HTTP, so it checks what the test server actually serves.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The compressed copy that UploadQuestionTask wrote beside the source, or null. */
    private static File compressedIn(File folder) {
        // Only the first IMG_ file is returned; null covers a folder that does not exist, since
        // listFiles then returns null, as well as an empty folder.
        File[] copies = folder.listFiles((d, name) -> name.startsWith("IMG_"));
        return copies == null || copies.length == 0 ? null : copies[0];
    }

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static String lastToast() {
        // valueOf turns a missing toast into the text "null", so assertions fail with a message
        // instead of a NullPointerException.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void examPaperPickedFromGalleryIsUploadedShownAndDownloaded() throws Exception {
        // Class 202 starts with no stored question.
        ExamActivity exam = openExam("202");
        // no question yet: the download controls stay hidden
        assertFalse(exam.findViewById(R.id.btnDownload).isEnabled());
        assertEquals(View.GONE, exam.findViewById(R.id.cardItemQuestion).getVisibility());
        assertEquals(View.GONE, exam.findViewById(R.id.imgQuestionFile).getVisibility());

        selectFileWith(exam, R.id.menuGallery);
        File picked = pickFromGallery(exam, Files.readAllBytes(image(new File(app().getFilesDir(), "q.jpg"), 40, 30).toPath()));
        // The name shown is the app's copy in picked_files, not q.jpg.
        assertEquals(picked.listFiles()[0].getName(), shownFileName(exam));

        exam.findViewById(R.id.btnSendFile).performClick();
        idle();
        // After a successful upload the toast shows, the selection is cleared and the new-question
        // card hides.
        assertEquals(app().getString(R.string.activity_exam_message_file_upload_done), lastToast());
        assertEquals(0, ((ViewGroup) exam.findViewById(R.id.lnImages)).getChildCount());
        assertEquals(View.GONE, exam.findViewById(R.id.cardItemNewQuestion).getVisibility());

        // the server stored the compressed copy; the refetched hash shows it and the archive returns its bytes
        String hash = server.state().klass("202").get("question_hash").getAsString();
        // The archive must hold the compressed IMG_ copy written beside the picked file, not the
        // original picked bytes.
        File compressed = compressedIn(picked);
        assertNotNull(compressed);
        assertArrayEquals(Files.readAllBytes(compressed.toPath()), server.state().archive(hash));
        assertTrue(exam.findViewById(R.id.btnDownload).isEnabled());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.cardItemQuestion).getVisibility());
        String url = glideUrl(exam.findViewById(R.id.imgQuestionFile));
        // The image url comes from UiCommon with the new hash and points at the test server, which
        // serves the archived bytes.
        assertEquals(UiCommon.getDownloadFileUrl(exam, hash), url);
        assertTrue(url.startsWith(server.baseUrl()));
        assertArrayEquals(server.state().archive(hash), fetch(url));

        // download with the storage permission: the DownloadManager gets <class id>.jpg from that url
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        exam.findViewById(R.id.btnDownload).performClick();
        answerPermission();
        assertEquals(1, downloads().getRequestCount());
        DownloadManager.Request request = downloads().getRequest(0);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        assertEquals("202.jpg", shadowOf(request).getTitle());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/202.jpg"));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());
    }

    @Test
    public void storedQuestionIsShownAndDeniedStorageWarnsWithoutDownloading() {
        // Class 201 already has the stored hash exam-201, so the question image and download
        // button are ready on open.
        ExamActivity exam = openExam("201");
        assertTrue(exam.findViewById(R.id.btnDownload).isEnabled());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.imgQuestionFile).getVisibility());
        assertEquals(UiCommon.getDownloadFileUrl(exam, "exam-201"), glideUrl(exam.findViewById(R.id.imgQuestionFile)));

        exam.findViewById(R.id.btnDownload).performClick();
        // Storage was never granted, so the refusal shows the sd-card warning and the
        // DownloadManager gets no request.
        answerPermission();
        assertEquals(app().getString(R.string.activity_exam_message_denied_permission_sdcard), lastToast());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void selectFileByCameraShowsTheCroppedShotAndWarnsWhenNothingIsPicked() throws Exception {
        // Registered before the activity opens, so the camera path's MediaStore insert reaches
        // Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ExamActivity exam = openExam("201");
        exam.findViewById(R.id.btnSendFile).performClick();
        idle();
        assertEquals(app().getString(R.string.activity_exam_message_not_file_selected), lastToast());

        // Camera not granted: the refusal shows a warning and the capture intent is never started.
        selectFileWith(exam, R.id.menuCamera);
        answerPermission();
        assertEquals(app().getString(R.string.activity_exam_message_denied_permission_camera), lastToast());
        assertFalse(startedForResult(exam, MediaStore.ACTION_IMAGE_CAPTURE));

        selectFileWith(exam, R.id.menuGallery);
        IntentForResult picker = shadowOf(exam).getNextStartedActivityForResult();
        // A cancelled gallery pick selects nothing and warns, the same as sending with no file.
        shadowOf(exam).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(app().getString(R.string.activity_exam_message_not_file_selected), lastToast());
        assertEquals(0, ((ViewGroup) exam.findViewById(R.id.lnImages)).getChildCount());

        File shot = shootAndCrop(exam);
        // The shown name is the camera shot's file name.
        assertEquals(shot.getName(), shownFileName(exam));
    }

    @Test
    public void sendFileSendsTheLatestOfCameraShotAndPickedFile() throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ExamActivity exam = openExam("201");
        byte[] jpeg = Files.readAllBytes(image(new File(app().getFilesDir(), "q.jpg"), 40, 30).toPath());

        selectFileWith(exam, R.id.menuGallery);
        File picked = pickFromGallery(exam, jpeg);
        File shot = shootAndCrop(exam);
        exam.findViewById(R.id.btnSendFile).performClick();
        idle();
        // After gallery then camera, no IMG_ copy is written beside the picked file, and the
        // archive matches the copy beside the shot.
        assertNull(compressedIn(picked));
        assertArrayEquals(Files.readAllBytes(compressedIn(shot.getParentFile()).toPath()),
                server.state().archive(server.state().klass("201").get("question_hash").getAsString()));

        // In the reverse order the picked file's compressed copy is the one stored.
        shootAndCrop(exam);
        selectFileWith(exam, R.id.menuGallery);
        pickFromGallery(exam, jpeg);
        exam.findViewById(R.id.btnSendFile).performClick();
        idle();
        assertArrayEquals(Files.readAllBytes(compressedIn(picked).toPath()),
                server.state().archive(server.state().klass("201").get("question_hash").getAsString()));
    }

    @Test
    public void onActivityResultBranches() throws Exception {
        // Results are passed straight to onActivityResult here, with no started activity behind
        // them.
        ExamActivity exam = openExam("201");
        File file = image(new File(app().getFilesDir(), "old/a.jpg"), 8, 8);
        File cropped = image(new File(app().getFilesDir(), "crop/b.jpg"), 8, 8);
        ArrayList<MediaFile> files = new ArrayList<>();
        files.add(new MediaFile(file.getPath()));

        // the picker's own result: its MEDIA_FILES are shown, none warns
        exam.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("MEDIA_FILES", files));
        assertEquals("a.jpg", shownFileName(exam));
        exam.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(app().getString(R.string.activity_exam_message_not_file_selected), lastToast());

        // a crop's output replaces the selection; cancelled or failed crops and a cancelled camera change nothing
        exam.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        assertEquals("b.jpg", shownFileName(exam));
        exam.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_CANCELED, null);
        exam.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new Exception("x")));
        // Code 100 stands for the camera request in the cancelled-camera case.
        exam.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertEquals("b.jpg", shownFileName(exam));
        // None of these direct results starts a new crop activity.
        assertFalse(startedForResult(exam, "com.android.camera.action.CROP"));

        // opened without a class: a picked file is not sent
        ExamActivity bare = start(ExamActivity.class, null);
        bare.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("MEDIA_FILES", files));
        bare.findViewById(R.id.btnSendFile).performClick();
        idle();
        assertNull(compressedIn(file.getParentFile()));
    }
}
