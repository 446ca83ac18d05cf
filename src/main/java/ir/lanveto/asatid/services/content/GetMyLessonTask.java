/*
 * Calls getMyLesson with no arguments and returns its raw response, or null if the call throws.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.Courses;
import ir.lanveto.asatid.services.main.RestClient;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetMyLessonTask extends CommonAsyncTask<Courses> {

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // execute() blocks the calling thread until the server replies.
            return RestClient.getIService().getMyLesson().execute();
        } catch (Exception e) {
        }
        return null;
    }

}
