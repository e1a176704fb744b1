// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (not served by any registry
// here): an element with a namespace and a name and an ordered list of named properties (values,
// or nested SoapObjects). Read from a reply, nested objects are named "anyType", so an empty
// element reads as "anyType{}".
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	protected String namespace;
	protected String name;
	protected List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		return addProperty(null, name, value);
	}

	SoapObject addProperty(String namespace, String name, Object value) {
		PropertyInfo info = new PropertyInfo();
		info.namespace = namespace;
		info.name = name;
		info.value = value;
		properties.add(info);
		return this;
	}

	/** Adds the object as a property named after it. */
	public SoapObject addSoapObject(SoapObject soapObject) {
		return addProperty(soapObject.namespace, soapObject.name, soapObject);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	public Object getProperty(String name) {
		int index = indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return getProperty(index);
	}

	public String getPropertyAsString(String name) {
		return String.valueOf(getProperty(name));
	}

	public String getPropertySafelyAsString(String name, Object defaultThing) {
		int index = indexOf(name);
		if (index < 0) {
			return defaultThing == null ? "" : defaultThing.toString();
		}
		Object value = getProperty(index);
		return value == null ? "" : value.toString();
	}

	public boolean hasProperty(String name) {
		return indexOf(name) >= 0;
	}

	public void setProperty(int index, Object value) {
		properties.get(index).value = value;
	}

	/** Copies the name, namespace and value of the property at index into info. */
	public void getPropertyInfo(int index, PropertyInfo info) {
		PropertyInfo p = properties.get(index);
		info.name = p.name;
		info.namespace = p.namespace;
		info.value = p.value;
	}

	private int indexOf(String name) {
		for (int i = 0; i < properties.size(); i++) {
			if (name.equals(properties.get(i).name)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(name).append('{');
		for (PropertyInfo p : properties) {
			buf.append(p.name).append('=').append(p.value).append("; ");
		}
		return buf.append('}').toString();
	}
}
