package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import com.solmetro.launcher.api.BodySerializer;
import sender.SenderId;

/**
 * Converter for {@code SenderId} JSON payloads.
 */
public class SenderIdSerializer implements BodySerializer<SenderId> {
    /**
     * Generates a JSON payload that wraps the sender ID in {@code respBody}.
     */
    @Override
    public String serialize(SenderId object) {
        // For example, sender ID "abc" encodes as {"respBody":{"senderId":"abc"}}, the same shape
        // parseSenderId reads back.
        JSONObject root = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.put("senderId", object.getSenderId());
            root.put("respBody", body);
        } catch (JSONException ignored) {
        }
        return root.toString();
    }

    @Override
    public SenderId deserialize(String serialized) {
        try {
            JSONObject jsonObject = new JSONObject(serialized);
            return parseSenderId(jsonObject);
        } catch (JSONException e) {
            // Invalid JSON, a missing respBody or a missing senderId all decode to null.
            return null;
        }
    }

    /**
     * Extracts the sender ID from the response payload.
     *
     * @param root JSON root object containing {@code respBody}
     * @return Parsed sender ID payload
     * @throws JSONException when the expected fields are missing
     */
    private SenderId parseSenderId(JSONObject root) throws JSONException {
        JSONObject body = root.getJSONObject("respBody");
        String id = body.getString("senderId");
        return new SenderId(id);
    }
}
