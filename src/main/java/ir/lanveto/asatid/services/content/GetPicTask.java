/*
 * Fetches the getPic resource for a hash given at construction, returning the raw response of a
 * blocking execute() call.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.RestClient;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetPicTask extends CommonAsyncTask<ResponseBody> {

    private String hash;

    public GetPicTask(String hash) {
        this.hash = hash;
    }

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // Null stands for any failure, including a network error thrown here.
            return RestClient.getIService().getPic(hash).execute();
        } catch (Exception e) {
        }
        return null;
    }
}
