/*
 * Push-style source: subscribe registers a Subscriber, whose Async-marked onValue receives
 * Value<T> objects.
 */
package subscription;

import androidx.annotation.NonNull;

import markers.Async;

public interface Publisher<T> {
    public interface Subscriber<T> {
        @Async
        void onValue(Value<T> value);
    }
    void subscribe(@NonNull Subscriber<T> subscriber);
}
