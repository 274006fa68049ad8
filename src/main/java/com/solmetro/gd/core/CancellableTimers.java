package com.solmetro.gd.core;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Timers of the SDK that can be cancelled together.
 */
public class CancellableTimers extends AbstractComponent {
}
