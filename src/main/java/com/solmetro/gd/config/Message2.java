/*
 * Declares an interface with no methods, implemented by Reply and held by Settings2 as its
 * message.
 */
package com.solmetro.gd.config;

public interface Message2 {


}
