package com.solmetro.gd.platform;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Proxy factory component.
 */
public class ProxyFactory extends AbstractComponent {
}
