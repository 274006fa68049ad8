package com.solmetro.gd.net;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Network set-up component, installed before the other network components.
 */
public class NetworkSetup extends AbstractComponent {
}
