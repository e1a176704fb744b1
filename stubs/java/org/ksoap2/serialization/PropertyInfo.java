// Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo (not served by any registry
// here): the name, namespace and value of one property of a SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {

	public String name;
	public String namespace;
	public Object value;

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
