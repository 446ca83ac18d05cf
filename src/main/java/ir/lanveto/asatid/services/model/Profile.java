/*
 * Holds a teacher's names and account number. The full name joins the two name parts, and only the
 * account number has a setter.
 */
package ir.lanveto.asatid.services.model;

public class Profile {

    private String first_name;
    private String last_name;
    private String account_number;

    /**
     * Null parts are left out; null when both are missing.
     */
    public String getFullName() {
        if (first_name == null && last_name == null) {
            return null;
        }
        // A lone part leaves the joining space at one end, and trim() removes it.
        return ((first_name != null ? first_name : "") + " " + (last_name != null ? last_name : "")).trim();
    }

    public String getAccountNumber() {
        return account_number;
    }

    public void setAccountNumber(String account_number) {
        this.account_number = account_number;
    }
}
