/*
 * A mutable bean in which entries stays null until set; setEntries keeps the very list it is
 * given, not a copy.
 */
package brandingmodel;

/**
 * The FAQ entries of one language.
 */
public class FaqLanguage {
    private String language;
    private java.util.List<FaqEntry> entries;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public java.util.List<FaqEntry> getEntries() {
        return entries;
    }

    public void setEntries(java.util.List<FaqEntry> entries) {
        this.entries = entries;
    }

}
