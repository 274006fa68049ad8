/*
 * Places a popup inside a container and persists where it sits. A position is kept as a ratio of
 * an inner area, which is the container shrunk by padding plus twice the margin and measured from
 * the container offset. anchorRatio equal to NO_SIZE means anchored, placed at a fixed spot near
 * the bottom; any other ratio means floating, and then updatePosition can move it. Every placement
 * clamps the point, saves ratio, size and offset to LauncherConfig and then notifies the listener.
 */
package com.solmetro.launcher;

import com.solmetro.launcher.prefs.LauncherConfig;

import geometry.FloatPoint;
import geometry.Point;
import geometry.Size;

public class PopupLayout {

    public interface PositionListener {
        void onPositionChanged(Point point, boolean floating);
    }

    /**
     * Sentinel ratio marking the anchored state; reset puts it back.
     */
    public static final FloatPoint NO_SIZE = new FloatPoint(-1, -1);

    public static final PositionListener NO_OP_LISTENER = new PositionListener() {

        /* Do nothing */
        public void onPositionChanged(Point point, boolean isAnchored) {
        }
    };

    private final PositionListener listener;

    private int padding;
    private int margin;
    private int bottomOffset;

    private Size anchorSize;
    private Size containerSize;
    private Size containerOffset;
    private FloatPoint anchorRatio;
    private Point position;

    /**
     * Container size and offset start from LauncherConfig's saved values, and anchorSize stays
     * null until show succeeds, so show must succeed before a floating popup can move.
     */
    private PopupLayout(FloatPoint anchorRatio, int padding, int margin, int bottomOffset, PositionListener listener) {
        this.anchorRatio = anchorRatio;
        containerSize = LauncherConfig.getContainerSize();
        containerOffset = LauncherConfig.getContainerOffset();
        this.margin = margin;
        this.listener = listener;
        this.bottomOffset = bottomOffset;
        this.padding = padding;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Does not reposition; the new values take effect at the next show and placement.
     */
    public void setSize(int padding, int margin) {
        this.margin = margin;
        this.padding = padding;
    }

    /**
     * Validity is judged on the inner size, but showAt receives the full container size, which
     * defaultPosition later uses.
     */
    public void show(Size containerSize, Size containerOffset) {
        Size size = inset(containerSize);
        if (size.isValid()) {
            this.anchorSize = size;
            this.containerOffset = containerOffset;
            showAt(containerSize);
        } else reset();
    }

    /**
     * Adds size and offset per axis, e.g. 1000x800 at offset 0x50 gives 1000x850.
     */
    public Size getOffset() {
        return new Size(containerSize.getWidth() + containerOffset.getWidth(), containerSize.getHeight() + containerOffset.getHeight());
    }

    private Size inset(Size containerSize) {
        // Negative so that expand shrinks: padding 10 and margin 5 give -20 on both axes.
        int margin = -(padding + this.margin * 2);
        return containerSize.expand(margin, margin);
    }

    public void updatePosition(Point point) {
        if (isFloating())
            placeAt(point);
    }

    private void placeAt(Point point) {
        applyPosition(adjustToContainer(point));
    }

    /**
     * Uses the full container size without the offset, with bottomOffset fixed at 120 by the
     * builder: 1000x800 gives (1000, 680), which adjustToContainer then clamps.
     */
    private Point defaultPosition() {
        return new Point(containerSize.getWidth(), containerSize.getHeight() - bottomOffset);
    }

    private Point adjustToContainer(Point point) {
        return point.clamp(
                containerOffset.getWidth(),
                containerOffset.getHeight(),
                anchorSize.getWidth() + containerOffset.getWidth(),
                anchorSize.getHeight() + containerOffset.getHeight()
        );
    }

    /**
     * Reloads the saved ratio, so the persisted value chooses between the default spot and the
     * ratio-based spot.
     */
    private void showAt(Size containerSize) {
        this.containerSize = containerSize;
        this.anchorRatio = LauncherConfig.getLauncherPosition();
        placeAt(isAnchored() ? defaultPosition() : centeredPosition());
    }

    /**
     * Float division: point (260,150) with offset (10,50) and anchorSize 500x400 gives (0.5,
     * 0.25). A zero anchor dimension yields infinity or NaN.
     */
    private FloatPoint toRatio(Point point) {
        return new FloatPoint(
                (float) (point.getX() - containerOffset.getWidth()) / anchorSize.getWidth(),
                (float) (point.getY() - containerOffset.getHeight()) / anchorSize.getHeight()
        );
    }

    public boolean isAnchored() {
        return anchorRatio.equals(NO_SIZE);
    }

    public boolean isFloating() {
        return !isAnchored();
    }

    /**
     * The ratio comes from the clamped point before the margin shift, and state is saved before
     * the listener runs. After this, anchorRatio holds toRatio's result; only reset assigns
     * NO_SIZE again.
     */
    private void applyPosition(Point point) {
        this.anchorRatio = toRatio(point);
        this.position = point.offset(margin, margin);
        saveState();
        notifyListener();
    }

    private void notifyListener() {
        listener.onPositionChanged(position, isFloating());
    }

    /**
     * Leaves position untouched, so the listener receives the last placed point, or null if there
     * was none, with floating false.
     */
    private void reset() {
        containerSize = anchorSize = Size.EMPTY;
        anchorRatio = NO_SIZE;
        notifyListener();
    }

    private void saveState() {
        LauncherConfig.saveLauncherPosition(anchorRatio);
        LauncherConfig.saveContainerSize(containerSize);
        LauncherConfig.saveContainerOffset(containerOffset);
    }

    /**
     * Inverse of toRatio: (0.5, 0.25) with anchorSize 500x400 and offset (10,50) maps back to
     * (260,150).
     */
    private Point centeredPosition() {
        int x = Math.round(anchorRatio.getX() * anchorSize.getWidth()) + containerOffset.getWidth();
        int y = Math.round(anchorRatio.getY() * anchorSize.getHeight()) + containerOffset.getHeight();
        return new Point(x, y);
    }

    /**
     * Defaults are a no-op listener, zero padding and margin, bottomOffset 120 and anchor NO_SIZE;
     * the builder has no setters for the last two.
     */
    public static final class Builder {

        private PositionListener listener = NO_OP_LISTENER;
        private int padding;
        private int margin;
        private int bottomOffset = 120;
        private FloatPoint anchor = NO_SIZE;

        private Builder() {
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder setListener(PositionListener listener) {
            this.listener = listener;
            return this;
        }

        public PopupLayout build() {
            return new PopupLayout(anchor, padding, margin, bottomOffset, listener);
        }
    }
}
