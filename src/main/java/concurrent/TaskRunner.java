/*
 * Runs a Computation and returns its result; Keep stops shrinkers from removing it.
 */
package concurrent;

import androidx.annotation.Keep;

@Keep
public interface TaskRunner {
    public interface Computation<T> {
        T execute();
    }
    <T> T runComputation(Computation<T> computation);
}
