/*
 * Loads the classes for a year and semester through getClasses, sending both strings exactly as
 * given to the constructor. The raw response of the blocking execute() is returned.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.Klass;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetKlassesTask extends CommonAsyncTask<GeneralWebResult<Klass>> {

    private String year;
    private String semester;

    public GetKlassesTask(String year, String semester) {
        this.year = year;
        this.semester = semester;
    }

    @Override
    protected Response<ResponseBody> doInBackground(Void... voids) {
        try {
            // On any exception the method returns null.
            return RestClient.getIService().getClasses(year, semester).execute();
        } catch (Exception e) {
        }
        return null;
    }

}
