/*
 * Plain holder of a username and password pair. AccountsHelper.getAccounts builds one per stored
 * account through the no-argument constructor and the setters.
 */
package ir.lanveto.asatid.services.model;

public class Login {

    private String username;
    private String password;

    public Login() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
