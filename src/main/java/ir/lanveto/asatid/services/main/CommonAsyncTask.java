/*
 * Runs one REST call on a background thread and turns its Retrofit response into callback calls on
 * the main thread. A subclass supplies doInBackground, and an execute method stores the callback,
 * may show a progress dialog, and then starts the task. onPostExecute closes the dialog and uses
 * Gson to parse a successful body into the type argument captured by the constructor. Failures are
 * sorted by HTTP status into the matching onErrorRequest overload, and any exception thrown along
 * the way goes to onFailureRequest.
 */
package ir.lanveto.asatid.services.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.lanveto.asatid.util.ProgressDialogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public abstract class CommonAsyncTask<R> extends AsyncTask<Void, Void, Response<ResponseBody>> {

    /**
     * The first type argument of the concrete subclass, for example GeneralWebResult for
     * SetMessageReadTask; Gson builds R from it.
     */
    private Type responseType;
    private Type errorType;
    protected ProgressDialog											mProgressDialog;
    protected ServiceSyncCallback<R>									mCallback;

    /**
     * This reads the generic superclass, so a subclass must extend CommonAsyncTask<X> directly
     * with a concrete X for the cast and responseType to work.
     */
    protected CommonAsyncTask() {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass == null) {
        } else {
            Type[] types = ((ParameterizedType) superClass).getActualTypeArguments();

            if (types != null && types.length > 0)
                responseType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

            // CommonAsyncTask has a single type parameter, so for a direct subclass the array
            // holds one entry and errorType stays null.
            if (types != null && types.length > 1)
                errorType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];

        }
    }

    public void executeWithProgress(Context context, int messageId, ServiceSyncCallback<R> callback) {
        executeWithProgress(context, context.getString(messageId), callback);
    }

    /**
     * The callback is set before execute() because onPostExecute calls mCallback without a null
     * check.
     */
    public void executeWithProgress(Context context, String message, ServiceSyncCallback<R> callback) {
        mProgressDialog = ProgressDialogUtils.createProgressDialog(context, message);
        mProgressDialog.show();
        this.mCallback = callback;
        this.execute();

    }

    public void executeWithoutProgress(ServiceSyncCallback<R> callback) {
        this.mCallback = callback;
        this.execute();
    }

    public void executeWithProgress(Context context, int messageId) {
        executeWithProgress(context, context.getString(messageId));
    }

    /**
     * Without a callback of the caller's, the default handlers toast any error.
     */
    public void executeWithProgress(Context context, String message) {
        executeWithProgress(context, message, new MyServiceSyncCallback<R>() {
        });
    }

    private void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onCancelled(Response<ResponseBody> result) {
        super.onCancelled(result);

        closeProgressDialog();
    }

    @Override
    protected void onPostExecute(Response<ResponseBody> result) {
        super.onPostExecute(result);
        try {
            closeProgressDialog();
            if (result.isSuccessful()) {
                if (result != null && result.body() != null) {

                    try {
                        String data = result.body().string();
                        Gson gson = new Gson();
                        // Gson builds R from the raw JSON text; if reading or parsing throws, the
                        // callback still gets onResponseRequest, with null.
                        R invData = gson.fromJson(data, responseType);
                        mCallback.onResponseRequest(invData);
                    } catch (Exception e) {
                        mCallback.onResponseRequest(null);
                    }
                } else {
                    mCallback.onResponseRequest(null);
                }

            } else {
                // For a non-2xx status, the raw error body is read once as text and then parsed
                // according to the status code below.
                String errorData = result.errorBody().string();

                if (errorData != null) {
                    // A 401 body is read as a single ErrorTypeLogin object, not as a list.
                    if (result.code() == 401) {
                        ErrorTypeLogin errorLogin = new Gson().fromJson(errorData, ErrorTypeLogin.class);
                        mCallback.onErrorRequest(errorLogin);
                    } else if (result.code() == 422) {
                        // 422 bodies come in several shapes; try each format in turn
                        List<ErrorsList> errorsList = getErrorsList(errorData);
                        // The first format is used only if element 0 has a non-null errors.status,
                        // for example [{"id":1,"errors":{"status":[["Required"]]}}].
                        if (errorsList != null && errorsList.size() > 0 && errorsList.get(0).getErrors() != null && errorsList.get(0).getErrors().getStatus() != null)
                            mCallback.onErrorRequest(errorsList, false);
                        else {

                            List<SimpleErrorList> simpleErrorList = getSimpleErrorList(errorData);

                            // The second format is a list whose first entry carries a non-empty
                            // message.
                            if (simpleErrorList != null && simpleErrorList.size() > 0 && simpleErrorList.get(0).getMessage() != null && !simpleErrorList.get(0).getMessage().equals(""))
                                mCallback.onErrorRequest(simpleErrorList);
                            else {
                                // This is the last resort and is taken without any check, so a
                                // body that fits neither earlier format still goes to the
                                // grade-list overload.
                                List<GradeErrorList> gradeErrorLists = getGradeErrorList(errorData);
                                mCallback.onErrorRequest(gradeErrorLists, 0);
                            }
                        }

                    } else {
                        // Any other status, such as 404 or 500, is read as a SimpleErrorList
                        // array; a body that is not a JSON array makes Gson throw into
                        // onFailureRequest.
                        List<SimpleErrorList> simpleErrorList = getSimpleErrorList(errorData);

                        mCallback.onErrorRequest(simpleErrorList);
                    }


                }


            }
        } catch (Exception e) {

            mCallback.onFailureRequest(e);
        }
    }


    /**
     * The empty anonymous TypeToken subclass keeps the generic list type, so Gson can build typed
     * elements.
     */
    private List<ErrorsList> getErrorsList(String errors) {
        Type listType = new TypeToken<List<ErrorsList>>() {
        }.getType();
        return new Gson().fromJson(errors, listType);
    }

    private List<SimpleErrorList> getSimpleErrorList(String errors) {
        Type listType = new TypeToken<List<SimpleErrorList>>() {
        }.getType();
        return new Gson().fromJson(errors, listType);

    }

    private List<GradeErrorList> getGradeErrorList(String errors) {
        Type listType = new TypeToken<List<GradeErrorList>>() {
        }.getType();
        return new Gson().fromJson(errors, listType);
    }


}
