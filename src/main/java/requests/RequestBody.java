package requests;

import com.solmetro.launcher.api.BodySerializer;

/**
 * A request or response body: an object in a content type. Text is made and read by the
 * serializer registered for the object's class and the content type.
 */
public class RequestBody {

    private final ContentType contentType;
    private final Object content;

    public RequestBody(ContentType contentType, Object content) {
        this.contentType = contentType;
        this.content = content;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public String getContent() {
        if (content == null || content instanceof String) {
            return (String) content;
        }
        BodySerializer serializer = BodySerializer.ConverterRegistry.getSerializer(content.getClass(), contentType);
        if (serializer == null) {
            throw new IllegalStateException("No serializer for " + content.getClass().getName() + " as " + contentType);
        }
        return serializer.serialize(content);
    }

    public <T> T parseAs(Class<T> cls) {
        BodySerializer<T> serializer = BodySerializer.ConverterRegistry.getSerializer(cls, contentType);
        if (serializer == null) {
            throw new IllegalArgumentException("No serializer for " + cls.getName() + " as " + contentType);
        }
        return serializer.deserialize(getContent());
    }
}
