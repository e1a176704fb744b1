/*
 * Holds one cart line as a bean that starts empty and is filled field by field through setters.
 * Text fields start as "", discount starts as "0", and minQty, multiplexer and setOf start at 1,
 * so an unfilled line still reads a zero discount and counts of one. customizedImage and the three
 * image lists start null. Because the lines are stored with Java serialisation and no
 * serialVersionUID is declared, renaming, retyping or adding a field changes the class's stream
 * identity, and rows written earlier may then fail to read back with InvalidClassException.
 */
package com.pellaro.dclist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One variant line of a product in the cart. A product's lines are kept Java-serialised in the
 * cart table, so this class is Serializable. Prices and quantities are kept as text, as entered.
 */
public class Cart implements Serializable {

	/**
	 * These ids are plain ints, so a line that never had them set reads them as 0.
	 */
	private int cartProductId;
	private int cartDataId;
	private int cartCatId;
	private String catName = "";
	private String cartDepartment = "";
	private int sellerId;
	private String cartItemcode = "";
	private String cartImage = "";
	private String cartColor = "";
	private String cartSizeUnit = "";
	private String cartSizeUnitValue = "";
	private String actualSize = "";
	private String packing = "";
	private int cartAvailableStock;
	/**
	 * Quantities and the amount are kept as text. An unset line gives "", and Integer.parseInt("")
	 * throws NumberFormatException, so callers must test for empty text before parsing.
	 */
	private String cartQty = "";
	private String cartTotQty = "";
	private String cartAmount = "";
	/**
	 * Seven price slots start empty and are stored and returned as unparsed strings, in the order
	 * of their numbers.
	 */
	private String cartPrice1 = "";
	private String cartPrice2 = "";
	private String cartPrice3 = "";
	private String cartPrice4 = "";
	private String cartPrice5 = "";
	private String cartPrice6 = "";
	private String cartPrice7 = "";
	/**
	 * A line that is never given a discount reads it as "0", which parses to zero, not as empty
	 * text. discountType stays "" until it is set.
	 */
	private String discount = "0";
	private String discountType = "";
	private String foodType = "";
	/**
	 * minQty, multiplexer and setOf read as 1 when never set. The per-round values are ints that
	 * read as 0.
	 */
	private int minQty = 1;
	private int multiplexer = 1;
	private int perRound;
	private int perRoundCharges;
	/**
	 * The boolean set flag is separate from the int setOf. Its accessors are isSet and setSet,
	 * which is JavaBean naming for a boolean.
	 */
	private boolean set;
	private int setOf = 1;
	/**
	 * Weights and pieces are doubles that read 0.0 when unset.
	 */
	private double netWeight;
	private double grossWeight;
	private double pieces;
	private String stockType = "";
	private String customizedImage;
	/**
	 * The image lists are kept by reference: setters store the caller's list and getters return
	 * that same list, so a change made outside also changes this cart line. They are null until
	 * set. As ArrayLists of String they serialise together with the line.
	 */
	private ArrayList<String> userSelectedImage;
	private ArrayList<String> imageToShow;
	private ArrayList<String> imageToPrint;

	public int getCartProductId() {
		return cartProductId;
	}

	public void setCartProductId(int cartProductId) {
		this.cartProductId = cartProductId;
	}

	public int getCartDataId() {
		return cartDataId;
	}

	public void setCartDataId(int cartDataId) {
		this.cartDataId = cartDataId;
	}

	public int getCartCatId() {
		return cartCatId;
	}

