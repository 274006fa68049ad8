/*
 * Declares an interface with no methods; AbstractComponent implements it.
 */
package com.solmetro.gd.component;

public interface Component2 {


}
