/*
 * Callback for one service request: a typed success result, four onErrorRequest overloads for
 * differing error payloads, and a thrown-failure hook.
 */
package ir.lanveto.asatid.services.main;

import java.util.List;

public interface ServiceSyncCallback<R> {
    void onResponseRequest(R results);

    void onErrorRequest(List<ErrorsList> errorsLists,boolean isNetworkError);

    void onErrorRequest(List<SimpleErrorList> simpleErrorLists);

    void onErrorRequest(List<GradeErrorList> gradeErrorList, int code);

    void onErrorRequest(ErrorTypeLogin errorLogin);

    void onFailureRequest(Throwable t);
}
