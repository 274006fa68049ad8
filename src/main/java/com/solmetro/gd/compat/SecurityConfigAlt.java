/*
 * Component subclass that only keeps its own runtime class in a field.
 */
package com.solmetro.gd.compat;

import com.solmetro.gd.component.AbstractComponent;

public class SecurityConfigAlt extends AbstractComponent {
  private final Class componentClass = getClass();
}
