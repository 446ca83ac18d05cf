/*
 * Queries getProcessStatus with no inputs. The task declares GeneralWebResult<ProcessStatus> as
 * its result type, while doInBackground returns the raw response.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.ProcessStatus;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetProcessStatusTask extends CommonAsyncTask<GeneralWebResult<ProcessStatus>> {

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // Exceptions are dropped and null is returned.
            return RestClient.getIService().getProcessStatus().execute();
        } catch (Exception e) {
        }
        return null;
    }

}
