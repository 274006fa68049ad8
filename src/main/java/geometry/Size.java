package geometry;

/**
 * An immutable width and height in pixels.
 */
public class Size {

    public static final Size EMPTY = new Size(0, 0);

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Grows (or, with negative values, shrinks) both sides.
     */
    public Size expand(int dw, int dh) {
        return new Size(width + dw, height + dh);
    }

    /**
     * Usable only when both sides are positive.
     */
    public boolean isValid() {
        return width > 0 && height > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Size)) return false;
        Size other = (Size) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return "Size(" + width + ", " + height + ")";
    }
}
