/*
 * Fetches one page of messages, ten per page, by turning a page number into the take/skip pair
 * that getMessages expects.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.MessageItem;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetMessageListTask extends CommonAsyncTask<GeneralWebResult<MessageItem>> {

    private int take = 10;
    private int skip;

    public GetMessageListTask(int page) {
        // The page number is zero-based: page 0 gives skip 0 and page 3 gives skip 30. This relies
        // on take already being 10 from its initialiser.
        skip = (page) * take;
    }

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            return RestClient.getIService().getMessages(take, skip).execute();
        } catch (Exception e) {
        }
        return null;
    }

}
