/*
 * Marks one message as read on the server off the main thread; CommonAsyncTask then parses a
 * successful reply as GeneralWebResult and routes errors to the callback.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class SetMessageReadTask extends CommonAsyncTask<GeneralWebResult> {

    private int id;

    public SetMessageReadTask(int id) {
        this.id = id;
    }


    @Override
    protected Response<ResponseBody> doInBackground(Void... params) {
        try {
            Call<ResponseBody> call = RestClient.getIService().setMessageRead(id);
            return call.execute();
        } catch (Exception e) {
            // A null return ends in onPostExecute's catch block, which calls onFailureRequest.
            return null;
        }

    }

}
