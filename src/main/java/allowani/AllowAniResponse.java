/*
 * Plain bean for the caller-id read answer; allowAni is a boxed Boolean, so an answer that leaves
 * the flag out reads back as null rather than false, and callers must check before unboxing.
 */
package allowani;

/**
 * Whether the identity shows its number to callees.
 */
public class AllowAniResponse {
    private String code;
    private String message;
    private Boolean allowAni;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getAllowAni() {
        return allowAni;
    }

    public void setAllowAni(Boolean allowAni) {
        this.allowAni = allowAni;
    }

}
