package brandingmodel;

/**
 * FAQs of the organisation per platform.
 */
public class Faqs {
    private FaqPlatform android;

    public FaqPlatform getAndroid() {
        return android;
    }

    public void setAndroid(FaqPlatform android) {
        this.android = android;
    }

}
