/*
 * Declares clipboard and drag-and-drop operations using Android's ClipboardManager, ClipData,
 * DragEvent and View types; the clipboard side covers the primary clip, its description and change
 * listeners.
 */
package com.solmetro.gd.content_Impl;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.view.DragEvent;
import android.view.View;

/*
 * Clipboard and drag-and-drop operations wrapping the standard Android ClipboardManager APIs.
 */
public interface GDClipboardManagerInterface
{

	public abstract void addPrimaryClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener);

	public abstract void clearPrimaryClip();

	/**
	 * Reads clip data from a drag event rather than from the clipboard.
	 */
	public abstract ClipData getClipData(DragEvent event);

	public abstract ClipData getPrimaryClip();

	public abstract ClipDescription getPrimaryClipDescription();

	public abstract boolean hasPrimaryClip();

	public abstract void removePrimaryClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener);

	public abstract void setPrimaryClip(ClipData clip);

	/**
	 * Callers pass only the data and source view; the shadow, local state and flags are left to
	 * the implementing class.
	 */
	public abstract void startDragAndDrop(ClipData data, View view);

	/**
	 * The only overload that takes drag flags.
	 */
	public abstract void startDragAndDrop(ClipData data, View view, View.DragShadowBuilder shadowBuilder, Object localState, int flags);

	public abstract void startDragAndDrop(ClipData data, View view, View.DragShadowBuilder shadowBuilder, Object localState);

}
