package com.solmetro.gd.openapp;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Component through which other apps are opened.
 */
public class OpenAppInterface extends AbstractComponent {
}
