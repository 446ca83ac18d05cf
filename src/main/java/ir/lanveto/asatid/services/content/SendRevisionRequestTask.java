/*
 * Posts the InputSendRevesionRequest given at construction through sendRevisionRequest and returns
 * the raw response of the blocking call. The declared result type is SendRevesionRequestResponse.
 */
package ir.lanveto.asatid.services.content;

import ir.lanveto.asatid.services.main.CommonAsyncTask;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.InputSendRevesionRequest;
import ir.lanveto.asatid.services.model.SendRevesionRequestResponse;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SendRevisionRequestTask extends CommonAsyncTask<SendRevesionRequestResponse>{


  private InputSendRevesionRequest inputSendRevesionRequest;


  public SendRevisionRequestTask(InputSendRevesionRequest inputSendRevesionRequest) {
     this.inputSendRevesionRequest=inputSendRevesionRequest;
  }

  @Override
  protected Response<ResponseBody> doInBackground(Void... voids) {
    try {
      // Any exception, whether from the network or from building the request, is swallowed and
      // null is returned.
      return RestClient.getIService().sendRevisionRequest(inputSendRevesionRequest).execute();
    } catch (Exception e) {
    }
    return null;
  }
}
