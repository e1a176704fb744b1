/*
 * Groups a product id with its tax type, its cart lines and its list row. SavedOrder stores these
 * objects in a list, and callers read them back through the getters.
 */
package com.pellaro.digitalcatalogue.instapos;

import com.pellaro.customlistviewswipe.ItemRow;
import com.pellaro.dclist.Cart;
import java.util.ArrayList;

/**
 * One product of a held order: its cart lines, tax type and cart row.
 */
public class SaveOrderData {

	private int pid;
	private String taxType;
	private ArrayList<Cart> cartArrayList;
	private ItemRow itemRow;

	public SaveOrderData(int pid, String taxType, ArrayList<Cart> cartArrayList, ItemRow itemRow) {
		this.pid = pid;
		this.taxType = taxType;
		this.cartArrayList = cartArrayList;
		this.itemRow = itemRow;
	}

	public int getPid() {
		return pid;
	}

	public String getTaxType() {
		return taxType;
	}

	/**
	 * Returns the list object itself, not a copy, so changes a caller makes through it show in
	 * this object.
	 */
	public ArrayList<Cart> getCartArrayList() {
		return cartArrayList;
	}

	public ItemRow getItemRow() {
		return itemRow;
	}
}
