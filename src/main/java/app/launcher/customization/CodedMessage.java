package app.launcher.customization;

/**
 * An error a launcher server returns in place of a result: a numeric code and its text.
 */
public class CodedMessage {

    private final int code;
    private final String message;

    private CodedMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static CodedMessage of(int code, String message) {
        return new CodedMessage(code, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
