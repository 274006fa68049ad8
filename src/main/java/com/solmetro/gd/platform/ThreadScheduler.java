package com.solmetro.gd.platform;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Thread scheduling component.
 */
public class ThreadScheduler extends AbstractComponent {
}
