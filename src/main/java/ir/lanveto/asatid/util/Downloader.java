package ir.lanveto.asatid.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

public class Downloader {

    /**
     * Hands the file to the system DownloadManager, saved as fileName in the public Downloads
     * folder. With showNotification the download shows in the notification bar and stays there
     * when done; otherwise it shows only while running.
     */
    public static void downloadFile(Activity activity, String url, String fileName, boolean showNotification) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.addRequestHeader("HTTP_USER_AGENT", "Android");
            request.addRequestHeader("User-Agent", "Android");
            request.addRequestHeader("App-Agent", "Android");
            request.setTitle(fileName);
            String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType != null) {
                request.setMimeType(mimeType);
            }
            request.setNotificationVisibility(showNotification ?
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED :
                    DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
