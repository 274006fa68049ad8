/*
 * A plain mutable bean: every field starts null and each setter stores its argument without
 * checks. Callers must therefore handle null, and the links, phone numbers and email arrive as
 * unchecked text.
 */
package brandingmodel;

/**
 * Branding and options of the organisation.
 */
public class Organization {
    /**
     * Both images are kept as plain strings; this class does not say or check how the image is
     * encoded.
     */
    private String operatorIcon;
    private String aboutUsImage;
    /**
     * These links are plain strings, and nothing here checks that they are well formed.
     */
    private String privacyUrl;
    private String termsUrl;
    private String helpUrl;
    /**
     * Phone numbers and the email are kept exactly as given, formatting included.
     */
    private String customerCarePhone;
    private String customerCareEmail;
    private String supportPhone;
    /**
     * These texts are shown as they are stored; no trimming or defaulting happens here.
     */
    private String accessibilityText;
    private String welcomeText;
    private String brandingHeader;
    private String footerText;
    private String legalText;
    /**
     * This is the only nested object. FAQs are reached as faqs, then android, then languages, then
     * entries, and any step on that path may be null.
     */
    private Faqs faqs;
    /**
     * This is a String, not a boolean, and this class does not parse it, so each reader decides
     * which text counts as set.
     */
    private String disableFcmTopicSubscription;
    private String zendeskIdentifierKey;

    public String getOperatorIcon() {
        return operatorIcon;
    }

    public void setOperatorIcon(String operatorIcon) {
        this.operatorIcon = operatorIcon;
    }

    public String getAboutUsImage() {
        return aboutUsImage;
    }

    public void setAboutUsImage(String aboutUsImage) {
        this.aboutUsImage = aboutUsImage;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getCustomerCarePhone() {
        return customerCarePhone;
    }

    public void setCustomerCarePhone(String customerCarePhone) {
        this.customerCarePhone = customerCarePhone;
    }

    public String getCustomerCareEmail() {
        return customerCareEmail;
    }

    public void setCustomerCareEmail(String customerCareEmail) {
        this.customerCareEmail = customerCareEmail;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public void setSupportPhone(String supportPhone) {
        this.supportPhone = supportPhone;
    }

    public String getAccessibilityText() {
        return accessibilityText;
    }

    public void setAccessibilityText(String accessibilityText) {
        this.accessibilityText = accessibilityText;
    }

    public String getWelcomeText() {
        return welcomeText;
    }

    public void setWelcomeText(String welcomeText) {
        this.welcomeText = welcomeText;
    }

    public String getBrandingHeader() {
        return brandingHeader;
    }

    public void setBrandingHeader(String brandingHeader) {
        this.brandingHeader = brandingHeader;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public String getLegalText() {
        return legalText;
    }

    public void setLegalText(String legalText) {
        this.legalText = legalText;
    }

    public Faqs getFaqs() {
        return faqs;
    }

    public void setFaqs(Faqs faqs) {
        this.faqs = faqs;
    }

    public String getDisableFcmTopicSubscription() {
        return disableFcmTopicSubscription;
    }

    public void setDisableFcmTopicSubscription(String disableFcmTopicSubscription) {
        this.disableFcmTopicSubscription = disableFcmTopicSubscription;
    }

    public String getZendeskIdentifierKey() {
        return zendeskIdentifierKey;
    }

    public void setZendeskIdentifierKey(String zendeskIdentifierKey) {
        this.zendeskIdentifierKey = zendeskIdentifierKey;
    }

}
