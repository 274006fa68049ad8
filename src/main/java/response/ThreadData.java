/*
 * Holds one thread as the server stores it: id, number, name, snippet and update time, all as
 * strings. ThreadResponse lists these per page.
 */
package response;

/**
 * One thread as the server stores it.
 */
public class ThreadData {
    private String threadId;
    private String number;
    private String name;
    private String snippet;
    /**
     * Kept as the text received; nothing here parses it as a date or time.
     */
    private String updatedOn;

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

}
