package androidx.window.layout

import android.app.Activity

/**
 * Implementations of c and d return w_2; a() always hands out y_2 wrapped by the current
 * decorator.
 */
interface WindowMetricsCalculator {

    fun c(activity: Activity): w_2

    fun d(activity: Activity): w_2

    companion object {

        /**
         * Identity by default, so a() returns y_2 unchanged until b is called.
         */
        private var decorator: (WindowMetricsCalculator) -> WindowMetricsCalculator = { it }

        /** Returns the base calculator passed through the currently configured decorator. */
        @JvmStatic
        fun a(): WindowMetricsCalculator {
            return decorator(y_2)
        }

        /**
         * Replaces the current decorator so that calculators returned by [a] are decorated by
         * [overridingDecorator].
         */
        @JvmStatic
        fun b(overridingDecorator: z_2) {
            // Replaces rather than stacks: only the latest decorator applies.
            decorator = overridingDecorator::decorate
        }

        /** Removes the current decoration so that [a] returns the base calculator. */
        @JvmStatic
        fun reset() {
            decorator = { it }
        }
    }
}
