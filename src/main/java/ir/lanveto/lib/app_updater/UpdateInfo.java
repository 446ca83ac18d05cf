package ir.lanveto.lib.app_updater;

/**
 * An update-check answer as JSONParser reads it: the server status and, when the status is 0, the
 * offered version in Result.
 */
public class UpdateInfo {

    private int status;

    private Result result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null when the answer carried no status, a status other than 0, or an empty result.
     */
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * The version the server offers.
     */
    public static class Result {

        private int versionCode;

        private String versionName;

        private String url;

        private String marketUrl;

        private boolean required;

        private boolean isPublic;

        private boolean isMarketVerified;

        /**
         * The release notes, one per line.
         */
        private String notes;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        /**
         * Address of the apk file.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setMarketUrl(String marketUrl) {
            this.marketUrl = marketUrl;
        }

        /**
         * A required update can't be put off: its dialog is not cancelable.
         */
        public boolean isRequired() {
            return required;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }

        public void setIsPublic(boolean isPublic) {
            this.isPublic = isPublic;
        }

        public void setIsMarketVerified(boolean isMarketVerified) {
            this.isMarketVerified = isMarketVerified;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }
    }
}
