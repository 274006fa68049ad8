package filter;

/**
 * The part of the launch pad a TypeFilter keeps.
 */
public enum FilterType {
    SECTIONS,
    FAVORITES
}
