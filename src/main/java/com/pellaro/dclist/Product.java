/*
 * Apart from plain accessors, behaviour comes from two places: the Parcelable members, which hand
 * the whole object to Java serialization as one value, and orderedUnit, which both setOrderedUnit
 * and setUnit write. Most getters and setters pair one to one with a field, but merchantId, setOf
 * and avlPrice are write-only here, and getProductId boxes its int.
 */
package com.pellaro.dclist;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A catalogue product as parsed from the server, plus the cart and order-form state the screens
 * keep on it (selected size/colour, quantity, discount). It travels in a Bundle as a Parcelable,
 * which is written through its Serializable form.
 */
public class Product implements Serializable, Parcelable {

	private int productId;
	private int categoryId;
	private int merchantId;
	/**
	 * Text fields here start empty, so getters return "" rather than null, except where noted
	 * below.
	 */
	private String category = "";
	private String name = "";
	private String description = "";
	private String imageURL = "";
	private String multiImageUrl = "";
	private String videoUrl = "";
	private String scope = "";
	private String style = "";
	private String GST = "";
	private String HSNCode = "";
	private String fabric = "";
	private String displayStatus = "";
	private String brand = "";
	private String taxType = "";
	private String packing = "";
	private String saleType = "";
	private String supplierName = "";
	private String supplierMobile = "";
	private String supplierEmail = "";
	private String itemCode = "";
	private String barcode = "";
	private String templates = "";
	private String layouts = "";
	private String levels = "";
	private String keywords = "";
	private String additionalDetails = "";
	/**
	 * Null by default; when set, its type must be Serializable, since writeToParcel serializes it
	 * along with the product.
	 */
	private Attachment attachment;
	/**
	 * Starts at 1, not 0, as does multiplexer; setMinQuantity stores any int as given.
	 */
	private int minQuantity = 1;
	private int multiplexer = 1;
	/**
	 * Both 0 until set.
	 */
	private int perRound;
	private int perRoundCharges;
	/**
	 * Both flags are false until set.
	 */
	private boolean outOfStockTakeOrder;
	private boolean showStockOnlyBelowWarning;
	private int seller;
	private String sellerName = "";
	private String sellerCompanyName = "";
	/**
	 * productQty starts empty while qty below starts null, so the two differ when unset.
	 */
	private String productQty = "";
	private String orderedUnit = "";
	private int setOf;
	private String avlSizes = "";
	private String avlColors = "";
	private String avlPrice = "";
	private String priceToShow = "";
	/**
	 * 0.0 until set; nothing here keeps minPrice at or below maxPrice.
	 */
	private double maxPrice;
	private double minPrice;
	private String selSize = "";
	private String selColor = "";
	private boolean selected;
	private String actualPrice = "";
	/**
	 * Text, so callers parse it; the "0" default parses to zero, while discountType beside it
	 * starts empty.
	 */
	private String discount = "0";
	private String discountType = "";
	/**
	 * Left null, unlike most text fields here, so getQty returns null until setQty runs; foodType
	 * below is the same.
	 */
	private String qty;
	private String foodType;
	/**
	 * Weights and pieces are doubles, 0.0 until set.
	 */
	private double netWeight;
	private double grossWeight;
	private double pieces;
	private String stockType = "";

	/**
	 * Boxes the int into an Integer; compare two results with equals, since == on boxed values
	 * outside -128 to 127 compares objects, not numbers.
	 */
	public Integer getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getMultiImageUrl() {
		return multiImageUrl;
	}

