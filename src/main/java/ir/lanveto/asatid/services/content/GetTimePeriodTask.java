/*
 * Sends a list of TimePeriodInput items in a single getTimePeriod request and returns the raw
 * response. The task is typed for a List<TimePeroid> result, the same element type
 * SubmitScoreAdapter hands to its rows.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.TimePeriodInput;
import ir.lanveto.asatid.services.model.TimePeroid;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetTimePeriodTask  extends CommonAsyncTask<List<TimePeroid>> {

  private List<TimePeriodInput>timePeriodInputs;

  public GetTimePeriodTask(List<TimePeriodInput>timePeriodInputs) {
    // Only the reference is kept, so the list is read as it stands when doInBackground runs.
    this.timePeriodInputs=timePeriodInputs;
  }

  @Override
  protected Response<ResponseBody> doInBackground(Void... voids) {
    try {
      return  RestClient.getIService().getTimePeriod(timePeriodInputs).execute();
    } catch (Exception e) {
    }
    return null;
  }
}
