package com.solmetro.gd.net;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Network security component.
 */
public class NetworkSecurity extends AbstractComponent {
}
