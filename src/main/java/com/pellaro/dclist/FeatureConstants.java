package com.pellaro.dclist;

/**
 * Keys of the feature switches in ClientConfig.appFeatures, as checked with Util.hasFeatureShow.
 */
public class FeatureConstants {

	public static final String SHOW_REQUIREMENT = "show_requirement";
}
