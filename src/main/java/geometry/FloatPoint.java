/*
 * Stores two float coordinates fixed at construction and compares points by value.
 */
package geometry;

/**
 * An immutable pair of floats, used for positions kept as ratios of the container.
 */
public class FloatPoint {

    private final float x;
    private final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FloatPoint)) return false;
        FloatPoint other = (FloatPoint) o;
        // Float.compare treats NaN as equal to NaN and tells 0.0f from -0.0f, which matches the
        // bit-based hashCode below.
        return Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        // Uses the raw float bits, so points that are equal always hash alike.
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return "FloatPoint(" + x + ", " + y + ")";
    }
}
