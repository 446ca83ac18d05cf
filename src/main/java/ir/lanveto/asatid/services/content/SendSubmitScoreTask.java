/*
 * Submits a list of InputSubmitScore entries in one sendSubmitScores request and returns the raw
 * response of the blocking execute() call.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.InputSubmitScore;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SendSubmitScoreTask extends CommonAsyncTask<Response<ResponseBody>> {

    private List<InputSubmitScore> inputSubmitScores;

    public SendSubmitScoreTask(List<InputSubmitScore> inputSubmitScores) {
        this.inputSubmitScores=inputSubmitScores;
    }
    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // Returns null on any exception; an empty list is still sent as a single request.
            return RestClient.getIService().sendSubmitScores(inputSubmitScores).execute();
        } catch (Exception e) {
        }
        return null;
    }
}
