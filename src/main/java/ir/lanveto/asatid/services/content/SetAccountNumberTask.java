/*
 * Sends one account number string through setAccountNumber and returns the raw response, or null
 * if the call throws.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SetAccountNumberTask extends CommonAsyncTask<GeneralWebResult> {

    private String accountNumber;

    public SetAccountNumberTask(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // The number is sent exactly as given, with no checking or formatting here.
            return RestClient.getIService().setAccountNumber(accountNumber).execute();
        } catch (Exception e) {
        }
        return null;
    }
}
