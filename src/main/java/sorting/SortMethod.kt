package sorting

/**
 * How a line orders (and shows) its contacts; value is what the identities table stores in
 * contacts_sort_method and contacts_display_order_method (column default 0).
 */
enum class SortMethod(val value: Int) {
    SORT_DEFAULT(0),
    SORT_BY_LAST_NAME(1)
}
