/*
 * Looks up one revision request by its request number through getRevisionRequest. It declares the
 * same GeneralWebResult<RevisionPeople> result type as GetRevisionPeoplesTask.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.RevisionPeople;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetRevisionRequestTask extends  CommonAsyncTask<GeneralWebResult<RevisionPeople>>{
    private String requestNumber;

    public GetRevisionRequestTask(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // Blocks until the server answers; if anything throws, the exception is dropped and
            // null is returned.
            return  RestClient.getIService().getRevisionRequest(requestNumber).execute();
        } catch (Exception e) {
        }
        return null;
    }

}
