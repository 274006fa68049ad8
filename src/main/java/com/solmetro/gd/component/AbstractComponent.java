/*
 * Abstract base for Component2 types; each instance records its own runtime subclass when
 * constructed.
 */
package com.solmetro.gd.component;

public abstract class AbstractComponent implements Component2 {

    private final Class componentClass = getClass();
    
}
