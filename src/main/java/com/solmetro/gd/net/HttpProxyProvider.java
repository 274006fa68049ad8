package com.solmetro.gd.net;

import com.solmetro.gd.component.AbstractComponent;

/**
 * HTTP proxy component.
 */
public class HttpProxyProvider extends AbstractComponent {
}
