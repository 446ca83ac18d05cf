/*
 * Turns parsed 422 error lists into one newline-separated string for toasts. Each list element
 * contributes the text of its status or grade_list_status_id arrays, built by get, which keeps
 * only non-empty string entries.
 */
package ir.lanveto.asatid.services.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetMessageFromErrors {

    /**
     * Parses the raw body itself; any parsing error is printed and an empty string is returned.
     */
    public static String getAll(String error) {
        List<ErrorsList> errorsLists;
        String allMessage = "";
        try {
            JsonElement jelement = new JsonParser().parse(error);
            Type listType = new TypeToken<List<ErrorsList>>() {
            }.getType();
            errorsLists = RestClient.getGson().fromJson(jelement, listType);
            if (errorsLists != null && errorsLists.size() > 0) {

                for (int i = 0; i < errorsLists.size(); i++) {
                    // A newline goes before every element after the first, so the entries appear
                    // one per line.
                    allMessage = (i == 0 ? allMessage + "" : allMessage + "\n") + GetMessageFromErrors.get(errorsLists.get(i).getErrors().getStatus());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return allMessage;

    }

    public static String getAll(List<ErrorsList> errorsLists) {
        String allMessage = "";
        try {
            if (errorsLists != null && errorsLists.size() > 0) {

                for (int i = 0; i < errorsLists.size(); i++) {
                    // An element with null errors throws here; the catch keeps the text built so
                    // far, so earlier elements still show.
                    String errorText = GetMessageFromErrors.get(errorsLists.get(i).getErrors().getStatus());
                    allMessage = (i == 0 ? allMessage + "" : allMessage + "\n") + errorText;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return allMessage;

    }

    public static String getAllGradeErrorList(List<GradeErrorList> errorsLists) {
        String allMessage = "";
        try {
            if (errorsLists != null && errorsLists.size() > 0) {

                for (int i = 0; i < errorsLists.size(); i++) {
                    // Joins the same way as getAll, but reads grade_list_status_id from each
                    // GradeErrorList.
                    String errorText = GetMessageFromErrors.get(errorsLists.get(i).getErrors().getGrade_list_status_id());
                    allMessage = (i == 0 ? allMessage + "" : allMessage + "\n") + errorText;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return allMessage;

    }

    /**
     * Example: [["Name", null, "null", "required"], [5]] gives " Name required\n". Non-strings and
     * "null" are skipped, every kept word gets a leading space, and an array with nothing kept
     * adds an empty line.
     */
    public static String get(List<Object[]> arrList) {
        List<Object[]> errors = arrList;
        String showMessage = "";
        if (errors != null && errors.size() > 0) {
            for (int i = 0; i < errors.size(); i++) {
                ArrayList message = new ArrayList<>(Arrays.asList(errors.get(i)));
                String msgString = "";
                for (int j = 0; j < message.size(); j++) {
                    if (message.get(j) != null && message.get(j) instanceof String) {
                        String val = (String) message.get(j);
                        // skip empty and literal "null" entries
                        if (val != null && !val.equals("") && !val.equals("null"))
                            msgString = msgString + " " + val;
                    }
                }
                showMessage = (i == 0 ? showMessage + "" : showMessage + "\n") + (msgString.equals("") ? "" : msgString);
            }
        }
        return showMessage;
    }


}
