/*
 * Finds pairs of bar-and-space patterns in a binarized image and reports their corners.
 * findEdgePoints searches rows for one pattern, climbs to its highest matching row and follows it
 * down to its last one. findPatternPoints runs that search for FIRST_PATTERN, then for
 * SECOND_PATTERN from the first one's top-end corner, and merges both into an eight-slot array.
 * findFinderPatterns repeats this across and down the image, and detect pairs the resulting list
 * with the matrix it searched.
 */
package app.finder;

import com.google.zxing.ResultPoint;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class FinderDetector {

    /**
     * scanRun steps left over at most this many set pixels before it starts counting.
     */
    private static final int MAX_SKIP_RUNS = 3;
    private static final int SCAN_STEP = 5;
    /**
     * The number of non-matching rows tolerated in a row while a pattern is followed down; the
     * 27th consecutive miss ends the trace.
     */
    private static final int MAX_GAP = 25;
    /**
     * A row continues the pattern only if its start x and its end x each differ from the previous
     * matched row by fewer than this many pixels.
     */
    private static final int MAX_CORNER_DELTA = 5;
    /**
     * The last matching row must lie at least this many rows below the top one: with the top at
     * y=40, a bottom at y=49 is dropped and a bottom at y=50 is kept.
     */
    private static final int MIN_SPAN = 10;
    private static final float MAX_RATIO_DEVIATION = 0.8f;
    /**
     * A row matches only when the summed width error divided by its total pixels is below this
     * value.
     */
    private static final float AVG_VARIANCE_LIMIT = 0.42f;

    /**
     * Slots for findEdgePoints' corners (top start, top end, bottom start, bottom end). Slots 0
     * and 1 get the first pattern's top and bottom start, 2 and 3 the second's top and bottom end,
     * 4 and 5 the first's ends, and 6 and 7 the second's starts.
     */
    private static final int[] CORNER_ORDER_A = { 0, 4, 1, 5 };
    private static final int[] CORNER_ORDER_B = { 6, 2, 7, 3 };

    /**
     * Run widths in modules, alternating set and unset and starting with a set run; the first
     * pattern sums to 17 modules over eight runs, the second to 18 over nine.
     */
    private static final int[] FIRST_PATTERN  = { 8, 1, 1, 1, 1, 1, 1, 3 };
    private static final int[] SECOND_PATTERN = { 7, 1, 1, 3, 1, 1, 1, 2, 1 };

    private FinderDetector() {
    }

    private static void placePoints(
            ResultPoint[] target, ResultPoint[] source, int[] order) {

        for (int i = 0; i < order.length; i++) {
            target[order[i]] = source[i];
        }
    }

    /**
     * Returns the arrays in the order they were found, at most one when multiple is false. The
     * loop ends when a search from column 0 finds nothing, because that search already scans down
     * to the bottom of the image.
     */
    private static List<ResultPoint[]> findFinderPatterns(
            boolean multiple, BitMatrix matrix) {

        List<ResultPoint[]> results = new ArrayList<>();

        int row = 0;
        int column = 0;
        boolean foundInRow = false;

        while (row < matrix.getHeight()) {
            ResultPoint[] pattern = findPatternPoints(matrix, row, column);

            // The four corners of a pattern are either all set or all null, so slot 0 stands for
            // the first pattern and slot 3 for the second; both null means neither pattern
            // matched.
            if (pattern[0] == null && pattern[3] == null) {
                if (!foundInRow) {
                    break;
                }
                // Continue from the first column below the lowest pattern found so far
                for (ResultPoint[] prev : results) {
                    if (prev[1] != null) {
                        row = (int) Math.max(row, prev[1].getY());
                    }
                    if (prev[3] != null) {
                        row = Math.max(row, (int) prev[3].getY());
                    }
                }
                row += SCAN_STEP;
                column = 0;
                foundInRow = false;
                continue;
            }

            results.add(pattern);

            if (!multiple) {
                break;
            }

            // One of these two corners is set here, because the case with both patterns empty was
            // handled above.
            if (pattern[2] != null) {
                column = (int) pattern[2].getX();
                row = (int) pattern[2].getY();
            } else {
                column = (int) pattern[4].getX();
                row = (int) pattern[4].getY();
            }
            foundInRow = true;
        }

        return results;
    }

    /**
     * If nothing is found, one retry runs on a copy after rotate180(). The result carries that copy, so
     * the points are in its coordinates.
     */
    public static DetectorResult detect(
            BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple)
            throws NotFoundException {

        BitMatrix matrix = image.getBlackMatrix();
        List<ResultPoint[]> patterns = findFinderPatterns(multiple, matrix);

        if (patterns.isEmpty()) {
            // rotate180 works in place, so working on the copy leaves the matrix held by image
            // unchanged.
            matrix = matrix.clone();
            matrix.rotate180();
            patterns = findFinderPatterns(multiple, matrix);
        }

        return new DetectorResult(matrix, patterns);
    }

    /**
     * Looks along row y from x toward maxX for a window of runs that fits pattern, and returns
     * {start, end} of those pixels, or null. A pixel that differs from colorState extends the
     * current run; a pixel equal to it closes the run and flips colorState. With lightSpace=false,
     * the first run counted is therefore a set one.
     */
    private static int[] scanRun(
            BitMatrix matrix, int x, int y, int maxX,
            boolean lightSpace, int[] pattern, int[] counters) {

        Arrays.fill(counters, 0, counters.length, 0);

        int limit = MAX_SKIP_RUNS;
        int cursor = x;

        // Step back over at most MAX_SKIP_RUNS set pixels
        while (matrix.get(cursor, y)) {
            // Stops at column 0 or after three steps, so a set run that began up to three pixels
            // left of x is counted from its start.
            if (cursor <= 0 || limit-- <= 0) {
                break;
            }
            cursor--;
        }

        int runIndex = 0;
        int runStart = cursor;
        boolean colorState = lightSpace;
        int lastRun = pattern.length - 1;

        while (cursor < maxX) {
            if (matrix.get(cursor, y) != colorState) {
                counters[runIndex]++;
            } else {
                if (runIndex == lastRun) {
                    float variance = computeVariance(counters, pattern, MAX_RATIO_DEVIATION);
                    if (variance < AVG_VARIANCE_LIMIT) {
                        return new int[] { runStart, cursor };
                    }

                    // On a failed match, drops the first set run and the unset run after it, so
                    // the window still starts on a set run; runIndex moves back to the slot that
                    // the closing pixel now fills.
                    runStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, lastRun - 1);

                    counters[lastRun - 1] = 0;
                    counters[lastRun] = 0;
                    runIndex--;
                } else {
                    runIndex++;
                }

                counters[runIndex] = 1;
                colorState ^= true;
            }

            cursor++;
        }

        // A window still in its last run when maxX is reached is tested too; its end is cursor -
        // 1, the last pixel scanned.
        if (runIndex == lastRun) {
            float variance = computeVariance(counters, pattern, MAX_RATIO_DEVIATION);
            if (variance < AVG_VARIANCE_LIMIT) {
                return new int[] { runStart, cursor - 1 };
            }
        }

        return null;
    }

    /**
     * Tests every SCAN_STEP-th row from startY for pattern near startX. Returns the corners as top
     * start, top end, bottom start and bottom end, or four nulls when nothing matches or the span
     * is below MIN_SPAN.
     */
    private static ResultPoint[] findEdgePoints(
            BitMatrix matrix, int maxY, int maxX,
            int startY, int startX, int[] pattern) {

        ResultPoint[] points = new ResultPoint[4];
        int[] counters = new int[pattern.length];

        boolean foundBottom = false;
        int y = startY;

        for (;;) {
            if (y >= maxY) {
                break;
            }

            int[] run = scanRun(matrix, startX, y, maxX, false, pattern, counters);
            if (run != null) {
                foundBottom = true;

                // Move up while the pattern is still found
                while (y > 0) {
                    y--;

                    int[] extended = scanRun(matrix, startX, y, maxX, false, pattern, counters);
                    if (extended == null) {
                        y++;
                        break;
                    }

                    run = extended;
                }

                points[0] = new ResultPoint(run[0], y);
                points[1] = new ResultPoint(run[1], y);
                break;
            }

            y += SCAN_STEP;
        }

        int missed = 0;
        int endY = y + 1;

        if (foundBottom) {
            int[] reference = {
                    (int) points[0].getX(),
                    (int) points[1].getX()
            };

            // Follow the pattern downwards, tolerating up to MAX_GAP missed rows
            for (; endY < maxY; endY++) {
                // Scanning from the last match's start x lets scanRun's step-back follow a left
                // edge that drifts a little from row to row.
                int[] run = scanRun(
                        matrix, reference[0], endY, maxX, false, pattern, counters);

                if (run == null ||
                        Math.abs(reference[0] - run[0]) >= MAX_CORNER_DELTA ||
                        Math.abs(reference[1] - run[1]) >= MAX_CORNER_DELTA) {

                    if (missed > MAX_GAP) {
                        break;
                    }
                    missed++;
                } else {
                    reference = run;
                    missed = 0;
                }
            }

            // Moves back over the trailing misses and the row that ended the loop to the last
            // matching row; for example, with missed = 26 at the break, endY drops by 27.
            endY -= missed + 1;
            points[2] = new ResultPoint(reference[0], endY);
            points[3] = new ResultPoint(reference[1], endY);
        }

        if (endY - y < MIN_SPAN) {
            Arrays.fill(points, null);
        }

        return points;
    }

    private static ResultPoint[] findPatternPoints(
            BitMatrix matrix, int row, int column) {

        int height = matrix.getHeight();
        int width = matrix.getWidth();

        ResultPoint[] result = new ResultPoint[8];

        ResultPoint[] edgea = findEdgePoints(
                matrix, height, width, row, column, FIRST_PATTERN);
        placePoints(result, edgea, CORNER_ORDER_A);

        if (result[4] != null) {
            column = (int) result[4].getX();
            row = (int) result[4].getY();
        }

        ResultPoint[] edgeb = findEdgePoints(
                matrix, height, width, row, column, SECOND_PATTERN);
        placePoints(result, edgeb, CORNER_ORDER_B);

        return result;
    }

    /**
     * Scales pattern to the total run width and returns the mean absolute width error per pixel.
     * Returns infinity if the runs hold fewer pixels than pattern has modules, or if any run is
     * off by more than maxVariance modules. For example, FIRST_PATTERN with counters
     * {17,2,2,2,2,2,1,6} gives a total of 34, a unit of 2 and a limit of 1.6; two errors of 1 give
     * 2/34 ≈ 0.059, which is a match.
     */
    private static float computeVariance(
            int[] counters, int[] pattern, float maxVariance) {

        int len = counters.length;
        int totals = 0;
        int totalPattern = 0;

        for (int i = 0; i < len; i++) {
            totals += counters[i];
            totalPattern += pattern[i];
        }

        if (totals < totalPattern) {
            return Float.POSITIVE_INFINITY;
        }

        float unit = totals / (float) totalPattern;
        float max = maxVariance * unit;
        float sum = 0f;

        for (int i = 0; i < len; i++) {
            float counter = counters[i];
            float scaled = pattern[i] * unit;
            float delta = counter > scaled ? counter - scaled : scaled - counter;

            if (delta > max) {
                return Float.POSITIVE_INFINITY;
            }

            sum += delta;
        }

        return sum / totals;
    }
}
