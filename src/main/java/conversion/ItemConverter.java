package conversion;

import java.util.Collection;
import java.util.List;

/**
 * Turns a collection of items into the list a repository holds.
 */
public interface ItemConverter {
    List convert(Collection items);
}
