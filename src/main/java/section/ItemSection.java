package section;

/**
 * Where a launch pad item sits: the apps grid or the favourites strip.
 */
public enum ItemSection {
    SECTIONS,
    FAVORITES
}
