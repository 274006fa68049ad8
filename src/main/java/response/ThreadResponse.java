/*
 * Holds one page of threads as the server returns it. It carries the thread list, a cursor string,
 * and an ApiError for a failure the server reports instead of a result.
 */
package response;

/**
 * One page of threads.
 */
public class ThreadResponse {
    private java.util.List<ThreadData> threads;
    private String cursor;
    private ApiError error;

    public java.util.List<ThreadData> getThreads() {
        return threads;
    }

    public void setThreads(java.util.List<ThreadData> threads) {
        this.threads = threads;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public ApiError getError() {
        return error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

}
