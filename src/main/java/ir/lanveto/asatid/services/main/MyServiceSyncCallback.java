/*
 * Gives default handling for each request outcome: a success is only logged, and errors become
 * long error toasts through UiCommon. Callers subclass it, often as an empty anonymous class, and
 * override only the cases they need. Each error handler catches its own exceptions and falls back
 * to the generic service_error string.
 */
package ir.lanveto.asatid.services.main;

import ir.lanveto.asatid.MyApplication;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.UiCommon;

import java.util.List;

public abstract class MyServiceSyncCallback<R> implements ServiceSyncCallback<R> {

    @Override
    public void onResponseRequest(R result) {
        UiCommon.log("MyServiceSyncCallback onResponseRequest: " + result);
    }


    @Override
    public void onFailureRequest(Throwable throwrable) {
        try {
            // The toast text comes from ExceptionType; for example, an UnknownHostException shows
            // message_network_error.
            ExceptionType exceptionType = ExceptionType.fromException(throwrable);
            String message = exceptionType.getMessage();
            UiCommon.showToast(MyApplication.getContext(), ToastType.Error, message, ToastTime.Long);
            UiCommon.log("MyServiceSyncCallback onFailureRequest: " + message);

        } catch (Exception e) {
            UiCommon.showToast(MyApplication.getContext(), ToastType.Error, MyApplication.getContext().getString(ir.lanveto.asatid.R.string.service_error), ToastTime.Long);
        }
    }

    @Override
    public void onErrorRequest(List<SimpleErrorList> errorsList) {
        String errorText = "";
        try {
            // A null errorsList throws here and shows service_error instead.
            for (int i = 0; i < errorsList.size(); i++) {
                errorText = (i == 0 ? errorText + "" : errorText + "\n") + errorsList.get(i).getMessage();
            }
            // Messages that join to an empty string fall back to connection_fail.
            if (errorText.equalsIgnoreCase("")) {
                errorText = MyApplication.getContext().getString(ir.lanveto.asatid.R.string.connection_fail);
            }
            UiCommon.showToast(MyApplication.getContext(), ToastType.Error, errorText, ToastTime.Long);
            UiCommon.log("MyServiceSyncCallback onErrorRequest list: " + errorsList);
        } catch (Exception e) {
            UiCommon.showToast(MyApplication.getContext(), ToastType.Error, MyApplication.getContext().getString(ir.lanveto.asatid.R.string.service_error), ToastTime.Long);
        }

    }

    @Override
    public void onErrorRequest(List<ErrorsList> errorsList, boolean showInPage) {
        String errorText = "";
        try {
            errorText = GetMessageFromErrors.getAll(errorsList);
            // Empty joined text shows no toast, though the list is still logged.
            if (!errorText.equals(""))
                UiCommon.showToast(MyApplication.getContext(), ToastType.Error, errorText, ToastTime.Long);
            UiCommon.log("MyServiceSyncCallback onErrorRequest: " + errorsList);
        } catch (Exception e) {
            UiCommon.showToast(MyApplication.getContext(), ToastType.Error, MyApplication.getContext().getString(ir.lanveto.asatid.R.string.service_error), ToastTime.Long);
        }
    }

    @Override
    public void onErrorRequest(ErrorTypeLogin errorLogin) {
        try {
            // A null errorLogin lands in the catch and shows service_error.
            String errorText = errorLogin.getMessage();
            UiCommon.showToast(MyApplication.getContext(), ToastType.Error, errorText, ToastTime.Long);
            UiCommon.log("MyServiceSyncCallback onErrorRequest: " + errorLogin);
        } catch (Exception e) {
            UiCommon.showToast(MyApplication.getContext(), ToastType.Error, MyApplication.getContext().getString(ir.lanveto.asatid.R.string.service_error), ToastTime.Long);
        }
    }

    @Override
    public void onErrorRequest(List<GradeErrorList> errorsList, int type) {

        try {
            // Uses the grade_list_status_id texts; as above, no toast is shown when they join to
            // nothing.
            String errorText = GetMessageFromErrors.getAllGradeErrorList(errorsList);
            if (!errorText.equals(""))
                UiCommon.showToast(MyApplication.getContext(), ToastType.Error, errorText, ToastTime.Long);
            UiCommon.log("MyServiceSyncCallback onErrorRequest: " + errorsList);
        } catch (Exception e) {
            UiCommon.showToast(MyApplication.getContext(), ToastType.Error, MyApplication.getContext().getString(ir.lanveto.asatid.R.string.service_error), ToastTime.Long);
        }
    }
}
