// Stand-in for ksoap2-android's org.ksoap2.HeaderProperty (not served by any registry here):
// one extra HTTP header (name and value) that HttpTransportSE sends with the request.
package org.ksoap2;

public class HeaderProperty {

	private String key;
	private String value;

	public HeaderProperty(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
