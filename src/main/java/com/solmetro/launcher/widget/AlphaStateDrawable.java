/*
 * A StateListDrawable that shows the same drawable in the pressed and default states and marks
 * pressing only through alpha. onStateChange applies pressedAlpha when the state set contains
 * state_pressed and normalAlpha otherwise. When disablePressAlpha is set, normalAlpha is always
 * used.
 */
package com.solmetro.launcher.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class AlphaStateDrawable extends StateListDrawable
{
  private int pressedAlpha;
  private int normalAlpha;
  private boolean disablePressAlpha;

  public AlphaStateDrawable(Drawable d, int pressedAlppha, int normalAlpha, boolean disablePressState)
  {
    super();
    this.pressedAlpha = pressedAlppha;
    this.normalAlpha = normalAlpha;
    this.disablePressAlpha = disablePressState;
    addState(new int[] {android.R.attr.state_pressed}, d);
    addState(new int[0], d);
  };

  @Override
  public boolean isStateful()
  {
    // Always reports stateful, so views pass state changes down even though both states share one
    // drawable.
    return true;
  }

  @Override
  protected boolean onStateChange(int[] stateSet)
  {
    boolean pressed = false;
    if (!disablePressAlpha)
    {
      for (int state : stateSet)
      {
        if (state == android.R.attr.state_pressed)
        {
          pressed = true;
          break;
        }
      }
    }
    if (pressed)
    {
      setAlpha(pressedAlpha);
    }
    else
    {
      setAlpha(normalAlpha);
    }
    // The superclass still selects the child for the matching state, and its result reports
    // whether that changed.
    return super.onStateChange(stateSet);
  }
}
