package com.pellaro.listner;

/**
 * Told when the user confirms a delete.
 */
public interface ActionDeleteListner {

	void onClickDelete();
}
