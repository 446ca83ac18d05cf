/*
 * Builds a ResetPass from a username and phone number once, at construction. doInBackground sends
 * it through resetPass and blocks on execute() until the server replies.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.ResetPass;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ForgetPassTask extends CommonAsyncTask<GeneralWebResult> {
    private ResetPass resetPass;

    public ForgetPassTask(String username, String phoneNumber) {
        resetPass = new ResetPass(username, phoneNumber);
    }

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // Exceptions are swallowed and the caller receives null.
            return RestClient.getIService().resetPass(resetPass).execute();
        } catch (Exception e) {
        }
        return null;
    }

}
