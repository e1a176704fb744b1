/*
 * Mutable holder for one order line: product, variant and category ids, catalogue text, stock, a
 * base price and seven numbered prices, tax codes, weights and quantities, and the avl and total
 * display strings. Each String field starts as "" and each number as 0, so getters return ""
 * rather than null on a new object. No method computes one field from another: totals and
 * quantities stay whatever the caller last set. A few fields, such as productCategory and the base
 * price, have a setter but no getter.
 */
package com.pellaro.dclist;

/**
 * One line of an order: the product, its variant, quantity, the seven price-type prices and
 * the display values shown when the order is edited.
 */
public class QuoteDetails {

	/**
	 * Three separate int ids, each 0 until set; nothing here checks that they belong together.
	 */
	private int productId;
	private int pdId;
	private int catId;
	private String productName = "";
	private String productBrand = "";
	private String style = "";
	private String productDesc = "";
	/**
	 * Image reference kept as text; no loading or validation happens here.
	 */
	private String productImage = "";
	private String productCategory = "";
	private String productTaxType = "";
	private String infoImage = "";
	private String itemCode = "";
	/**
	 * Stock kind is free text; no value changes how availableStock or quantity are handled.
	 */
	private String stockType = "";
	private String additionalDetails = "";
	/**
	 * Not compared with quantity anywhere in this class, so a quantity above the available stock
	 * is accepted.
	 */
	private int availableStock;
	/**
	 * Base price with a setter only; it is a separate field from price1 to price7 and is not
	 * derived from them.
	 */
	private double price;
	/**
	 * Seven numbered prices held side by side; nothing here picks which one applies or multiplies
	 * any of them by quantity.
	 */
	private double price1;
	private double price2;
	private double price3;
	private double price4;
	private double price5;
	private double price6;
	private double price7;
	/**
	 * Size unit and its value are two independent strings, so a value of "500" carries no unit
	 * unless sizeUnit is also set.
	 */
	private String sizeUnit = "";
	private String sizeUnitValue = "";
	private String color = "";
	/**
	 * GST rate and HSN code are text; the rate is never parsed or applied to a price here.
	 */
	private String GST = "";
	private String HSNCode = "";
	/**
	 * Weights, pieces and gross quantity are doubles, so fractional amounts such as 2.5 are
	 * allowed, unlike the int quantity.
	 */
	private double netWeight;
	private double grossWeight;
	private double pieces;
	private double grossQty;
	/**
	 * Per-line shipping amount, 0 by default; not added to any total inside this class.
	 */
	private double shippingAmt;
	/**
	 * An int with no lower bound check, so 0 or a negative count is stored as given.
	 */
	private int quantity;
	/**
	 * Display strings for the available colours, prices and sizes; they are separate from color,
	 * the price fields and sizeUnitValue.
	 */
	private String avlColor = "";
	private String avlPrice = "";
	private String avlSize = "";
	/**
	 * Totals set by the caller; they are not recomputed from quantity or grossQty, so they go
	 * stale when those change unless updated too.
	 */
	private double totalGrossqty;
	private int totalqty;
	/**
	 * Total kept as text rather than a double; a caller doing arithmetic must parse it and handle
	 * the "" default.
	 */
	private String totalAmount = "";

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getPdId() {
		return pdId;
	}

	public void setPdId(int pdId) {
		this.pdId = pdId;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductBrand() {
		return productBrand;
	}

	public void setProductBrand(String productBrand) {
		this.productBrand = productBrand;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	public void setProductCategory(String productCategory) {
		this.productCategory = productCategory;
	}

	public void setProductTaxType(String productTaxType) {
		this.productTaxType = productTaxType;
	}

	public void setInfoImage(String infoImage) {
		this.infoImage = infoImage;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getStockType() {
		return stockType;
	}

	public void setStockType(String stockType) {
		this.stockType = stockType;
	}

	public void setAdditionalDetails(String additionalDetails) {
		this.additionalDetails = additionalDetails;
	}

	public int getAvailableStock() {
		return availableStock;
	}

	public void setAvailableStock(int availableStock) {
		this.availableStock = availableStock;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getPrice1() {
		return price1;
	}

	public void setPrice1(double price1) {
		this.price1 = price1;
	}

	public double getPrice2() {
		return price2;
	}

	public void setPrice2(double price2) {
		this.price2 = price2;
	}

	public double getPrice3() {
		return price3;
	}

	public void setPrice3(double price3) {
		this.price3 = price3;
	}

	public double getPrice4() {
		return price4;
	}

	public void setPrice4(double price4) {
		this.price4 = price4;
	}

	public double getPrice5() {
		return price5;
	}

	public void setPrice5(double price5) {
		this.price5 = price5;
	}

	public double getPrice6() {
		return price6;
	}

	public void setPrice6(double price6) {
		this.price6 = price6;
	}

	public double getPrice7() {
		return price7;
	}

	public void setPrice7(double price7) {
		this.price7 = price7;
	}

	public String getSizeUnit() {
		return sizeUnit;
	}

	public void setSizeUnit(String sizeUnit) {
		this.sizeUnit = sizeUnit;
	}

	public String getSizeUnitValue() {
		return sizeUnitValue;
	}

	public void setSizeUnitValue(String sizeUnitValue) {
		this.sizeUnitValue = sizeUnitValue;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getGST() {
		return GST;
	}

	public void setGST(String GST) {
		this.GST = GST;
	}

	public String getHSNCode() {
		return HSNCode;
	}

	public void setHSNCode(String HSNCode) {
		this.HSNCode = HSNCode;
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

	public double getGrossQty() {
		return grossQty;
	}

	public void setGrossQty(double grossQty) {
		this.grossQty = grossQty;
	}

	public double getShippingAmt() {
		return shippingAmt;
	}

	public void setShippingAmt(double shippingAmt) {
		this.shippingAmt = shippingAmt;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getAvlColor() {
		return avlColor;
	}

	public void setAvlColor(String avlColor) {
		this.avlColor = avlColor;
	}

	public String getAvlPrice() {
		return avlPrice;
	}

	public void setAvlPrice(String avlPrice) {
		this.avlPrice = avlPrice;
	}

	public String getAvlSize() {
		return avlSize;
	}

	public void setAvlSize(String avlSize) {
		this.avlSize = avlSize;
	}

	public double getTotalGrossqty() {
		return totalGrossqty;
	}

	public void setTotalGrossqty(double totalGrossqty) {
		this.totalGrossqty = totalGrossqty;
	}

	public int getTotalqty() {
		return totalqty;
	}

	public void setTotalqty(int totalqty) {
		this.totalqty = totalqty;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
}
