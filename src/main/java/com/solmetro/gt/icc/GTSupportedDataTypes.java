/*
 * Value categories the helper maps objects and type names to.
 */
package com.solmetro.gt.icc;

public enum GTSupportedDataTypes {
	GTBoolean,
	GTDouble,
	GTInteger,
	GTMap,
	GTArrayList,
	GTString,
    GTByteArray,
	GTUnSupported;

}
