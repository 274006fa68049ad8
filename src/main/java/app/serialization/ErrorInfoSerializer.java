/*
 * Turns an error JSON payload into a numeric code plus message, returning null whenever the
 * expected fields are absent or the text is not JSON.
 */
package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import com.solmetro.launcher.api.BodySerializer;
import app.launcher.customization.CodedMessage;

/**
 * Converter for Error Info JSON objects.
 */
public class ErrorInfoSerializer implements BodySerializer<CodedMessage> {

    @Override
    public String serialize(CodedMessage object) {
        // Always throws, so this converter is read-only.
        throw new UnsupportedOperationException("No need for serialization");
    }

    @Override
    public CodedMessage deserialize(String serialized) {
        try {
            JSONObject jsonObject = new JSONObject(serialized);
            if (!jsonObject.has("error")) {
                return null;
            }

            JSONObject jsonErrorObject = jsonObject.getJSONObject("error");

            int errorCode;
            // "errorCode" takes precedence over "code"; optInt yields -1 when the value cannot be
            // read as an int.
            if (jsonErrorObject.has("errorCode")) {
                errorCode = jsonErrorObject.optInt("errorCode", -1);
            } else if (jsonErrorObject.has("code")) {
                errorCode = jsonErrorObject.optInt("code", -1);
            } else {
                return null;
            }

            // The message is name, then " : ", then description: {"name":"A","description":"B"}
            // gives "A : B", only a name gives "A : ", and neither gives "".
            StringBuilder retVal = new StringBuilder();
            if (jsonErrorObject.has("name")) {
                retVal.append(jsonErrorObject.optString("name"));
                retVal.append(" : ");
            }
            if (jsonErrorObject.has("description")) {
                retVal.append(jsonErrorObject.optString("description"));
            }

            return CodedMessage.of(errorCode, retVal.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
