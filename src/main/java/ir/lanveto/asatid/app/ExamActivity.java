/*
 * Exam screen for one class: it reads the class from the launching intent, fetches a hash for the
 * current question file, shows that file as an image and lets the user download it. The user can
 * also pick a replacement image from the gallery, or take a photo that is then cropped, and upload
 * it for the class. A chosen file lives either in mediaFiles (picker) or camFile (camera and
 * crop), and clearMediaFile resets both along with the preview list. initView runs initIntent
 * before getGuestionHash because the hash request needs mKlass. After a successful upload the hash
 * is fetched again so the preview refreshes.
 */
package ir.lanveto.asatid.app;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.jaiselrahman.filepicker.activity.PickFile;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.yalantis.ucrop.UCrop;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.GetExamQuestionHashTask;
import ir.lanveto.asatid.services.content.UploadQuestionTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.Klass;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.Downloader;
import ir.lanveto.asatid.util.FileUtil;
import ir.lanveto.asatid.util.SegmentationCountly;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.util.UiUtils;
import ir.lanveto.asatid.view.FileView;
import ir.lanveto.asatid.widget.MyButton;
import ir.lanveto.asatid.widget.MyCardView;
import ir.lanveto.asatid.widget.ToolbarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ly.count.android.sdk.Countly;

