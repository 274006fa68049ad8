/*
 * Common BroadcastReceiver base for the sensors' receivers, adding no behaviour.
 */
package com.garrobex.security.mtd.datacollection;

import android.content.BroadcastReceiver;

abstract class BaseReceiver extends BroadcastReceiver {
}
