/*
 * A mutable holder with a getter and setter for most fields; dataName, additionalInfo,
 * dataDescription and status can be set but not read here. Prices live twice, as the seven doubles
 * and as the prices JsonObject, and no method copies between them, so code that sets one form must
 * set the other itself if both are read.
 */
package com.pellaro.dclist;

import com.google.gson.JsonObject;

/**
 * One variant (size, colour, prices, stock) of a product, keyed by product id in
 * Constants.productData. price1 to price7 are the prices of the seven price types, 0 for none.
 */
public class ProductData {

	/**
	 * The variant's own id; catId and productId name its category and product. All three default
	 * to 0.
	 */
	private int id;
	private int catId;
	private int productId;
	/**
	 * Text fields start empty, so getters return "" rather than null unless a setter is given
	 * null.
	 */
	private String dataName = "";
	private String additionalInfo = "";
	private String dataDescription = "";
	private String additionalDetails = "";
	private String status = "";
	private String imageUrl = "";
	private String color = "";
	private String sizeUnit = "";
	private String sizeUnitValue = "";
	private String itemCode = "";
	/**
	 * A double, so fractional stock fits; 0.0 until set.
	 */
	private double availableStock;
	private String multiPrice = "";
	/**
	 * An int, while availableStock is a double; 0 until set.
	 */
	private int stockLimitWarning;
	private String orderingUnit = "";
	/**
	 * Text starting empty, unlike Product's discount, which starts as "0".
	 */
	private String discount = "";
	private String rebate = "";
	/**
	 * One getter and setter per price; no method maps a price-type number to its field, so
	 * choosing price N means calling the matching getPriceN.
	 */
	private double price1;
	private double price2;
	private double price3;
	private double price4;
	private double price5;
	private double price6;
	private double price7;
	/**
	 * Null until setPrices; independent of price1 to price7.
	 */
	private JsonObject prices;
	/**
	 * An int, so only whole quantities fit; 0 until set.
	 */
	private int selectedQuantity;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public void setDataDescription(String dataDescription) {
		this.dataDescription = dataDescription;
	}

	public String getAdditionalDetails() {
		return additionalDetails;
	}

	public void setAdditionalDetails(String additionalDetails) {
		this.additionalDetails = additionalDetails;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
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

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public double getAvailableStock() {
		return availableStock;
	}

	public void setAvailableStock(double availableStock) {
		this.availableStock = availableStock;
	}

	public String getMultiPrice() {
		return multiPrice;
	}

	/**
	 * Stored as given; nothing here reads it back into the price fields.
	 */
	public void setMultiPrice(String multiPrice) {
		this.multiPrice = multiPrice;
	}

	public int getStockLimitWarning() {
		return stockLimitWarning;
	}

	public void setStockLimitWarning(int stockLimitWarning) {
		this.stockLimitWarning = stockLimitWarning;
	}

	public String getOrderingUnit() {
		return orderingUnit;
	}

	public void setOrderingUnit(String orderingUnit) {
		this.orderingUnit = orderingUnit;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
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

	public JsonObject getPrices() {
		return prices;
	}

	/**
	 * Keeps the reference as passed, so later changes to that JsonObject show here too.
	 */
	public void setPrices(JsonObject prices) {
		this.prices = prices;
	}

	public int getSelectedQuantity() {
		return selectedQuantity;
	}

	/**
	 * Stored as given, with no range check against availableStock.
	 */
	public void setSelectedQuantity(int selectedQuantity) {
		this.selectedQuantity = selectedQuantity;
	}
}
