package filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import wrapper.ItemWrapper;

/**
 * Keeps the wrapped items, from either part of the launch pad, whose title contains the query,
 * ignoring case.
 */
public class SearchItemFilter implements ItemFilter {

    private String query = "";

    public void setQuery(String query) {
        this.query = query == null ? "" : query.toLowerCase(Locale.getDefault());
    }

    @Override
    public Collection apply(Collection items) {
        List result = new ArrayList();
        for (Object o : items) {
            String title = ((ItemWrapper) o).getItem().getTitle();
            if (title != null && title.toLowerCase(Locale.getDefault()).contains(query)) {
                result.add(o);
            }
        }
        return result;
    }
}
