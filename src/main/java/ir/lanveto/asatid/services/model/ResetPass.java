/*
 * Password-reset request holding a national code and a mobile number. Gson writes the public
 * snake_case fields as keys, while the accessors use camelCase names for the same fields.
 */
package ir.lanveto.asatid.services.model;

public class ResetPass {

    public String national_code;
    public String mobile;

    public ResetPass(String national_code,String mobile){
        this.national_code = national_code;
        this.mobile = mobile;
    }

    public String getNationalCode() {
        return national_code;
    }

    public void setNationalCode(String nationalCode) {
        this.national_code = nationalCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
