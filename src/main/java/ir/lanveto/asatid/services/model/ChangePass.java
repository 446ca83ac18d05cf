/*
 * Request body for a password change. Gson writes its three fields under these snake_case names,
 * and it has no getters.
 */
package ir.lanveto.asatid.services.model;

public class ChangePass {

    private String old_password;
    private String new_password;
    private String confirm_password;

    public ChangePass(String old_password, String new_password, String confirm_password) {
        this.old_password = old_password;
        this.new_password = new_password;
        this.confirm_password = confirm_password;
    }
}
