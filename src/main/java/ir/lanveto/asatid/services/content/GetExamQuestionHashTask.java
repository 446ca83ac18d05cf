/*
 * Fetches the exam question hash for one class id through getExamQuestionHash, waiting on
 * execute() for the raw response.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.RestClient;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetExamQuestionHashTask extends CommonAsyncTask<String> {

    private String classId;

    public GetExamQuestionHashTask(String classId) {
        this.classId = classId;
    }

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // Any exception produces null instead of propagating.
            return RestClient.getIService().getExamQuestionHash(classId).execute();
        } catch (Exception e) {
        }
        return null;
    }
}
