package com.pellaro.listner;

/**
 * Told the text of the item that was clicked.
 */
public interface StringListner {

	void OnClickItem(String value);
}
