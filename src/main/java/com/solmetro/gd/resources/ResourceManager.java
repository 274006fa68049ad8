package com.solmetro.gd.resources;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Resource component.
 */
public class ResourceManager extends AbstractComponent {
}
