package sender;

/**
 * The push sender ID the app store service hands out.
 */
public class SenderId {

    private final String senderId;

    public SenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderId() {
        return senderId;
    }
}
