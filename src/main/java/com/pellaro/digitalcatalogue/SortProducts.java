/*
 * Orders products by the global AppProperty.selected key, either "Name" or "ItemCode" (matched
 * ignoring case), in the direction AppProperty.sortBy gives. "asc" sorts ascending and any other
 * value sorts descending. Strings are upper-cased first, so case never decides the order.
 */
package com.pellaro.digitalcatalogue;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Product;

import java.util.Comparator;

public class SortProducts {
	
	public static class ProductComparator implements Comparator<Product>{       
		           
		 @Override 
		public int compare(Product obj1, Product obj2) { 
			
		   int returnValue =0;
		   String xStr ,yStr;
		   
		   if (AppProperty.selected.equalsIgnoreCase("Name")){
		            xStr = obj1.getName().toUpperCase();
		            yStr = obj2.getName().toUpperCase();
		            returnValue = (AppProperty.sortBy.equalsIgnoreCase("asc")) ? (xStr.compareTo(yStr)) : (yStr.compareTo(xStr));
		   } 
		   else if (AppProperty.selected.equalsIgnoreCase("ItemCode")) {
		            xStr = obj1.getItemCode().toUpperCase();
		            yStr = obj2.getItemCode().toUpperCase();
		            returnValue = (AppProperty.sortBy.equalsIgnoreCase("asc")) ? (xStr.compareTo(yStr)) : (yStr.compareTo(xStr));
		   }
		   else {
			   // Any other key falls back to ascending name order and ignores sortBy.
			   xStr = obj1.getName().toUpperCase();
	           yStr = obj2.getName().toUpperCase();
	           returnValue = (xStr.compareTo(yStr));
		   }
		   return returnValue;
		 }  
	}
    
	public static ProductComparator comparator = new ProductComparator();

}
