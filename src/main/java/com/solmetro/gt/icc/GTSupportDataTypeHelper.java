/*
 * Maps runtime values to GTSupportedDataTypes tags and maps tag names back to the Java class used
 * for that tag.
 */
package com.solmetro.gt.icc;

import java.util.ArrayList;
import java.util.Map;

public class GTSupportDataTypeHelper {

	/**
	 * Checks run in a fixed order and fall through to GTUnSupported, which also covers null; any
	 * Map qualifies but only ArrayList among lists.
	 */
	public static GTSupportedDataTypes getSupportedDataType(Object obj) {
		if (obj instanceof String) {
			return GTSupportedDataTypes.GTString;
		}

		if (obj instanceof Boolean) {
			return GTSupportedDataTypes.GTBoolean;
		}

		if (obj instanceof Double) {
			return GTSupportedDataTypes.GTDouble;
		}

		if (obj instanceof Integer) {
			return GTSupportedDataTypes.GTInteger;
		}

		if (obj instanceof Map) {
			return GTSupportedDataTypes.GTMap;
		}

		if (obj instanceof ArrayList) {
			return GTSupportedDataTypes.GTArrayList;
		}

        if (obj instanceof byte[]) {
            return GTSupportedDataTypes.GTByteArray;
        }

		return GTSupportedDataTypes.GTUnSupported;
	}

	public static Class getSupportedDataTypeClass(String type) {
		if (type == null) {
			return null;
		}

		// valueOf throws IllegalArgumentException for a name outside the enum; GTUnSupported
		// reaches the default branch and yields null.
		switch (GTSupportedDataTypes.valueOf(type)) {
		case GTBoolean:
			return Boolean.class;
		case GTDouble:
			return Double.class;
		case GTInteger:
			return Integer.class;
		case GTString:
			return String.class;
		case GTMap:
			return Map.class;
		case GTArrayList:
			return ArrayList.class;
        case GTByteArray:
            return byte[].class;
		default:
			return null;

		}
	}

}
