/*
 * ObjectSupplier that returns a new CorrelationConfig, typed as BaseCorrelationConfig, on every
 * getObject call.
 */
package com.solmetro.gd.platform;

import com.solmetro.gd.file2.BaseCorrelationConfig;
import com.solmetro.gd.file2.ObjectSupplier;

public class CorrelationConfigFactory implements ObjectSupplier {

	@Override
	public BaseCorrelationConfig getObject() {
		return new CorrelationConfig();
	}

}
