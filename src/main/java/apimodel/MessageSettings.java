/*
 * Bean for the account's messaging options from the sign-in answer: two nullable flags and two
 * footer texts, with plain getters and setters and no checks.
 */
package apimodel;

/**
 * Messaging options of the account.
 */
public class MessageSettings {
    /**
     * Both flags are boxed Booleans; a flag the answer leaves out stays null, and unboxing it
     * without a check throws NullPointerException.
     */
    private Boolean bypassUrlShortner;
    private Boolean hasOneTimePin;
    /**
     * Two independent footer strings; setting one leaves the other unchanged.
     */
    private String footerMsg;
    private String footerNonMNOMsg;

    public Boolean getBypassUrlShortner() {
        return bypassUrlShortner;
    }

    public void setBypassUrlShortner(Boolean bypassUrlShortner) {
        this.bypassUrlShortner = bypassUrlShortner;
    }

    public Boolean getHasOneTimePin() {
        return hasOneTimePin;
    }

    public void setHasOneTimePin(Boolean hasOneTimePin) {
        this.hasOneTimePin = hasOneTimePin;
    }

    public String getFooterMsg() {
        return footerMsg;
    }

    public void setFooterMsg(String footerMsg) {
        this.footerMsg = footerMsg;
    }

    public String getFooterNonMNOMsg() {
        return footerNonMNOMsg;
    }

    public void setFooterNonMNOMsg(String footerNonMNOMsg) {
        this.footerNonMNOMsg = footerNonMNOMsg;
    }

}
