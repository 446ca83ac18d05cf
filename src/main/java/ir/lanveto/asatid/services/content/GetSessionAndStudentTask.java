/*
 * Fetches the sessions and students of one class id through getSessionAndStudent, waiting on
 * execute() and returning the raw response.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.SessionAndStudent;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetSessionAndStudentTask extends  CommonAsyncTask<GeneralWebResult<SessionAndStudent>>{
  private String klassId;

  public GetSessionAndStudentTask(String klassId) {
    this.klassId=klassId;
  }

  @Override
  protected Response<ResponseBody> doInBackground(Void... voids) {
    try {
      // Returns null on any exception, so callers must check for null before reading the response.
      return  RestClient.getIService().getSessionAndStudent(klassId).execute();
    } catch (Exception e) {
    }
    return null;
  }

}
