/*
 * Static UI helpers shared across screens: styled toasts, loading pictures by hash, logging out,
 * opening links, comparing solar dates and converting digits. Pictures load either through the API
 * client as base64 text or from a download URL with Glide. The login token comes from PrefManager
 * and today's date from PersianDateUtils. Several helpers catch and print exceptions instead of
 * passing them to the caller.
 */
package ir.lanveto.asatid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import es.dmoral.toasty.Toasty;

import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UiCommon {

    public static void showToast(Context context, ToastType toastType, int messageID,
                                 ToastTime toastTime) {
        showToast(context, toastType, context.getResources().getString(messageID), toastTime);
    }

    public static void showToast(Context context, ToastType toastType, String message,
                                 ToastTime toastTime) {
        // Only ToastTime.Short gives a short toast, and every other value gives a long one.
        int duration = Toast.LENGTH_SHORT;
        if (!toastTime.equals(ToastTime.Short)) {
            duration = Toast.LENGTH_LONG;
        }

        // This is the default used when toastType matches none of the cases below.
        Toast toast = Toasty.normal(context, message, duration);

        switch (toastType) {
            case Normal:
                toast = Toasty.normal(context, message, duration);
                break;
            case Info:
                toast = Toasty.info(context, message, duration, false);
                break;
            case Success:
                toast = Toasty.success(context, message, duration, false);
                break;
            case Warning:
                toast = Toasty.warning(context, message, duration, false);
                break;
            case Error:
                toast = Toasty.error(context, message, duration, false);
                break;
        }

        toast.show();
    }

    public static boolean isEmptyList(List lists) {
        // Treats null the same as an empty list.
        return lists == null || lists.size() <= 0;
    }

    /**
     * Does nothing for a null or empty hash. Otherwise the picture is fetched asynchronously and
     * set on the view when the response arrives. It is left unchanged if the request fails.
     */
    public static void showPic(Context context, ImageView imageView, String hash) {

        try {

            if (hash != null && !hash.equals("")) {

                RestClient.getIService(context).getPic(hash)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    // An error answer has no body, and no picture to show.
                                    if (response.body() == null) {
                                        return;
                                    }
                                    // The body text is the picture encoded as base64, and string()
                                    // reads the whole body and closes it.
                                    String base64 = response.body().string();

                                    showPicInImageView(context, imageView, base64, hash);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Decodes the base64 into bytes and lets Glide load them. Invalid base64 throws inside the
     * try, so the view is left unchanged.
     */
    public static void showPicInImageView(Context context, ImageView imageView, String base64, String hash) {

        try {

            byte[] b = Base64.decode(base64, Base64.DEFAULT);

            Glide.with(context).load(b).into(imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Writes the bitmap as PNG to a new cache file named with the current time in milliseconds.
     * The quality argument 0 has no effect because PNG is lossless.
     */
    private static File bitmapToFile(Context context, Bitmap bitmap) {

        File f = new File(context.getCacheDir(), "avatar_" + System.currentTimeMillis());
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
        byte[] bitmapdata = bos.toByteArray();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            fos.write(bitmapdata);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return f;
    }

    /**
     * Loads the picture directly from the download URL, sending the same value in three agent
     * headers. A null or empty hash does nothing.
     */
    public static void showPicFromDownloadUrl(Context context, ImageView imageView, String hash) {

        if (hash != null && !hash.equals("")) {

            String url = getDownloadFileUrl(context, hash);
            GlideUrl glideUrl = null;
            LazyHeaders headers = new LazyHeaders.Builder()
                    .addHeader("HTTP_USER_AGENT", "Android")
                    .addHeader("User-Agent", "Android")
                    .addHeader("App-Agent", "Android")
                    .build();
            glideUrl = new GlideUrl(url, headers);

            Glide.with(context).load(glideUrl).into(imageView);

        }
    }

    public static String getDownloadFileUrl(Context context, String photoKey) {
        // Needs a stored login response, because its token goes into the query string. The hash
        // and the token are appended without URL encoding.
        return RestClient.getBaseUrl() + "v1/archive/manage/archives?hash=" + photoKey + "&keepAcceptRate=144&access-token=" + PrefManager.getInstance(context).getLoginRes().getToken();
    }

    /**
     * Removes the accounts, clears stored user data, opens the login screen and finishes this
     * activity, in that order. An exception at any step skips every step after it.
     */
    public static void logout(Activity activity) {

        try {
            AccountsHelper.removeAccounts(activity);

            // remove user data
            PrefManager.getInstance(activity).logout();

            ActivityHelper.loginActivity(activity);
            activity.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // If no app can handle the URL, startActivity throws and the exception is only
            // printed.
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void log(String message) {
    }

    /**
     * Compares a date written as yyyy/MM/dd or yyyy-MM-dd with today's solar date, parsing both
     * with the same pattern. The test is strict, so today itself gives false, and unparseable
     * input also gives false. E.g. 1402-05-10 becomes 1402/05/10, which is before 1402/05/11.
     */
    public static boolean isBeforToday(String datePersian) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date date = dateFormat.parse(datePersian.replace("-", "/"));
            // Today in the same calendar as the given date.
            Date today = dateFormat.parse(PersianDateUtils.getCurrentShamsidate());
            if (date.before(today)) {
                return true;
            } else {
                return false;
            }


        } catch (ParseException e) {
            return false;
        }
    }

    public static String replacePersianNumber(String str) {
        // Replaces each character from U+06F0 to U+06F9 with the ASCII digit at the same position,
        // e.g. U+06F1 U+06F4 becomes 14. All other characters are kept.
        return str.replace("\u06f0", "0")
                .replace("\u06f1", "1")
                .replace("\u06f2", "2")
                .replace("\u06f3", "3")
                .replace("\u06f4", "4")
                .replace("\u06f5", "5")
                .replace("\u06f6", "6")
                .replace("\u06f7", "7")
                .replace("\u06f8", "8")
                .replace("\u06f9", "9");
    }
}
