package wrapper;

import java.util.Collection;
import java.util.List;

/**
 * Wraps launcher items into ItemWrapper entries.
 */
public interface ItemWrapperBuilder {
    List buildEntries(Collection items);
}
