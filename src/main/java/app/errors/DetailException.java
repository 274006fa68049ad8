package app.errors;

/**
 * A custom exception that contains additional details about the error.
 */
public class DetailException extends Exception {

    private final String detail;

    /**
     * Only detail is stored; the exception message stays null.
     */
    public DetailException(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
