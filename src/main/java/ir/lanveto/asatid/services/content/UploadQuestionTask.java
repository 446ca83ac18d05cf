/*
 * Uploads a compressed question image together with its presented lesson id as one multipart
 * request; CommonAsyncTask parses the reply as GeneralWebResult.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.util.FileUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class UploadQuestionTask extends CommonAsyncTask<GeneralWebResult> {

    private String presentedLessonId;
    private String mimeType = "image/jpeg";
    private File mediaFile;

    public UploadQuestionTask(String presentedLessonId, File mediaFile) {
        this.mediaFile = mediaFile;
        this.presentedLessonId = presentedLessonId;
    }

    @Override
    protected Response<ResponseBody> doInBackground(Void... params) {
        try {

            // The file goes through FileUtil.compressAndChangeName with the argument 60 before
            // becoming the "files" part, always labelled with mimeType, image/jpeg.
            MultipartBody.Part imageFile = RestClient.prepareFilePart("files", FileUtil.compressAndChangeName(mediaFile, 60), mimeType);

            // The lesson id is sent as the text part named presented_lesson_id in
            // IService.uploadQuestion.
            RequestBody presentedLessonIdBody = RequestBody.create(MediaType.parse("presented_lesson_id"), presentedLessonId);


            Call<ResponseBody> call = RestClient.getIService().uploadQuestion(imageFile, presentedLessonIdBody);
            return call.execute();
        } catch (Exception e) {
            // A failure in compression or in the call returns null, which onPostExecute reports
            // through onFailureRequest.
            return null;
        }

    }

}
