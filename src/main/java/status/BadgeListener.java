package status;

/**
 * Told by a badge model about each change of its status, oval alpha and badge scale.
 */
public interface BadgeListener {
    void onStatusChanged(BadgeStatus status);

    void onAlphaChanged(float alpha);

    void onScaleXChanged(float scaleX);

    void onScaleYChanged(float scaleY);
}
