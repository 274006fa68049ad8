/*
 * Empty marker interface: it declares no methods, so implementors owe nothing.
 */
package com.solmetro.gd.pki.ui.interfaces;

public interface IRowItem {
}
