/*
 * Lists revision entries for a status string that is fixed at construction and passed unchanged to
 * getRevisionPeoples. The response comes from a blocking execute() call.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.RevisionPeople;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetRevisionPeoplesTask extends CommonAsyncTask<GeneralWebResult<RevisionPeople>> {
    private String status;

    public GetRevisionPeoplesTask(String status) {
        this.status = status;
    }

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // Any exception, such as a network failure, makes the result null.
            return RestClient.getIService().getRevisionPeoples(status).execute();
        } catch (Exception e) {
        }
        return null;
    }

}
