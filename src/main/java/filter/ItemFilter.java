package filter;

import java.util.Collection;

/**
 * Picks the items an adapter shows; the input is left unchanged.
 */
public interface ItemFilter {
    Collection apply(Collection items);
}
