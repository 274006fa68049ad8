package com.solmetro.gd.tags;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Tag component.
 */
public class TagManager extends AbstractComponent {
}