public class ExamActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ToolbarView toolbar;

    @BindView(R.id.btnDownload)
    MyButton btnDownload;
    @BindView(R.id.btnSelectFile)
    MyButton btnSelectFile;
    @BindView(R.id.btnSendFile)
    MyButton btnSendFile;
    @BindView(R.id.lnImages)
    LinearLayout lnImages;
    @BindView(R.id.imgQuestionFile)
    ImageView imgQuestionFile;
    @BindView(R.id.cardItemQuestion)
    MyCardView cardItemQuestion;
    @BindView(R.id.cardItemNewQuestion)
    MyCardView cardItemNewQuestion;

    private Context context;
    /**
     * Null until the server answers; checkDownloadFile treats null as "fetch again" rather than
     * downloading.
     */
    private String hashQuestionFile = null;
    private Klass mKlass;

    private static final int FILE_REQUEST_CODE = 1;
    /**
     * Passed to the picker as its maximum selection, but sendFile only ever uploads the first
     * entry.
     */
    private int maxSelectedFile = 1;
    /**
     * Also handed to the picker as the already-selected files, so reopening the gallery shows the
     * current choice.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    private ActivityResultLauncher<Configurations> pickImage;

    private static final int CAMERA_REQUEST = 100;
    /**
     * MediaStore row created just before the camera starts; the camera writes the photo into it
     * and the CAMERA_REQUEST result reads it back.
     */
    private Uri camFileUri;
    private File camFile = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCheckUpdate();
    }

    @Override
    public void initView() {
        super.initView();
        Countly.sharedInstance().recordView(getResources().getString(R.string.countly_key_exam_activity));
        context = this;
        initToolbar();
        initIntent();
        initShowImage();
        setDownloadEnabled(false);
        getGuestionHash();
    }

    private void initToolbar() {
        toolbar.setToolbarBackgroundResource(R.drawable.gradient_main);
        UiUtils.setStatusBar(getMyContext(), getMyContext().getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setToolbarCenterTitle(getString(R.string.student_list_activity_title), 0, null);
        toolbar.setToolbarBack(this);
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // The class arrives as a JSON string parsed with the shared Gson; if it is missing or
        // empty, mKlass stays null and both getGuestionHash and sendFile return without doing
        // anything.
        if (bundle != null && bundle.containsKey(Constants.KEY_CLASS_KLASS)) {
            String value = bundle.getString(Constants.KEY_CLASS_KLASS);
            if (value != null && !value.equals("")) {
                this.mKlass = RestClient.getGson().fromJson(value, Klass.class);
            }
        }

        if (bundle != null && bundle.containsKey(Constants.KEY_CLASS_KLASS_TITLE)) {
            String value = bundle.getString(Constants.KEY_CLASS_KLASS_TITLE);
            toolbar.setToolbarCenterTitleMultiple(value, 0, null);
        }
    }

    private void getGuestionHash() {
        // No class means no request, so the download button stays disabled.
        if (mKlass == null) {
            return;
        }
        GetExamQuestionHashTask getExamQuestionHashTask = new GetExamQuestionHashTask(mKlass.getId());
        getExamQuestionHashTask.executeWithProgress(getMyContext(), R.string.service_loading, new MyServiceSyncCallback<String>() {
            @Override
            public void onResponseRequest(String response) {
                // The same hash serves both to display the image here and to build the download
                // URL in downloadFile.
                hashQuestionFile = response;
                UiCommon.showPicFromDownloadUrl(getMyContext(), imgQuestionFile, hashQuestionFile);
                setDownloadEnabled(true);
            }
        });
    }

    /**
     * One switch keeps the button state, its background and the question preview in step, so the
     * question card is only visible when a hash is known.
     */
    private void setDownloadEnabled(boolean enabled) {
        btnDownload.setEnabled(enabled);
        btnDownload.setBackgroundResource(enabled ? R.drawable.selector_button_exam_download : R.drawable.selector_button_gray);
        imgQuestionFile.setVisibility(enabled ? View.VISIBLE : View.GONE);
        cardItemQuestion.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void initShowImage() {
        // The picker result comes back through this callback; a null list means nothing was chosen
        // and only a warning is shown.
        pickImage = registerForActivityResult(
                new PickFile().throughDir(true),
                new ActivityResultCallback<List<MediaFile>>() {
                    @Override
                    public void onActivityResult(List<MediaFile> result) {
                        if (result != null) {
                            setMediaFiles(result);
                        } else {
                            UiCommon.showToast(getMyContext(), ToastType.Warning, getString(R.string.activity_exam_message_not_file_selected), ToastTime.Short);
                        }
                    }
                }
        );
    }

    @OnClick(R.id.btnSelectFile)
    void chooseSelectImage() {
        new BottomSheet.Builder(this).sheet(R.menu.select_file_bottom_sheet)
                .listener((dialog, which) -> {
                    if (which == R.id.menuCamera) {
                        getImageWithCamera();
                    } else if (which == R.id.menuGallery) {
                        getImageWithGallery();
                    }
                }).show();
    }

    private void getImageWithGallery() {
        // Images only, a single click selects, zero-size files are skipped, and capture from
        // inside the picker is allowed.
        pickImage.launch(
                new Configurations.Builder()
                        .setCheckPermission(true)
                        .setSelectedMediaFiles(mediaFiles)
                        .enableImageCapture(true)
                        .setShowVideos(false)
                        .setSkipZeroSizeFiles(true)
                        .setSingleChoiceMode(true)
                        .setSingleClickSelection(true)
                        .setMaxSelection(maxSelectedFile)
                        .build()
        );
    }

    private void getImageWithCamera() {
        // The capture intent is started only after the camera permission is granted; on denial a
        // toast is shown and the permission dialog offers a shortcut to settings.
        TedPermission.with(this)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        getImageWithCameraIntent();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        UiCommon.showToast(getMyContext(), ToastType.Warning, getString(R.string.activity_exam_message_denied_permission_camera), ToastTime.Long);
                    }
                })
                .setDeniedCloseButtonText(android.R.string.ok)
                .setGotoSettingButton(true)
                .setPermissions(Manifest.permission.CAMERA)
                .check();
    }

    private void getImageWithCameraIntent() {
        // A MediaStore entry is inserted first so the camera app has a content Uri to write the
        // full-size photo into through EXTRA_OUTPUT; title and description carry the current time
        // cast to int.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New_Picture_" + (int) System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DESCRIPTION, "From_your_Camera_" + (int) System.currentTimeMillis());
        camFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, camFileUri);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<MediaFile> mediaFiles = data.getParcelableArrayListExtra("MEDIA_FILES");

            if (mediaFiles != null) {
                setMediaFiles(mediaFiles);
            } else {
                UiCommon.showToast(getMyContext(), ToastType.Warning, getString(R.string.activity_exam_message_not_file_selected), ToastTime.Short);
            }
        }

        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            // The cropped file's path becomes camFile and is shown as the single preview.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null && resultUri.getPath() != null) {
                camFile = new File(resultUri.getPath());
                setFiles(camFile);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Any crop failure shows the same "no file selected" warning as an empty pick.
            UCrop.getError(data);
            UiCommon.showToast(getMyContext(), ToastType.Warning, getString(R.string.activity_exam_message_not_file_selected), ToastTime.Short);
        }

        // The content Uri is resolved to a file path and that file is both source and destination
        // for UCrop, so the crop overwrites the photo; the outcome returns through the
        // UCrop.REQUEST_CROP branch above. Any exception, such as an unresolvable path, ends in a
        // warning toast.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            try {
                camFile = new File(FileUtil.getRealPathFromURI(context, camFileUri));
                UCrop.Options options = new UCrop.Options();
                options.setToolbarTitle(getResources().getString(R.string.ucrop_title));
                UCrop.of(Uri.fromFile(camFile), Uri.fromFile(camFile)).withOptions(options).start(this);
            } catch (Exception e) {
                e.printStackTrace();
                UiCommon.showToast(getMyContext(), ToastType.Warning, getString(R.string.activity_exam_message_not_file_selected), ToastTime.Short);
            }
        }
    }

    private void setFiles(File file) {
        clearMediaFile();
        // clearMediaFile sets camFile to null, so it has to be assigned again after that call.
        camFile = file;
        FileView fileView = new FileView(this);
        fileView.setData(camFile);
        lnImages.addView(fileView);
        cardItemNewQuestion.setVisibility(View.VISIBLE);
    }

    private void setMediaFiles(List<MediaFile> mediaFiles) {
        // Clearing first makes a new selection replace the old one instead of appending; an empty
        // list leaves the card hidden.
        clearMediaFile();
        this.mediaFiles.addAll(mediaFiles);
        if (this.mediaFiles != null && this.mediaFiles.size() > 0) {
            for (int i = 0; i < this.mediaFiles.size(); i++) {
                FileView fileView = new FileView(this);
                fileView.setData(this.mediaFiles.get(i));
                lnImages.addView(fileView);
            }
            cardItemNewQuestion.setVisibility(View.VISIBLE);
        }
    }

    private void clearMediaFile() {
        mediaFiles.clear();
        camFile = null;
        lnImages.removeAllViews();
        cardItemNewQuestion.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnDownload)
    void checkDownloadFile() {
        // Without a hash there is nothing to download, so the click retries the fetch instead.
        if (hashQuestionFile == null) {
            getGuestionHash();
            return;
        }

        // Storage permission is asked for only on API 23 and above, where runtime permissions
        // apply; older versions download at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkPermission();
        else
            downloadFile();
    }

    private void downloadFile() {
        // The saved file is named after the class id with a ".jpg" extension.
        Downloader.downloadFile(this, UiCommon.getDownloadFileUrl(getMyContext(), hashQuestionFile), mKlass.getId() + ".jpg", true);
    }

    private void checkPermission() {
        TedPermission.with(this)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        downloadFile();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        UiCommon.showToast(getMyContext(), ToastType.Warning, getString(R.string.activity_exam_message_denied_permission_sdcard), ToastTime.Long);
                    }

                })
                .setDeniedCloseButtonText(android.R.string.ok)
                .setGotoSettingButton(true)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    @OnClick(R.id.btnSendFile)
    void sendFile() {
        File file = null;
        // Both sources are checked and camFile overrides a picker file when both are set.
        if (mediaFiles != null && mediaFiles.size() > 0) {
            file = new File(mediaFiles.get(0).getPath());
        }
        if (camFile != null) {
            file = camFile;
        }

        if (file == null) {
            UiCommon.showToast(getMyContext(), ToastType.Warning, getString(R.string.activity_exam_message_not_file_selected), ToastTime.Short);
            return;
        }
        // Without a class from the intent there is no id to upload for, so nothing is sent.
        if (mKlass == null) {
            return;
        }

        UploadQuestionTask uploadQuestionTask = new UploadQuestionTask(mKlass.getId(), file);
        uploadQuestionTask.executeWithProgress(getMyContext(), R.string.service_loading, new MyServiceSyncCallback<GeneralWebResult>() {
            @Override
            public void onResponseRequest(GeneralWebResult response) {
                // On success an analytics event is recorded, the selection is cleared and the hash
                // is fetched again so the preview shows the uploaded question.
                Countly.sharedInstance().recordEvent(getResources().getString(R.string.countly_key_upload_exam), SegmentationCountly.get(getMyContext()), 1);
                UiCommon.showToast(getMyContext(), ToastType.Success, getString(R.string.activity_exam_message_file_upload_done), ToastTime.Short);
                clearMediaFile();
                getGuestionHash();
            }
        });
    }

    @Override
    protected Toolbar bindToolbar() {
        return null;
    }

    @Override
    protected boolean isHaveNavigationBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam;
    }

}
