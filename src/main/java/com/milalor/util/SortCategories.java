/*
 * Holds one category's fields and a shared static comparator that sorts categories by name. The
 * constructor overwrites every field, so the default values given in the field declarations never
 * survive construction. A null argument is stored as null. The product count is kept as a String,
 * while the sub-category count and the minimum quantity are Integers.
 */
package com.milalor.util;

import java.util.Comparator;

public class SortCategories{

	private String categoryID="";
	private String categoryName="";
	private String categoryImageURL="";
	private Integer categorySubCatCount=0;
	private String categoryDescription="";
	private String categoryProductCount="";
	private Integer categoryMinQty=1;
	
	
	
	/**
	 * Arguments are stored as given, with no validation or copying.
	 */
	public SortCategories(String categoryID, String categoryName,String categoryImageURL,Integer categorySubCatCount,String categoryDescription,String categoryProductCount,Integer categoryMinQty) {
		super();
		this.categoryID=categoryID;
		this.categoryName=categoryName;
		this.categoryImageURL=categoryImageURL;
		this.categorySubCatCount=categorySubCatCount;
		this.categoryDescription=categoryDescription;
		this.categoryProductCount=categoryProductCount;
		this.categoryMinQty=categoryMinQty;
	}

	
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCategoryImageURL() {
		return categoryImageURL;
	}
	public void setCategoryImageURL(String categoryImageURL) {
		this.categoryImageURL = categoryImageURL;
	}
	public Integer getCategorySubCatCount() {
		return categorySubCatCount;
	}
	public void setCategorySubCatCount(Integer categorySubCatCount) {
		this.categorySubCatCount = categorySubCatCount;
	}

	public String getCategoryDescription() {
		return categoryDescription;
	}
	public void setCategoryDescription(String categoryDescription) {
		this.categoryDescription = categoryDescription;
	}
	public String getCategoryProductCount() {
		return categoryProductCount;
	}
	public void setCategoryProductCount(String categoryProductCount) {
		this.categoryProductCount = categoryProductCount;
	}
	
	
    /**
     * This returns the current static comparator, which setItemNameComparator or a direct
     * assignment to the public field may have replaced.
     */
    public static Comparator<SortCategories> getItemNameComparator() {
		return itemNameComparator;
	}

	/**
	 * Replacing the comparator changes the ordering for every caller of getItemNameComparator,
	 * because the field is shared across all instances.
	 */
	public static void setItemNameComparator(Comparator<SortCategories> itemNameComparator) {
		SortCategories.itemNameComparator = itemNameComparator;
	}

	public Integer getCategoryMinQty() {
		return categoryMinQty;
	}

	public void setCategoryMinQty(Integer categoryMinQty) {
		this.categoryMinQty = categoryMinQty;
	}

	/**
	 * The field is public and not final, so other code can reassign it without going through the
	 * setter.
	 */
	public static Comparator<SortCategories> itemNameComparator = new Comparator<SortCategories>() {

	// Case-insensitive ascending order by categoryName, and both names must be non-null. A raw
	// compareTo puts "Banana" before "apple" because 'B' (66) is below 'a' (97); lowercased,
	// "apple" sorts first.
	public int compare(SortCategories itemsWithAllInfo1, SortCategories itemsWithAllInfo2) {
		
	   // toLowerCase uses the device's default locale, so the ordering of some letters may differ
	   // between locales.
	   String itemName1 = itemsWithAllInfo1.getCategoryName().toLowerCase();
	   String itemName2 = itemsWithAllInfo2.getCategoryName().toLowerCase();

	   //ascending order
	   return itemName1.compareTo(itemName2);
   	}
    };  
    
}
