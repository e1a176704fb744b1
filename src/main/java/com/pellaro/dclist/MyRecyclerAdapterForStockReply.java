package com.pellaro.dclist;

import android.content.Context;

import java.util.ArrayList;

/**
 * Order-edit list of an order answered with stock: as MyRecyclerAdapter, and it turns its rows,
 * with the quantities as edited, back into cart lines for the reply order.
 */
public class MyRecyclerAdapterForStockReply extends MyRecyclerAdapter {

    public MyRecyclerAdapterForStockReply(Context mContext, int layoutResourceId, ArrayList<AtomPayment> items) {
        super(mContext, layoutResourceId, items);
    }

    /**
     * One cart line per row, in row order: product, category, variant (pdId), quantity as typed,
     * first price, net weight and pieces.
     */
    public ArrayList<Cart> generateCartData() {
        ArrayList<Cart> carts = new ArrayList<>();
        for (AtomPayment atomPayment : items) {
            Cart cart = new Cart();
            cart.setCartProductId(atomPayment.getProductID());
            cart.setCartCatId(atomPayment.getCategoryID());
            cart.setCartDataId(atomPayment.getPdId());
            cart.setCartQty(atomPayment.getQty());
            cart.setCartPrice1(atomPayment.getValue1());
            cart.setNetWeight(atomPayment.getNwt());
            cart.setPieces(atomPayment.getPiece());
            carts.add(cart);
        }
        return carts;
    }
}
