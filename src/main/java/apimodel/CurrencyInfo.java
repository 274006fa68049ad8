/*
 * Bean for the billing currency's code and display symbol; both stay null until set, and UserInfo
 * carries it as its currencyInfo.
 */
package apimodel;

/**
 * Currency the account is billed in.
 */
public class CurrencyInfo {
    private String currencyCode;
    private String currencySymbol;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

}
