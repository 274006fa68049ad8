package com.solmetro.gd.log;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Logging component; the log calls themselves go through ndkproxy.GDLog.
 */
public class GDLog extends AbstractComponent {
}
