package ir.lanveto.lib.app_updater;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.util.NetworkUtils;
import ir.lanveto.lib.app_updater.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asks the update server whether a newer version of the app exists. When one does, a dialog shows
 * its version and notes; its update button downloads the apk with DownloadManager into
 * Downloads/&lt;folder name&gt; under the app's external files, and once downloaded the install
 * screen is opened through the app's FileProvider. The Callback hears each outcome. The owning
 * activity passes on its onResume and onStop, which register and release the download receiver.
 */
public class AppVerUpdater {

    private static final String CHECK_PATH = "v1/app-updater/versions/check?package=";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static final int TIMEOUT_SECONDS = 60;

    private Context mContext;
    private String appPackageName;
    private String folderName;
    private Callback callback;
    private boolean alertDialogCancelable = true;

    private Activity mActivity;
    private int installRequestCode;
    private boolean showNotUpdated;
    private long checkDelay;
    private int dialogIcon;
    private String dialogTitle;

    private long downloadId = -1;
    private File apkFile;
    private boolean isReceiverRegistered;

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Other apps' downloads and repeated broadcasts are ignored.
            if (downloadId == -1 || id != downloadId) {
                return;
            }
            downloadId = -1;
            if (isDownloadSuccessful(context, id)) {
                if (callback != null)
                    callback.onDownloadSuccess();
                installApk();
            } else {
                onFailure(UpdateErrors.ERROR_DOWNLOADING_UPDATES);
            }
        }
    };

    /**
     * The package whose installed version is compared and asked about.
     */
    public AppVerUpdater setAppPakageName(Context context, String packageName) {
        this.mContext = context.getApplicationContext();
        this.appPackageName = packageName;
        return this;
    }

    /**
     * Folder, under the app's external Downloads, that receives the apk.
     */
    public AppVerUpdater setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public AppVerUpdater setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Whether a non-required update's dialog can be dismissed with back or an outside touch. A
     * required update's dialog never can.
     */
    public AppVerUpdater setAlertDialogCancelable(boolean cancelable) {
        this.alertDialogCancelable = cancelable;
        return this;
    }

    /**
     * Starts the check.
     *
     * @param activity           shows the dialog and starts the download and the install screen
     * @param installRequestCode request code the install screen is started with, so the activity
     *                           can tell its result apart
     * @param showNotUpdated     true shows a short message when the installed version is the newest
     * @param checkDelay         milliseconds to wait, off the main thread, before asking the server
     * @param icon               icon of the update dialog, 0 for none
     * @param title              title of the update dialog; null uses the default title
     */
    public AppVerUpdater build(Activity activity, int installRequestCode, boolean showNotUpdated,
                               long checkDelay, int icon, String title) {
        this.mActivity = activity;
        this.installRequestCode = installRequestCode;
        this.showNotUpdated = showNotUpdated;
        this.checkDelay = checkDelay;
        this.dialogIcon = icon;
        this.dialogTitle = title;
        if (mContext == null) {
            mContext = activity.getApplicationContext();
        }
        if (appPackageName == null) {
            appPackageName = activity.getPackageName();
        }

        checkUpdate();
        return this;
    }

    /**
     * Registers the receiver that hears when the download is complete.
     */
    public void onResume(Activity activity) {
        mActivity = activity;
        registerReceiver(activity);
    }

    /**
     * Releases the download receiver.
     */
    public void onStop(Activity activity) {
        if (isReceiverRegistered) {
            try {
                activity.unregisterReceiver(downloadReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            isReceiverRegistered = false;
        }
    }

    private void registerReceiver(Activity activity) {
        if (isReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The broadcast comes from the download provider, another process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(downloadReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(downloadReceiver, filter);
        }
        isReceiverRegistered = true;
    }

    private void checkUpdate() {
        if (!NetworkUtils.isNetworkOnline(mContext)) {
            onFailure(UpdateErrors.NETWORK_NOT_AVAILABLE);
            return;
        }

        final String url = RestClient.getBaseUrl() + CHECK_PATH + appPackageName;
        // Like the app's other requests, the check runs as an AsyncTask and answers on the UI thread.
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                if (checkDelay > 0) {
                    try {
                        Thread.sleep(checkDelay);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return requestUpdateInfo(url);
            }

            @Override
            protected void onPostExecute(Object outcome) {
                if (outcome instanceof UpdateErrors) {
                    onFailure((UpdateErrors) outcome);
                } else {
                    onUpdateInfo((UpdateInfo) outcome);
                }
            }
        }.execute();
    }

    /**
     * Runs on the worker thread; returns the parsed UpdateInfo, or the UpdateErrors that stopped it.
     */
    private Object requestUpdateInfo(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).get().build();

        String body;
        try (Response response = client.newCall(request).execute()) {
            // No answer file for this app.
            if (response.code() == 404) {
                return UpdateErrors.JSON_FILE_IS_MISSING;
            }
            if (!response.isSuccessful()) {
                return UpdateErrors.ERROR_CHECKING_UPDATES;
            }
            ResponseBody responseBody = response.body();
            body = responseBody == null ? null : responseBody.string();
        } catch (IOException | IllegalArgumentException e) {
            return UpdateErrors.ERROR_CHECKING_UPDATES;
        }

        if (body == null || body.trim().equals("")) {
            return UpdateErrors.JSON_FILE_IS_MISSING;
        }

        UpdateInfo updateInfo;
        try {
            updateInfo = JSONParser.parse(new JSONObject(body));
        } catch (JSONException e) {
            return UpdateErrors.FILE_JSON_NO_DATA;
        }
        // Null: a value of the wrong type. No result: no status, a status other than 0, or an
        // empty result.
        if (updateInfo == null || updateInfo.getResult() == null) {
            return UpdateErrors.FILE_JSON_NO_DATA;
        }
        return updateInfo;
    }

    private void onUpdateInfo(UpdateInfo updateInfo) {
        UpdateInfo.Result result = updateInfo.getResult();
        long installedVersionCode;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(appPackageName, 0);
            installedVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
        } catch (Exception e) {
            onFailure(UpdateErrors.ERROR_CHECKING_UPDATES);
            return;
        }

        if (result.getVersionCode() > installedVersionCode) {
            if (callback != null)
                callback.onUpdateChecked(true);
            showUpdateDialog(result);
        } else {
            if (callback != null)
                callback.onUpdateChecked(false);
            if (showNotUpdated && mActivity != null && !mActivity.isFinishing()) {
                Toast.makeText(mActivity, R.string.app_updater_not_updated, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showUpdateDialog(final UpdateInfo.Result result) {
        // The screen may have closed while the server answered.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        StringBuilder message = new StringBuilder();
        message.append(mActivity.getString(R.string.app_updater_version_prefix))
                .append(" ")
                .append(result.getVersionName() == null ? String.valueOf(result.getVersionCode()) : result.getVersionName());
        if (result.getNotes() != null && !result.getNotes().equals("")) {
            message.append("\n\n").append(result.getNotes().trim());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(dialogTitle != null ? dialogTitle : mActivity.getString(R.string.app_updater_dialog_title))
                .setMessage(message.toString())
                .setCancelable(!result.isRequired() && alertDialogCancelable)
                .setPositiveButton(R.string.app_updater_btn_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadUpdate(result);
                    }
                });
        if (dialogIcon != 0) {
            builder.setIcon(dialogIcon);
        }
        // A required update offers no way to put it off.
        if (!result.isRequired()) {
            builder.setNegativeButton(R.string.app_updater_btn_later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        AlertDialog updateDialog = builder.create();
        updateDialog.setCanceledOnTouchOutside(!result.isRequired() && alertDialogCancelable);
        updateDialog.show();
    }

    private void downloadUpdate(UpdateInfo.Result result) {
        try {
            String subPath = (folderName == null || folderName.equals("") ? "" : folderName + File.separator)
                    + appPackageName + "_" + result.getVersionCode() + ".apk";
            File downloadsDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            apkFile = new File(downloadsDir, subPath);
            apkFile.getParentFile().mkdirs();
            // DownloadManager does not overwrite: an older copy would make it pick another name.
            if (apkFile.exists()) {
                apkFile.delete();
            }

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(result.getUrl()))
                    .setTitle(dialogTitle != null ? dialogTitle : mActivity.getString(R.string.app_updater_dialog_title))
                    .setDescription(result.getVersionName())
                    .setMimeType(APK_MIME_TYPE)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(mActivity, Environment.DIRECTORY_DOWNLOADS, subPath);

            DownloadManager downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            // Registered here too, for an activity that does not pass on onResume.
            registerReceiver(mActivity);
            downloadId = downloadManager.enqueue(request);
        } catch (Exception e) {
            onFailure(UpdateErrors.ERROR_DOWNLOADING_UPDATES);
        }
    }

    private boolean isDownloadSuccessful(Context context, long id) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            return statusIndex >= 0 && cursor.getInt(statusIndex) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    /**
     * Opens the package installer on the downloaded apk, through the app's FileProvider from
     * Android 7 on.
     */
    private void installApk() {
        if (mActivity == null || apkFile == null) {
            return;
        }
        try {
            Uri apkUri;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(apkUri, APK_MIME_TYPE);
            mActivity.startActivityForResult(intent, installRequestCode);
        } catch (Exception e) {
            onFailure(UpdateErrors.ERROR_DOWNLOADING_UPDATES);
        }
    }

    private void onFailure(UpdateErrors error) {
        if (callback != null)
            callback.onFailure(error);
    }
}
