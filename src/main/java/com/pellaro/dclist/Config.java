package com.pellaro.dclist;

/**
 * The merchant's config as sent by the licence server, with its version.
 */
public class Config {

	private String config;
	private int version;

	public String getConfig() {
		return config;
	}

	public int getVersion() {
		return version;
	}
}
