package filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import section.ItemSection;
import wrapper.ItemWrapper;

/**
 * Keeps the wrapped items of one part of the launch pad, in their order.
 */
public class TypeFilter implements ItemFilter {

    private final ItemSection section;

    public TypeFilter(FilterType type) {
        this.section = type == FilterType.FAVORITES ? ItemSection.FAVORITES : ItemSection.SECTIONS;
    }

    @Override
    public Collection apply(Collection items) {
        List result = new ArrayList();
        for (Object o : items) {
            if (((ItemWrapper) o).getSection() == section) {
                result.add(o);
            }
        }
        return result;
    }
}
