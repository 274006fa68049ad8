package wrapper;

import com.solmetro.launcher.items.LauncherItem;

import section.ItemSection;

/**
 * A launcher item together with the part of the launch pad it is shown in.
 */
public class ItemWrapper {

    private final LauncherItem item;
    private ItemSection section;

    public ItemWrapper(LauncherItem item, ItemSection section) {
        this.item = item;
        this.section = section;
    }

    public LauncherItem getItem() {
        return item;
    }

    public ItemSection getSection() {
        return section;
    }

    public void setCategory(ItemSection section) {
        this.section = section;
    }

    @Override
    public String toString() {
        return item.getId() + " in " + section;
    }
}
