/*
 * Callback that receives an object together with a text describing the event.
 */
package com.solmetro.gd.network;

public interface EventListener {

  public void onEvent(Object object, String event_info);
}
