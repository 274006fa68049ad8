/*
 * Immutable value type for one node of the launch pad ordering tree, where a group holds child
 * entries. Equality is structural and deep: equals compares the children lists element by element,
 * recursing through CustomizationEntry.equals. Two trees are therefore equal only when every level
 * matches in order.
 */
package app.launcher.customization;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * One entry of the user's launch pad ordering: an application, keyed by item id, or a named group
 * of entries.
 */
public class CustomizationEntry {

    public enum ItemType {
        Application,
        Group
    }

    public final ItemType type;
    public final String title;
    public final boolean visible;
    public final String key;
    public final List<CustomizationEntry> children;
    public final boolean pinned;

    /**
     * visible and pinned are Boolean parameters unboxed into boolean fields, so passing null for
     * either throws NullPointerException.
     */
    public CustomizationEntry(ItemType type, String title, Boolean visible, String key, List<CustomizationEntry> children, Boolean pinned) {
        this.type = type;
        this.title = title;
        this.visible = visible;
        this.key = key;
        // A null children list becomes an empty list, so children is never null and equals and
        // hashCode can use it without a check.
        this.children = children == null ? Collections.<CustomizationEntry>emptyList() : children;
        this.pinned = pinned;
    }

    public CustomizationEntry(ItemType type, String title, Boolean visible, String key, List<CustomizationEntry> children) {
        // Shorthand for an entry that is not pinned.
        this(type, title, visible, key, children, false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomizationEntry)) return false;
        CustomizationEntry that = (CustomizationEntry) o;
        return visible == that.visible && pinned == that.pinned && type == that.type
                && Objects.equals(title, that.title) && Objects.equals(key, that.key)
                && children.equals(that.children);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal entries hash alike.
        return Objects.hash(type, title, visible, key, children, pinned);
    }

    @Override
    public String toString() {
        // An application keyed "mail" that is pinned prints Application(mail, favorite); a group
        // with a null key falls back to its title and prints Group(Work).
        return type + "(" + (key != null ? key : title) + (pinned ? ", favorite" : "") + ")";
    }
}