	public void setMultiImageUrl(String multiImageUrl) {
		this.multiImageUrl = multiImageUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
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

	public String getFabric() {
		return fabric;
	}

	public void setFabric(String fabric) {
		this.fabric = fabric;
	}

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getTaxType() {
		return taxType;
	}

	public void setTaxType(String taxType) {
		this.taxType = taxType;
	}

	public String getPacking() {
		return packing;
	}

	public void setPacking(String packing) {
		this.packing = packing;
	}

	public String getSaleType() {
		return saleType;
	}

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getSupplierMobile() {
		return supplierMobile;
	}

	public void setSupplierMobile(String supplierMobile) {
		this.supplierMobile = supplierMobile;
	}

	public String getSupplierEmail() {
		return supplierEmail;
	}

	public void setSupplierEmail(String supplierEmail) {
		this.supplierEmail = supplierEmail;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getTemplates() {
		return templates;
	}

	public void setTemplates(String templates) {
		this.templates = templates;
	}

	public String getLayouts() {
		return layouts;
	}

	public void setLayouts(String layouts) {
		this.layouts = layouts;
	}

	public String getLevels() {
		return levels;
	}

	public void setLevels(String levels) {
		this.levels = levels;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getAdditionalDetails() {
		return additionalDetails;
	}

	public void setAdditionalDetails(String additionalDetails) {
		this.additionalDetails = additionalDetails;
	}

	public Attachment getAttachment() {
		return attachment;
	}

	/**
	 * The object is kept by reference, so later changes to it show here and are included if the
	 * product is parcelled afterwards.
	 */
	public void setAttachment(Attachment attachment) {
		this.attachment = attachment;
	}

	/**
	 * Returns 1 for a product whose minimum was never set.
	 */
	public int getMinQuantity() {
		return minQuantity;
	}

	public void setMinQuantity(int minQuantity) {
		this.minQuantity = minQuantity;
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

	/**
	 * False until set.
	 */
	public boolean isOutOfStockTakeOrder() {
		return outOfStockTakeOrder;
	}

	public void setOutOfStockTakeOrder(boolean outOfStockTakeOrder) {
		this.outOfStockTakeOrder = outOfStockTakeOrder;
	}

	public boolean isShowStockOnlyBelowWarning() {
		return showStockOnlyBelowWarning;
	}

	public void setShowStockOnlyBelowWarning(boolean showStockOnlyBelowWarning) {
		this.showStockOnlyBelowWarning = showStockOnlyBelowWarning;
	}

	public int getSeller() {
		return seller;
	}

	public void setSeller(int seller) {
		this.seller = seller;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getSellerCompanyName() {
		return sellerCompanyName;
	}

	public void setSellerCompanyName(String sellerCompanyName) {
		this.sellerCompanyName = sellerCompanyName;
	}

	public String getProductQty() {
		return productQty;
	}

	public void setProductQty(String productQty) {
		this.productQty = productQty;
	}

	public String getOrderedUnit() {
		return orderedUnit;
	}

	public void setOrderedUnit(String orderedUnit) {
		this.orderedUnit = orderedUnit;
	}

	public void setSetOf(int setOf) {
		this.setOf = setOf;
	}

	public String getAvlSizes() {
		return avlSizes;
	}

	public void setAvlSizes(String avlSizes) {
		this.avlSizes = avlSizes;
	}

	public String getAvlColors() {
		return avlColors;
	}

	public void setAvlColors(String avlColors) {
		this.avlColors = avlColors;
	}

	public void setAvlPrice(String avlPrice) {
		this.avlPrice = avlPrice;
	}

	public String getPriceToShow() {
		return priceToShow;
	}

	public void setPriceToShow(String priceToShow) {
		this.priceToShow = priceToShow;
	}

	public double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}

	public String getSelSize() {
		return selSize;
	}

	/**
	 * Stored as given; nothing here checks that the size is one of avlSizes, nor does setSelColor
	 * check avlColors.
	 */
	public void setSelSize(String selSize) {
		this.selSize = selSize;
	}

	public String getSelColor() {
		return selColor;
	}

	public void setSelColor(String selColor) {
		this.selColor = selColor;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	/**
	 * Text, kept apart from minPrice and maxPrice; setting it changes neither.
	 */
	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}

	public String getDiscount() {
		return discount;
	}

	/**
	 * A null passed here replaces the "0" default.
	 */
	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	/**
	 * Returns null until setQty is called.
	 */
	public String getQty() {
		return qty;
	}

	/**
	 * No parsing; the quantity stays text.
	 */
	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getFoodType() {
		return foodType;
	}

	public void setFoodType(String foodType) {
		this.foodType = foodType;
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

	/**
	 * The order form sets the unit a row was entered in; it is the unit the product is ordered in.
	 */
	public void setUnit(String unit) {
		// Same field as setOrderedUnit, so whichever of the two runs last decides what
		// getOrderedUnit returns.
		this.orderedUnit = unit;
	}

	/**
	 * Must read exactly what writeToParcel wrote: one Serializable, cast back to Product. A parcel
	 * holding another type fails the cast with a ClassCastException.
	 */
	public static final Creator<Product> CREATOR = new Creator<Product>() {
		@Override
		public Product createFromParcel(Parcel in) {
			return (Product) in.readSerializable();
		}

		@Override
		public Product[] newArray(int size) {
			// A new array of the given size with every slot null.
			return new Product[size];
		}
	};

	@Override
	public int describeContents() {
		// 0: the contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Serializes this product and every object it references; any non-Serializable object in
		// that graph makes serialization fail at runtime, which Parcel reports as a
		// RuntimeException.
		dest.writeSerializable(this);
	}
}
