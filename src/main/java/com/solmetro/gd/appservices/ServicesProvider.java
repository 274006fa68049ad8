package com.solmetro.gd.appservices;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Services provider component.
 */
public class ServicesProvider extends AbstractComponent {
}
