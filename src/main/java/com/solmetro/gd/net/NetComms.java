package com.solmetro.gd.net;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Network communication component.
 */
public class NetComms extends AbstractComponent {
}
