/*
 * Sends a prepared Login object to the server and returns its raw response; the task is typed for
 * a LoginRes result.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.Login;
import ir.lanveto.asatid.services.model.LoginRes;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LoginTask  extends CommonAsyncTask<LoginRes> {

    private Login login;

    public LoginTask(Login login) {
        // Only the reference is stored, so the Login is read when doInBackground runs.
        this.login=login;
    }

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // Sends the login object through loginRaw. Any exception yields null.
            return RestClient.getIService().loginRaw(login).execute();
        } catch (Exception e) {
        }
        return null;
    }
}
