/*
 * Requests the term list through getTerms with no inputs. It returns the raw response of a
 * blocking execute(), or null if anything throws.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.Term;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetTermsTask extends CommonAsyncTask<GeneralWebResult<Term>> {

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            return RestClient.getIService().getTerms().execute();
        } catch (Exception e) {
        }
        return null;
    }
}
