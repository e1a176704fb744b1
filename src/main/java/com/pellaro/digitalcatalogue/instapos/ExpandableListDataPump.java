/*
 * Supplies a map from category to category list; getData builds a new empty map on each call and
 * adds no entries.
 */
package com.pellaro.digitalcatalogue.instapos;

import com.pellaro.dclist.Category;

import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {
    public static HashMap<Category, List<Category>> getData() {
        HashMap<Category, List<Category>> expandableListDetail = new HashMap<Category, List<Category>>();

        return expandableListDetail;
    }
}
