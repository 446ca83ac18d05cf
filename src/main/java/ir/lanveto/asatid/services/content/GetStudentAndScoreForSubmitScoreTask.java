/*
 * Loads the students and their scores for one lesson id through getStudentAndScoreForSubmitScore,
 * logging the id before the request goes out.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.StudentForSubmitScore;
import ir.lanveto.asatid.util.UiCommon;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetStudentAndScoreForSubmitScoreTask extends  CommonAsyncTask<GeneralWebResult<StudentForSubmitScore>>{
  private String lessonId;

  public GetStudentAndScoreForSubmitScoreTask(String lessonId){
    this.lessonId=lessonId;
  }

  @Override
  protected Response<ResponseBody> doInBackground(Void... voids) {
    try {
      // The id is logged before the request, so it is recorded even if execute() then throws.
      UiCommon.log("GetStudentAndScoreForSubmitScoreTask lessonId: " +lessonId);

      // Exceptions from here on are dropped and null is returned.
      return  RestClient.getIService().getStudentAndScoreForSubmitScore(lessonId).execute();

    } catch (Exception e) {
    }
    return null;
  }

}
