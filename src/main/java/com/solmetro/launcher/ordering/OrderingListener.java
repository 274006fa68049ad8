/*
 * Callback that receives a list of launcher items to reorder; the implementation here sorts the
 * list in place.
 */
package com.solmetro.launcher.ordering;

import java.util.List;

public interface OrderingListener {
    void applyOrder(List items);
}
