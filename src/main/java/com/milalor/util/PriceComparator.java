/*
 * Orders products by price for sorting, in the direction that AppProperty.sortBy holds at the
 * moment compare runs. A product's price is its getPriceToShow() text parsed as a double. When
 * that text is empty or "Multiple", the price is instead the price1 of the first entry stored for
 * the product's id in Constants.productData.
 */
package com.milalor.util;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;

import java.util.Comparator;

public class PriceComparator implements Comparator<Product> {
    @Override
    public int compare(Product data, Product another) {
        String priceToShow = data.getPriceToShow();
        String priceToShow1 = another.getPriceToShow();
        double s1 = 0, s2 = 0;
        // If a lookup or parse throws, that product's price stays 0. Each product's price is
        // resolved on its own, so one failure does not affect the other.
        try {
            // Both checks ignore case, so "multiple" also takes the lookup path.
            if (priceToShow.equalsIgnoreCase("") || priceToShow.equalsIgnoreCase("Multiple")) {
                s1 = Constants.productData.get(data.getProductId().intValue()).get(0).getPrice1();
            } else {
                s1 = Double.parseDouble(data.getPriceToShow());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (priceToShow1.equalsIgnoreCase("") || priceToShow1.equalsIgnoreCase("Multiple")) {
                s2 = Constants.productData.get(another.getProductId().intValue()).get(0).getPrice1();
            } else {
                s2 = Double.parseDouble(another.getPriceToShow());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any sortBy other than "asc", ignoring case, sorts from high to low. Example: with prices
        // "120" and "99.5" and "asc", s1 > s2 gives 1, so the second product comes first; with
        // "desc" the result is -1. A price left at 0 sorts as the cheapest.
        int f = 0;
        try {
            if (AppProperty.sortBy.equalsIgnoreCase("asc")) {
                if (s1 < s2) {
                    f = -1;
                } else if (s1 > s2) {
                    f = 1;
                } else {
                    f = 0;
                }
            } else {
                if (s1 > s2) {
                    f = -1;
                } else if (s1 < s2) {
                    f = 1;
                } else {
                    f = 0;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return f;
    }

}
