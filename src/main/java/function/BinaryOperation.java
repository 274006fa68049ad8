/*
 * Combines an outcome and a throwable into a possibly null TInput.
 */
package function;

import androidx.annotation.Nullable;

public interface BinaryOperation<TInput, TResult> {
    @Nullable
    TInput apply(TInput outcome, TResult throwable);
}
