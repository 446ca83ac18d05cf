/*
 * Requests the exam question file for a hash through getExamQuestionFileWithHash and returns the
 * raw response of a blocking execute() call.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.RestClient;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetExamQuestionFileWithHashTask extends CommonAsyncTask<Response<ResponseBody>> {
    private String hash;

    public GetExamQuestionFileWithHashTask(String hash) {
        this.hash = hash;
    }

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // Null is returned on any exception, so a null result means no response was obtained.
            return RestClient.getIService().getExamQuestionFileWithHash(hash).execute();
        } catch (Exception e) {
        }
        return null;
    }

}
