/*
 * Declares an empty interface with no members, visible only inside this package.
 */
package com.solmetro.gd.widget;

interface GDTextViewInterface {}
