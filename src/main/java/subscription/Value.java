package subscription;

/**
 * One value handed to a subscriber.
 */
public interface Value<T> {
    T get();
}
