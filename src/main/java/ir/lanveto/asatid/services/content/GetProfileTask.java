/*
 * Requests getProfile with no inputs and returns the raw response; the task is typed for a
 * GeneralWebResult<Profile> result.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.Profile;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetProfileTask extends CommonAsyncTask<GeneralWebResult<Profile>> {

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // A thrown exception ends in null rather than an error.
            return RestClient.getIService().getProfile().execute();
        } catch (Exception e) {
        }
        return null;
    }
}
