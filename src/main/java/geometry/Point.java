/*
 * Stores an integer position fixed at construction; clamp and offset build new points instead of
 * changing this one, and equality compares both coordinates.
 */
package geometry;

/**
 * An immutable pixel position.
 */
public class Point {

    private final int x;
    private final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Keeps the point inside the rectangle (left, top) - (right, bottom), edges included.
     */
    public Point clamp(int left, int top, int right, int bottom) {
        // Each axis is clamped on its own: (15, -3) in (0, 0) - (10, 10) gives (10, 0). If left
        // exceeds right, x becomes left.
        return new Point(Math.max(left, Math.min(x, right)), Math.max(top, Math.min(y, bottom)));
    }

    public Point offset(int dx, int dy) {
        // Plain int addition, so a very large offset wraps around.
        return new Point(x + dx, y + dy);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Point)) return false;
        Point other = (Point) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return "Point(" + x + ", " + y + ")";
    }
}
