package ir.lanveto.asatid.services.model;

/**
 * Answer of the login call. year and semester are the current term of the teacher; the semester is
 * the id of a SEMESTER domain (a Term id).
 */
public class LoginRes {

    private String token;
    private int year;
    private int semester;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getYear() {
        return year;
    }

    public int getSemester() {
        return semester;
    }
}
