/*
 * Measures views by their on-screen visible rectangles and spreads a row or column of same-sized
 * views evenly. distributeSpacing picks the axis from the orientation, derives one spacing value
 * from the extents of the left view, the right view and the first item, then writes cumulative
 * start margins into each view's layout params.
 */
package com.solmetro.launcher.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solmetro.launcher.util.DeviceUtils;

import java.util.List;

public abstract class ViewGapUtils
{
  /**
   * Positive when r2 starts after r1 ends on the axis, negative when they overlap, and 0 if either
   * is null.
   */
  private static int gapBetween(Rect r1, Rect r2, boolean horizontal)
  {
    if (r1 == null || r2 == null)
    {
      return 0;
    }
    int start = horizontal ? r2.left : r2.top;
    int end = horizontal ? r1.right  : r1.bottom;
    return start - end;
  }
  
  private static int extent(Rect r, boolean horizontal)
  {
    if (r == null)
    {
      return 0;
    }
    return horizontal ? r.right - r.left : r.bottom - r.top;
  }
  
  public static int gapBetweenViews(View v1, View v2, boolean horizontal)
  {
    return gapBetween(globalVisibleRect(v1), globalVisibleRect(v2), horizontal);
  }
  
  private static Rect globalVisibleRect(View v)
  {
    // A null view gives a null rect, which gapBetween and extent treat as 0.
    if (v == null)
    {
      return null;
    }
    Rect r = new Rect();
    v.getGlobalVisibleRect(r);
    return r;
  }
  
  public static void distributeSpacing(View left, int numberOfViews, List <View> views, View right)
  {
    boolean horizontal = DeviceUtils.isLandscape(left.getContext());
    
    // Every item is assumed to have the first view's extent. Example: a left extent of 1000, a
    // right extent of 100 and three items of 200 give spacing (1000 - 100 - 600) / 3 = 100, so
    // margins of 100, 400 and 700. Integer division drops any remainder, numberOfViews must be
    // non-zero, and views must be non-empty.
    Rect leftRect = globalVisibleRect(left);
    Rect itemRect = globalVisibleRect(views.get(0));
    Rect rightRect = globalVisibleRect(right);
    
    // equal gap placed before each item
    int spacing = (extent(leftRect, horizontal) - extent(rightRect, horizontal) - 
        numberOfViews * extent(itemRect, horizontal)) / numberOfViews;
    int totalLeftMargin = spacing;
    
    for (View v : views)
    {
      
      // Each view's layout params must be FrameLayout.LayoutParams, or the cast throws
      // ClassCastException.
      ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams)v.getLayoutParams();
      if (horizontal)
      {
        layoutParams.setMargins(totalLeftMargin, 0, 0, 0);
      }
      else
      {
        layoutParams.setMargins(0, totalLeftMargin, 0, 0);
      }
      v.setLayoutParams(layoutParams);
      // Each step adds one item plus one gap, which places item i at spacing + i * (item +
      // spacing).
      totalLeftMargin += extent(itemRect, horizontal) + spacing;
    }
  } 
}
