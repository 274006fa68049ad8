/*
 * Contract for reading, replacing and saving a map, some variants also taking a string.
 */
package com.solmetro.gd.network;

import java.util.HashMap;
import java.util.Map;

public interface MapStore {
    HashMap getMap();

    void setMap(Map map);

    void setMap(Map map, String str);

    HashMap saveMap();

    void saveMap(Map map);

    void saveMap(Map map, String str);
}
