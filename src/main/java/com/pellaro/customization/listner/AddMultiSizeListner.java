package com.pellaro.customization.listner;

import com.pellaro.dclist.Product;

/**
 * Told the outcome of the quantity dialog: the product was added to the cart, or the dialog was
 * cancelled.
 */
public interface AddMultiSizeListner {

	void addtoCart(Product product);

	void cancelCart();
}
