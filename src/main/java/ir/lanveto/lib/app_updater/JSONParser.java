/*
 * Turns a server response into an UpdateInfo: it always records "status" when present, and only
 * for status 0 does it read "result" as a string, parse that string again as a nested JSON object,
 * and copy each key found there into a Result. Keys that are absent leave the matching Result
 * setter uncalled. Any JSONException thrown along the way makes the whole call return null, never
 * a partly filled object.
 */
package ir.lanveto.lib.app_updater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JSONParser {

    private static final String KEY_RESULT = "result";

    private static final String KEY_STATUS = "status";

    private static final String KEY_VERSION_CODE = "id";

    private static final String KEY_VERSION_NAME = "version";

    private static final String KEY_URL = "url";

    private static final String KEY_MARKET_URL = "market_url";

    private static final String KEY_REQUIRED = "required";

    private static final String KEY_RELEASE_NOTES = "notes";

    private static final String KEY_IS_PUBLIC = "is_public";

    private static final String KEY_IS_MARKET_VERIFIED = "is_market_verified";

    /**
     * An input with no "status" key gives an UpdateInfo with nothing set; a present key holding a
     * value of the wrong type throws, so the method returns null.
     */
    public static UpdateInfo parse(JSONObject jsonObject) {

        UpdateInfo updateInfo;

        try {
            updateInfo = new UpdateInfo();

            if (jsonObject.has(KEY_STATUS)) {
                int status = jsonObject.getInt(KEY_STATUS);

                updateInfo.setStatus(status);

                // Any status other than 0, or a missing "result", returns an UpdateInfo that
                // carries only the status.
                if (status == 0 && jsonObject.has(KEY_RESULT)) {
                    UpdateInfo.Result result = new UpdateInfo.Result();

                    String resultString = jsonObject.getString(KEY_RESULT);

                    // A result that is empty or the literal text "null" means no update data, so
                    // the UpdateInfo is returned without a Result attached.
                    if (resultString == null || resultString.equals("null") || resultString.equals("")) {
                        return updateInfo;
                    }

                    JSONObject resultJSONObject = new JSONObject(resultString);

                    if (resultJSONObject.has(KEY_VERSION_CODE)) {
                        result.setVersionCode(resultJSONObject.getInt(KEY_VERSION_CODE));
                    }

                    if (resultJSONObject.has(KEY_VERSION_NAME)) {
                        result.setVersionName(resultJSONObject.getString(KEY_VERSION_NAME));
                    }

                    if (resultJSONObject.has(KEY_URL)) {
                        result.setUrl(resultJSONObject.getString(KEY_URL));
                    }

                    if (resultJSONObject.has(KEY_MARKET_URL)) {
                        result.setMarketUrl(resultJSONObject.getString(KEY_MARKET_URL));
                    }

                    if (resultJSONObject.has(KEY_REQUIRED)) {
                        result.setRequired(resultJSONObject.getBoolean(KEY_REQUIRED));
                    }

                    if (resultJSONObject.has(KEY_IS_PUBLIC)) {
                        result.setIsPublic(resultJSONObject.getBoolean(KEY_IS_PUBLIC));
                    }

                    if (resultJSONObject.has(KEY_IS_MARKET_VERIFIED)) {
                        result.setIsMarketVerified(resultJSONObject.getBoolean(KEY_IS_MARKET_VERIFIED));
                    }

                    if (resultJSONObject.has(KEY_RELEASE_NOTES)) {
                        JSONArray notesJSONArray = resultJSONObject.getJSONArray(KEY_RELEASE_NOTES);
                        StringBuilder releaseNotes = new StringBuilder();

                        // Each note is trimmed and followed by the platform line separator, so ["a
                        // ", " b"] becomes "a\nb\n" on Unix-like systems, including a trailing
                        // separator.
                        for (int i = 0; i < notesJSONArray.length(); i++) {
                            releaseNotes.append(notesJSONArray.getString(i).trim());
                            releaseNotes.append(System.getProperty("line.separator"));
                        }

                        result.setNotes(releaseNotes.toString());
                    }

                    // The Result is attached only after every key parses without error.
                    updateInfo.setResult(result);
                }
            }

            return updateInfo;
        } catch (JSONException ex) {
            return null;
        }
    }
}