	public void setCartCatId(int cartCatId) {
		this.cartCatId = cartCatId;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public void setCartDepartment(String cartDepartment) {
		this.cartDepartment = cartDepartment;
	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public String getCartItemcode() {
		return cartItemcode;
	}

	public void setCartItemcode(String cartItemcode) {
		this.cartItemcode = cartItemcode;
	}

	public String getCartImage() {
		return cartImage;
	}

	public void setCartImage(String cartImage) {
		this.cartImage = cartImage;
	}

	public String getCartColor() {
		return cartColor;
	}

	public void setCartColor(String cartColor) {
		this.cartColor = cartColor;
	}

	public String getCartSizeUnit() {
		return cartSizeUnit;
	}

	public void setCartSizeUnit(String cartSizeUnit) {
		this.cartSizeUnit = cartSizeUnit;
	}

	public String getCartSizeUnitValue() {
		return cartSizeUnitValue;
	}

	public void setCartSizeUnitValue(String cartSizeUnitValue) {
		this.cartSizeUnitValue = cartSizeUnitValue;
	}

	public void setActualSize(String actualSize) {
		this.actualSize = actualSize;
	}

	public String getPacking() {
		return packing;
	}

	public void setPacking(String packing) {
		this.packing = packing;
	}

	public int getCartAvailableStock() {
		return cartAvailableStock;
	}

	public void setCartAvailableStock(int cartAvailableStock) {
		this.cartAvailableStock = cartAvailableStock;
	}

	public String getCartQty() {
		return cartQty;
	}

	public void setCartQty(String cartQty) {
		this.cartQty = cartQty;
	}

	public String getCartTotQty() {
		return cartTotQty;
	}

	public void setCartTotQty(String cartTotQty) {
		this.cartTotQty = cartTotQty;
	}

	public void setCartAmount(String cartAmount) {
		this.cartAmount = cartAmount;
	}

	public String getCartPrice1() {
		return cartPrice1;
	}

	public void setCartPrice1(String cartPrice1) {
		this.cartPrice1 = cartPrice1;
	}

	public String getCartPrice2() {
		return cartPrice2;
	}

	public void setCartPrice2(String cartPrice2) {
		this.cartPrice2 = cartPrice2;
	}

	public String getCartPrice3() {
		return cartPrice3;
	}

	public void setCartPrice3(String cartPrice3) {
		this.cartPrice3 = cartPrice3;
	}

	public String getCartPrice4() {
		return cartPrice4;
	}

	public void setCartPrice4(String cartPrice4) {
		this.cartPrice4 = cartPrice4;
	}

	public String getCartPrice5() {
		return cartPrice5;
	}

	public void setCartPrice5(String cartPrice5) {
		this.cartPrice5 = cartPrice5;
	}

	public String getCartPrice6() {
		return cartPrice6;
	}

	public void setCartPrice6(String cartPrice6) {
		this.cartPrice6 = cartPrice6;
	}

	public String getCartPrice7() {
		return cartPrice7;
	}

	public void setCartPrice7(String cartPrice7) {
		this.cartPrice7 = cartPrice7;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public void setFoodType(String foodType) {
		this.foodType = foodType;
	}

	public int getMinQty() {
		return minQty;
	}

	public void setMinQty(int minQty) {
		this.minQty = minQty;
	}

	public int getMultiplexer() {
		return multiplexer;
	}

	public void setMultiplexer(int multiplexer) {
		this.multiplexer = multiplexer;
	}

	public int getPerRound() {
		return perRound;
	}

	public void setPerRound(int perRound) {
		this.perRound = perRound;
	}

	public int getPerRoundCharges() {
		return perRoundCharges;
	}

	public void setPerRoundCharges(int perRoundCharges) {
		this.perRoundCharges = perRoundCharges;
	}

	public boolean isSet() {
		return set;
	}

	public void setSet(boolean set) {
		this.set = set;
	}

	public int getSetOf() {
		return setOf;
	}

	public void setSetOf(int setOf) {
		this.setOf = setOf;
	}

	public double getNetWeight() {
		return netWeight;
	}

	public void setNetWeight(double netWeight) {
		this.netWeight = netWeight;
	}

	public double getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(double grossWeight) {
		this.grossWeight = grossWeight;
	}

	public double getPieces() {
		return pieces;
	}

	public void setPieces(double pieces) {
		this.pieces = pieces;
	}

	public String getStockType() {
		return stockType;
	}

	public void setStockType(String stockType) {
		this.stockType = stockType;
	}

	public void setCustomizedImage(String customizedImage) {
		this.customizedImage = customizedImage;
	}

	public ArrayList<String> getUserSelectedImage() {
		return userSelectedImage;
	}

	public void setUserSelectedImage(ArrayList<String> userSelectedImage) {
		this.userSelectedImage = userSelectedImage;
	}

	public ArrayList<String> getImageToShow() {
		return imageToShow;
	}

	public void setImageToShow(ArrayList<String> imageToShow) {
		this.imageToShow = imageToShow;
	}

	public ArrayList<String> getImageToPrint() {
		return imageToPrint;
	}

	public void setImageToPrint(ArrayList<String> imageToPrint) {
		this.imageToPrint = imageToPrint;
	}
}
