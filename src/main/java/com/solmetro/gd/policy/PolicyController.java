package com.solmetro.gd.policy;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Policy component.
 */
public class PolicyController extends AbstractComponent {
}
