package com.solmetro.gd.io;

import com.solmetro.gd.component.AbstractComponent;

/**
 * File input/output component.
 */
public class FileIO extends AbstractComponent {
}
