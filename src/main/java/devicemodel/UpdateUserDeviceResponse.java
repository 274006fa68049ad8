/*
 * Holds the update-user-device answer as a status, a description and a nested data object, each
 * stored and returned as-is.
 */
package devicemodel;

/**
 * Answer of the update-user-device call.
 */
public class UpdateUserDeviceResponse {
    private String status;
    private String description;
    /**
     * Null until set; the user id and token live in this object.
     */
    private UserDeviceData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UserDeviceData getData() {
        return data;
    }

    public void setData(UserDeviceData data) {
        this.data = data;
    }

}
