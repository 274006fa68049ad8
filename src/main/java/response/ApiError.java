/*
 * Holds the error the server sends in place of a result. ThreadResponse carries one alongside its
 * page of threads.
 */
package response;

/**
 * Error the server reports instead of a result.
 */
public class ApiError {
    /**
     * Boxed, so an error without a code reads back as null rather than 0.
     */
    private Integer errorCode;
    private String message;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
