/*
 * Orders categories by name without regard to case, with the direction read from
 * HomeFragment.sortBy on each call. For example, with sortBy set to "DESC", "Zinc" comes before
 * "apple", because "ZINC" compares greater than "APPLE".
 */
package com.milalor.util;

import com.pellaro.dclist.Category;
import com.pellaro.digitalcatalogue.fragment.HomeFragment;

import java.util.Comparator;

public class SortMainCategories {
    public static MainCategoryComparator comparator = new SortMainCategories.MainCategoryComparator();
    public static class MainCategoryComparator implements Comparator<Category> {
        public int compare(Category itemsWithAllInfo1, Category itemsWithAllInfo2) {
            String itemName1 = itemsWithAllInfo1.getCategoryName().toUpperCase();
            String itemName2 = itemsWithAllInfo2.getCategoryName().toUpperCase();
            // Any value other than "asc" (in any case) gives descending order.
            boolean isAsc= HomeFragment.sortBy.equalsIgnoreCase("asc");
            if (isAsc){
                return itemName1.compareTo(itemName2);
            } else {// descending order
                return itemName2.compareTo(itemName1);
            }
        }
    }
}
