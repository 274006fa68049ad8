/*
 * Shortens stack traces by dropping back-to-back repeats of a frame sequence. collapseRepeats
 * walks the frames and remembers where each frame was last seen; when a frame recurs,
 * isRepeatingSequence checks whether the frames since that point repeat at once.
 */
package app.trace;

import java.util.HashMap;
import java.util.Map;

public class StackTraceCollapser implements StackTraceFilter {

    private final int maxRepeats;

    public StackTraceCollapser() {
        this(1);
    }

    public StackTraceCollapser(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    /**
     * True when elements[afterFrom..afterTo-1] is followed at once by an equal copy; false when
     * that copy would run past the end of the array.
     */
    private static boolean isRepeatingSequence(
            StackTraceElement[] elements, int afterFrom, int afterTo) {

        int windowSize = afterTo - afterFrom;
        int secondEnd = afterTo + windowSize;

        if (secondEnd > elements.length) return false;

        for (int i = 0; i < windowSize; i++) {
            if (!elements[afterFrom + i].equals(elements[afterTo + i])) return false;
        }
        return true;
    }

    // Drops repeated frame sequences, keeping at most maxRepeats copies of each.
    private static StackTraceElement[] collapseRepeats(
            StackTraceElement[] elements, int maxRepeats) {

        Map<StackTraceElement, Integer> lastSeen = new HashMap<>();
        StackTraceElement[] output = new StackTraceElement[elements.length];

        int outIndex = 0;
        int repeats = 1;
        int afterIndex;

        for (int cursor = 0; cursor < elements.length; cursor = afterIndex + 1) {
            StackTraceElement element = elements[cursor];
            Integer triggerAt = lastSeen.get(element);

            if (triggerAt != null && isRepeatingSequence(elements, triggerAt, cursor)) {
                int spanLength = cursor - triggerAt;

                // A maxRepeats below 1 acts like 1, because the first copy is always emitted frame
                // by frame. For example, [a,b,a,b,a,b,c] gives [a,b,c] with maxRepeats 1 and
                // [a,b,a,b,c] with 2.
                if (repeats < maxRepeats) {
                    System.arraycopy(elements, cursor, output, outIndex, spanLength);
                    outIndex += spanLength;
                    repeats++;
                }

                afterIndex = cursor + spanLength - 1;
            } else {
                output[outIndex] = elements[cursor];
                outIndex++;
                repeats = 1;
                afterIndex = cursor;
            }

            // Records only the frame at cursor; the other frames of a skipped span keep their
            // earlier indices.
            lastSeen.put(element, cursor);
        }

        StackTraceElement[] result = new StackTraceElement[outIndex];
        System.arraycopy(output, 0, result, 0, outIndex);
        return result;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] elements) {
        StackTraceElement[] collapsed = collapseRepeats(elements, maxRepeats);
        // Returns the same array object when nothing was removed, including for empty input.
        return collapsed.length < elements.length ? collapsed : elements;
    }
}
