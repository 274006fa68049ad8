/*
 * Extends BaseCorrelationConfig so that both ways it receives settings, a NetworkTaskConfiguration
 * or its own stored settings, also push the user-correlation flag into the AnalyticsManager
 * singleton as its include-container switch.
 */
package com.solmetro.gd.platform;

import com.solmetro.gd.analytics.AnalyticsManager;
import com.solmetro.gd.file2.BaseCorrelationConfig;
import com.solmetro.gd.network.NetworkTaskConfiguration;

public class CorrelationConfig extends BaseCorrelationConfig {

	@Override
	public void configure(NetworkTaskConfiguration config) {
		super.configure(config);
        AnalyticsManager.getInstance().setIncludeContainer(config.isUserCorrelation());
	}

	@Override
	protected void readSettings() {
		super.readSettings();
		// A missing setting gives false, so the switch stays off.
		AnalyticsManager.getInstance().setIncludeContainer(settings.optBoolean("configuration_user_correlation", false));
	}

}
