/*
 * The languages list stays null until setLanguages stores the given list as it is.
 */
package brandingmodel;

/**
 * FAQ languages for one platform.
 */
public class FaqPlatform {
    private java.util.List<FaqLanguage> languages;

    public java.util.List<FaqLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(java.util.List<FaqLanguage> languages) {
        this.languages = languages;
    }

}
