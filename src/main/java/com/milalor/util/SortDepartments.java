/*
 * Orders departments by name without regard to case, by uppercasing both names. The direction is
 * taken from DepartmentFragment.sortBy on every comparison: "asc" in any case sorts ascending, and
 * any other value sorts descending.
 */
package com.milalor.util;

import com.pellaro.dclist.Department;
import com.pellaro.digitalcatalogue.fragment.DepartmentFragment;

import java.util.Comparator;

public class SortDepartments {

    public static SortDepartmentsComparator  comparator = new SortDepartmentsComparator();

    public static class SortDepartmentsComparator implements Comparator<Department> {
        public int compare(Department itemsWithAllInfo1, Department itemsWithAllInfo2) {
            String itemName1 = itemsWithAllInfo1.getName().toUpperCase();
            String itemName2 = itemsWithAllInfo2.getName().toUpperCase();
            // Because sortBy is read on each call, it must not change while a sort is running.
            boolean isAsc= DepartmentFragment.sortBy.equalsIgnoreCase("asc");
            if (isAsc){
                return itemName1.compareTo(itemName2);
            } else {// descending order
                return itemName2.compareTo(itemName1);
            }

        }

    }


}
