/*
 * A RecyclerView decoration that gives every item the same left and right offsets. These are zero
 * until setMargins is called, and the current values are read each time offsets are computed.
 */
package com.solmetro.launcher.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration{
	private int leftMargin = 0;
	private int rightMargin = 0;
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.right = rightMargin;
		outRect.left = leftMargin;
	}
	
	public void setMargins(int left, int right) {
		leftMargin = left;
		rightMargin = right;
	}
	
}
