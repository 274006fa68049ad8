package app.serialization;

import com.solmetro.launcher.api.BodySerializer;

/**
 * Converter for String parameters; values are passed through unchanged.
 */
public class StringSerializer implements BodySerializer<Object> {
    @Override
    public String serialize(Object object) {
        // null encodes as an empty string, so decoding gives "" back, not null.
        return object == null ? "" : object.toString();
    }

    @Override
    public Object deserialize(String serialized) {
        return serialized;
    }
}
