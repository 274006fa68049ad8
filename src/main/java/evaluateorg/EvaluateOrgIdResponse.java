/*
 * Holds the evaluate-organisation answer as plain fields with getter and setter pairs: text codes
 * and ids, six feature switches, a countdown value, a preferences string, and nested objects for
 * plans and branding. Nothing is derived or checked here; each getter returns exactly what its
 * setter last stored.
 */
package evaluateorg;

/**
 * Settings of the organisation a market code or org id names.
 */
public class EvaluateOrgIdResponse {
    /**
     * Kept as text; the class neither parses nor checks it.
     */
    private String responseCode;
    /**
     * organizationId and orgId are two separate fields with no link between them; setting one
     * leaves the other as it was.
     */
    private String organizationId;
    private String orgId;
    private String commsCountryId;
    private String commsRegionId;
    /**
     * The six switches are primitive booleans, so an unset switch reads false rather than null; a
     * caller cannot tell an absent value from false.
     */
    private boolean gdprCompliant;
    private boolean eulaRequired;
    private boolean editingAllowed;
    private boolean alertReferenceEnabled;
    private boolean dccUpdated;
    private boolean ivrOtpEnabled;
    /**
     * A primitive int, so it reads 0 when never set; the class gives it no unit or range.
     */
    private int otpCountDownTimer;
    /**
     * Preferences are stored as one unparsed string.
     */
    private String orgPreferences;
    /**
     * Null until set; holds the list of offered plans.
     */
    private PlanDetails planDetails;
    /**
     * Named by its full package path, so brandingmodel.Organization needs no import; null until
     * set.
     */
    private brandingmodel.Organization organization;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCommsCountryId() {
        return commsCountryId;
    }

    public void setCommsCountryId(String commsCountryId) {
        this.commsCountryId = commsCountryId;
    }

    public String getCommsRegionId() {
        return commsRegionId;
    }

    public void setCommsRegionId(String commsRegionId) {
        this.commsRegionId = commsRegionId;
    }

    public boolean isGdprCompliant() {
        return gdprCompliant;
    }

    public void setGdprCompliant(boolean gdprCompliant) {
        this.gdprCompliant = gdprCompliant;
    }

    public boolean isEulaRequired() {
        return eulaRequired;
    }

    public void setEulaRequired(boolean eulaRequired) {
        this.eulaRequired = eulaRequired;
    }

    public boolean isEditingAllowed() {
        return editingAllowed;
    }

    public void setEditingAllowed(boolean editingAllowed) {
        this.editingAllowed = editingAllowed;
    }

    public boolean isAlertReferenceEnabled() {
        return alertReferenceEnabled;
    }

    public void setAlertReferenceEnabled(boolean alertReferenceEnabled) {
        this.alertReferenceEnabled = alertReferenceEnabled;
    }

    public boolean isDccUpdated() {
        return dccUpdated;
    }

    public void setDccUpdated(boolean dccUpdated) {
        this.dccUpdated = dccUpdated;
    }

    public boolean isIvrOtpEnabled() {
        return ivrOtpEnabled;
    }

    public void setIvrOtpEnabled(boolean ivrOtpEnabled) {
        this.ivrOtpEnabled = ivrOtpEnabled;
    }

    public int getOtpCountDownTimer() {
        return otpCountDownTimer;
    }

    public void setOtpCountDownTimer(int otpCountDownTimer) {
        this.otpCountDownTimer = otpCountDownTimer;
    }

    public String getOrgPreferences() {
        return orgPreferences;
    }

    public void setOrgPreferences(String orgPreferences) {
        this.orgPreferences = orgPreferences;
    }

    public PlanDetails getPlanDetails() {
        return planDetails;
    }

    public void setPlanDetails(PlanDetails planDetails) {
        this.planDetails = planDetails;
    }

    public brandingmodel.Organization getOrganization() {
        return organization;
    }

    public void setOrganization(brandingmodel.Organization organization) {
        this.organization = organization;
    }

}
