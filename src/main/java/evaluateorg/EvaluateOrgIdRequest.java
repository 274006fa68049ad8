/*
 * Carries four text fields for the evaluate-organisation body, each a plain getter and setter pair
 * and null until set; the class checks none of them and ties none to another.
 */
package evaluateorg;

/**
 * Body of the evaluate-organisation call.
 */
public class EvaluateOrgIdRequest {
    /**
     * Market code and org id are separate fields, and the class requires neither.
     */
    private String marketCode;
    private String orgId;
    private String appName;
    private String appPackage;

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

}
