/*
 * Submits a whole list of InputSetRollcall entries in one sendRollcalls request, so the server
 * gets them together rather than one call per entry.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.InputSetRollcall;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SendRollcallsTask extends CommonAsyncTask<Response<ResponseBody>> {

    private List<InputSetRollcall> inputSetRollcalls;

    public SendRollcallsTask(List<InputSetRollcall> inputSetRollcalls) {
        this.inputSetRollcalls=inputSetRollcalls;
    }

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // On any exception null is returned, so the caller cannot tell which step failed.
            return RestClient.getIService().sendRollcalls(inputSetRollcalls).execute();
        } catch (Exception e) {
        }
        return null;
    }
}
