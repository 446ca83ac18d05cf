/*
 * Packs the old, new and confirmation passwords into one ChangePass at construction.
 * doInBackground later posts it through changePass and waits on execute() for the server's raw
 * response.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.ChangePass;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ChangePassTask extends CommonAsyncTask<GeneralWebResult> {

    private ChangePass changePass;

    public ChangePassTask(String oldPass, String newPass, String confirmPassword) {
        changePass = new ChangePass(oldPass, newPass, confirmPassword);
    }

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // Any exception, including a network failure, is dropped and the method returns null
            // instead.
            return RestClient.getIService().changePass(changePass).execute();
        } catch (Exception e) {
        }
        return null;
    }
}
