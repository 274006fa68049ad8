/*
 * Callback that receives a clicked item of type T together with its int position.
 */
package com.solmetro.gd.pki.ui.interfaces;

public interface ItemClickListener<T> {

	void onItemClicked(T item, int position);
}
