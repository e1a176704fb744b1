package com.milalor.util;
import android.app.Activity;
import android.widget.TextView;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.customization.multiselect.models.PhotoUtil;
import com.pellaro.customlistviewswipe.ItemAdapter;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.fragment.ImagePagerFragment;
import com.readystatesoftware.viewbadger.BadgeView;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Static helpers that turn a product selection into cart entries. The static fields hold the
 * values of the most recent add and are overwritten on every call.
 */
public class CommonUtils {
	static int qty = 0;
	static boolean isSet = false;
	static int setOf = 1;

	public static TextView tvDeliveryCharge;
	static int totQty = 0;
	static float totalAmount = 0;
	static boolean result = false;
	private static int minQty = 1;
	private static int multiplexer = 1;
	private static String taxType = "NOTAX";
	/**
	 * Resolved once from the application context when the class loads.
	 */
	public static String INR = UILApplication.getAppContext().getString(R.string.Rs);
	public static String USD = UILApplication.getAppContext().getString(R.string.USD);
	
	/**
	 * Adds a product that has no size/colour rows as one cart entry. Returns true only when the
	 * entry was built and handed to addProductToCart. Labels, delivery charge, badge and adapter
	 * are refreshed whenever the quantity is nonzero and no socket error is flagged.
	 */
	public static boolean addDirectNoData(int quantity, int selectedProductId,
			BadgeView badgeCart, Activity activity, TextView tvQty, TextView tvAmount,
			TextView tvDeliveryCharge, boolean replaceQty, int selectedPos,
			boolean isSet, int setOf, String department,
			ImagePagerFragment.ImagePagerAdapter adapter, int sellerID, double netWeight,
			double grossWeight, double pieces, String stockType,String mPrice,String foodType) {

		CommonUtils.qty = 0;
		CommonUtils.isSet = isSet;
		CommonUtils.setOf = setOf;
		// Kept in a static field because calculateDeliveryCharges is given this field after the
		// add.
		CommonUtils.tvDeliveryCharge = tvDeliveryCharge;
		result = false;

		taxType = "NOTAX";

		db = new DatabaseHelper(activity);	 

		// Only zero is refused here; addDirectGeneral refuses negatives before it reaches this
		// method.
		if (quantity == 0) {
			showMessageHandler("Invalid Quantity", activity);
		} 
		
		else if(AppProperty.socketException)  {
			showSockerError(2, null);
		}
		else {

			try {
				taxType = "NOTAX";
				minQty = 1;
				multiplexer = 1;

				Product p = Constants.productsToDisplay.get(selectedPos);
				p.setNetWeight(netWeight);
				p.setGrossWeight(grossWeight);
				p.setPieces(pieces);
				p.setStockType(stockType);
				p.setFoodType(foodType);
				if (p != null) {
					taxType = p.getGST();
					minQty = p.getMinQuantity();
					multiplexer = p.getMultiplexer();
				}

				Cart cart = null;
				ArrayList<Cart> cartList = new ArrayList<Cart>();

				cart = new Cart();
				cart.setCartAvailableStock(0);
				cart.setCartColor("");
				cart.setCartDepartment(department);
				cart.setCartDataId(0);
				cart.setCartImage("");
                cart.setCartPrice1("");
                cart.setCartPrice2("");
                cart.setCartPrice3("");
                cart.setCartPrice4("");
                cart.setCartPrice5("");
                cart.setCartPrice6("");
                cart.setCartPrice7("");
				if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_order_form_price))){
					// A blank or "0" order-form price leaves all seven price tiers empty. Any
					// other value fills every tier with the same formatted number. Text that is
					// not a number throws into the outer catch before anything is stored.
					if(!mPrice.isEmpty() && !mPrice.equalsIgnoreCase("0")) {
						cart.setCartPrice1(Util.formater.format(Double.parseDouble(mPrice)));
						cart.setCartPrice2(Util.formater.format(Double.parseDouble(mPrice)));
						cart.setCartPrice3(Util.formater.format(Double.parseDouble(mPrice)));
						cart.setCartPrice4(Util.formater.format(Double.parseDouble(mPrice)));
						cart.setCartPrice5(Util.formater.format(Double.parseDouble(mPrice)));
						cart.setCartPrice6(Util.formater.format(Double.parseDouble(mPrice)));
						cart.setCartPrice7(Util.formater.format(Double.parseDouble(mPrice)));
					}
				}
				cart.setMinQty(minQty);
				cart.setMultiplexer(multiplexer);
				cart.setPerRound(1);
				cart.setPerRoundCharges(0);
				cart.setCartProductId(selectedProductId);
				if (p != null)
					cart.setCartCatId(p.getCategoryId());
				else
					cart.setCartCatId(0);
				cart.setCartQty(String.valueOf(quantity));

				// In the jewellery build the typed quantity is replaced: by the piece count when
				// stock is sold in pieces and pieces is positive, otherwise by the net weight.
				// String.valueOf on a double gives text such as "2.0".
				if(Util.getApplicationType(UILApplication.getAppContext().getString(R.string.jewellery))) {
					if(stockType.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.pieces)) && pieces > 0) {
						cart.setCartQty(String.valueOf(pieces));
					}
					else {
						cart.setCartQty(String.valueOf(p.getNetWeight()));
					}
				}
					
				cart.setCartSizeUnit("");
				cart.setCartSizeUnitValue("");
				cart.setCartItemcode("");
				cart.setSetOf(setOf);
				cart.setSet(isSet);
				try {
					cart.setCatName(AppProperty.catNameMapping.get(cart.getCartCatId()));
				} catch (Exception e) {
					cart.setCatName("");
				}
				cart.setSellerId(sellerID);
				cart.setNetWeight(p.getNetWeight());
				cart.setGrossWeight(p.getGrossWeight());
				cart.setStockType(p.getStockType());
				cart.setPieces(p.getPieces());
				cart.setFoodType(p.getFoodType());
                if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization))){
                    ArrayList<String> userImages =  new ArrayList<>();
                    // Copying through a LinkedHashSet drops repeated image paths and keeps
                    // first-seen order, e.g. [a, b, a] becomes [a, b].
                    LinkedHashSet<String> hashSet = new LinkedHashSet<String>(AppProperty.loading_imagepath);
                    userImages.addAll(hashSet);
                    cart.setUserSelectedImage(userImages);
                    cart.setCustomizedImage(PhotoUtil.saveFile(AppProperty.customization_final).getPath());
                    ArrayList<String> userImagesToShow =  new ArrayList<>();
                    LinkedHashSet<String> hashSetTOShow = new LinkedHashSet<String>(AppProperty.arrayImageToShow);
                    userImagesToShow.addAll(hashSetTOShow);
                    cart.setImageToShow(userImagesToShow);
                    ArrayList<String> userImagesImageToPrint =  new ArrayList<>();
                    LinkedHashSet<String> hashSetImageToPrint = new LinkedHashSet<String>(AppProperty.arrayImageToPrint);
                    userImagesImageToPrint.addAll(hashSetImageToPrint);
                    cart.setImageToPrint(userImagesImageToPrint);
                    cart.setActualSize("300,0,0");
                }
				cartList.add(cart);
				AppProperty.productInfo.put(selectedProductId, cartList);

				itemAdapter = null;

				// The single entry records the ordered quantity as its total and a zero amount.
				// The amount passed on below is also zero, because the local totalAmount shadows
				// the static field.
				for (Cart c : AppProperty.productInfo.get(selectedProductId)) {
					c.setCartTotQty(String.valueOf(quantity));
					c.setCartAmount(String.format("%d", 0));
				}

				float totalAmount = 0;
				addProductToCart(quantity, totalAmount, selectedProductId,
						selectedPos, replaceQty, department, taxType, p.getNetWeight(), p.getGrossWeight(),
						p.getPieces(), p.getStockType(),mPrice);

				showMessageHandler("Item Added", activity);
				Util.hideKeyboard(activity);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				showMessageHandler("Error Adding item", activity);
			}

			// Labels are refreshed from the running totals in AppProperty even when the add
			// failed. "INR" picks the rupee string, the code_hash resource picks code_sign, and
			// anything else falls back to USD.
			if (tvAmount != null && tvQty != null) {
				if(AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR"))
					tvAmount.setText(INR
							+ String.format("%s", AppProperty.total_amount));
				else if(AppProperty.buyerCurrencySymbol.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.code_hash)))
					tvAmount.setText(UILApplication.getAppContext().getString(R.string.code_sign)
							+ String.format("%s", AppProperty.total_amount));
				else
					tvAmount.setText(USD
							+ String.format("%s", AppProperty.total_amount));
				
				tvQty.setText(String.format("%s", AppProperty.total_count));
			}
			// Only NumberFormatException is absorbed; any other exception from the delivery charge
			// calculation reaches the caller.
			try {
				calculateDeliveryCharges(CommonUtils.tvDeliveryCharge);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (badgeCart != null) {
				try {
					// The badge counts entries in orderedCart, not units ordered.
					badgeCart.setText(String.format("%d",
							AppProperty.orderedCart.size()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		return result;
	}

	static DatabaseHelper db;

	// adds the product to the cart without a selected product data id
	public static boolean addDirect(int quantity, int selectedProductId,
			BadgeView badgeCart, Activity activity, TextView tvQty, TextView tvAmount,
			TextView tvDeliveryCharge, boolean replaceQty, int selectedPos,
			boolean isSet, int setOf, String department,
			ImagePagerFragment.ImagePagerAdapter adapter, int sellerID) {
		return addDirectGeneral(quantity, selectedProductId, badgeCart,
				activity, tvQty, tvAmount, tvDeliveryCharge, replaceQty,
				selectedPos, isSet, setOf, department, adapter, sellerID, 0);
	}

	// adds the product to the cart with the given product data id
	public static boolean addDirect(int quantity, int selectedProductId,
			BadgeView badgeCart, Activity activity, TextView tvQty, TextView tvAmount,
			TextView tvDeliveryCharge, boolean replaceQty, int selectedPos,
			boolean isSet, int setOf, String department,
			ImagePagerFragment.ImagePagerAdapter adapter, int sellerID, int selectedPdid) {
		return addDirectGeneral(quantity, selectedProductId, badgeCart,
				activity, tvQty, tvAmount, tvDeliveryCharge, replaceQty,
				selectedPos, isSet, setOf, department, adapter, sellerID,
				selectedPdid);
	}

	static ItemAdapter itemAdapter;

	// adds one cart entry per product data row of the product, or falls back
	// to addDirectNoData when the product has no data rows
	public static boolean addDirectGeneral(int quantity, int selectedProductId,
			BadgeView badgeCart, Activity activity, TextView tvQty, TextView tvAmount,
			TextView tvDeliveryCharge, boolean replaceQty, int selectedPos,
			boolean isSet, int setOf, String department,
			ImagePagerFragment.ImagePagerAdapter adapter, int sellerID, int selectedPdid) {

		CommonUtils.qty = 0;
		CommonUtils.isSet = isSet;
		CommonUtils.setOf = setOf;
		CommonUtils.tvDeliveryCharge = tvDeliveryCharge;
		result = false;
		
		// Emptied first so productInfo holds only the entries of the product being added,
		// including when the no-data fallback fills it.
		AppProperty.productInfo.clear();
		db = new DatabaseHelper(activity);

		if (quantity <= 0) {
			showMessageHandler("Invalid Quantity", activity);
		} else {
			try {
				ArrayList<ProductData> productData = null;

				// The stored list is copied before iterating; the ProductData rows themselves are
				// shared.
				if (Constants.productData.get(selectedProductId) != null) {
					productData = new ArrayList<ProductData>(
							Constants.productData.get(selectedProductId));
				}

				if (productData == null) {
					// The fallback writes the shared result flag itself, so this method returns
					// whatever addDirectNoData left there. It also sets the product's weights and
					// pieces to zero, because addDirectNoData copies its arguments onto the
					// product before building the entry.
					addDirectNoData(quantity, selectedProductId, badgeCart,
							activity, tvQty, tvAmount, CommonUtils.tvDeliveryCharge,
							replaceQty, selectedPos, isSet, setOf, department,
							adapter, sellerID, 0, 0, 0, "", "0","");
				} else {
					// The product is looked up by list position, not by id, so selectedPos must
					// point at the product whose id is selectedProductId.
					Product p = Constants.productsToDisplay.get(selectedPos);
					taxType = p.getGST();
					minQty = p.getMinQuantity();
					multiplexer = p.getMultiplexer();

					// one cart entry for each size/colour row of the product
					Cart cart = null;
					ArrayList<Cart> cartList = new ArrayList<Cart>();

					int totQty = 0;
					float totalAmount = 0;
					// Cleared first because the loop appends to these fields; without this,
					// earlier selections would accumulate.
					p.setSelSize("");
					p.setSelColor("");
					// Each size/colour row is ordered in the full quantity, so totQty and
					// totalAmount are running sums. With quantity 3 and row prices 10 and 12, the
					// first entry holds 3 and 30, and the second holds 6 and 66, formatted by
					// Util.formater.
					for (int index = 0; index < productData.size(); index++) {
						cart = new Cart();

						cart.setCartAvailableStock((int) productData.get(index)
								.getAvailableStock());
						cart.setCartColor(productData.get(index).getColor());
						cart.setCartDataId(productData.get(index).getId());
						cart.setCartImage(productData.get(index).getImageUrl());
						cart.setCartProductId(selectedProductId);
						cart.setPacking(p.getPacking());
						cart.setCartCatId(productData.get(index).getCatId());
						cart.setCartQty(String.valueOf(quantity));
						cart.setSellerId(sellerID);
						cart.setCartSizeUnit(productData.get(index)
								.getSizeUnit());
						cart.setCartItemcode(productData.get(index)
								.getItemCode());
						cart.setCartSizeUnitValue(productData.get(index)
								.getSizeUnitValue());
						cart.setCartDepartment(department);
						cart.setMinQty(minQty);
						cart.setMultiplexer(multiplexer);
						cart.setPerRound(p.getPerRound());
						cart.setPerRoundCharges(p.getPerRoundCharges());
						cart.setNetWeight(p.getNetWeight());
						cart.setGrossWeight(p.getGrossWeight());
						cart.setPieces(p.getPieces());
						cart.setStockType(p.getStockType());
                        if(Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.show_customization))){
                            if(AppProperty.customization_final != null) {
                                ArrayList<String> userImages = new ArrayList<>();
                                LinkedHashSet<String> hashSet = new LinkedHashSet<String>(AppProperty.loading_imagepath);
                                userImages.addAll(hashSet);
                                cart.setUserSelectedImage(userImages);
                                if(AppProperty.customization_final != null) {
                                    cart.setCustomizedImage(PhotoUtil.saveFile(AppProperty.customization_final).getPath());
                                }
                                ArrayList<String> userImagesToShow = new ArrayList<>();
                                LinkedHashSet<String> hashSetTOShow = new LinkedHashSet<String>(AppProperty.arrayImageToShow);
                                userImagesToShow.addAll(hashSetTOShow);
                                cart.setImageToShow(userImagesToShow);
                                ArrayList<String> userImagesImageToPrint = new ArrayList<>();
                                LinkedHashSet<String> hashSetImageToPrint = new LinkedHashSet<String>(AppProperty.arrayImageToPrint);
                                userImagesImageToPrint.addAll(hashSetImageToPrint);
                                cart.setImageToPrint(userImagesImageToPrint);
                                cart.setActualSize("300,0,0");
                            }
                        }

						try {
							cart.setCatName(AppProperty.catNameMapping.get(cart.getCartCatId()));
						} catch (Exception e) {
							cart.setCatName("");
						}

						// Builds text such as "40 cm | 42 cm | "; the trailing separator is
						// removed after the loop.
						if (!cart.getCartSizeUnitValue().equals(""))
							p.setSelSize(p.getSelSize()
									+ cart.getCartSizeUnitValue() + " "
									+ cart.getCartSizeUnit() + " | ");
						if (!cart.getCartColor().equals(""))
							p.setSelColor(p.getSelColor() + cart.getCartColor()
									+ " | ");

						try {
								// A zero price is stored as an empty string rather than formatted.
								// Any failure reading or formatting the row also leaves it empty.
								if(productData.get(index).getPrice1()==0&&productData.get(index).getPrice1()==0&&productData.get(index).getPrice1()==0)
									cart.setCartPrice1("");
								else
							cart.setCartPrice1(Util.formater.format(productData.get(index).getPrice1()));
						} catch (Exception e) {
							cart.setCartPrice1("");
						}

						try {
							if(productData.get(index).getPrice2()==0&&productData.get(index).getPrice2()==0&&productData.get(index).getPrice2()==0)
								cart.setCartPrice2("");
							else
							cart.setCartPrice2(Util.formater.format(productData.get(index).getPrice2()));
						} catch (Exception e) {
							cart.setCartPrice2("");
						}

						try {
							if(productData.get(index).getPrice3()==0&&productData.get(index).getPrice3()==0&&productData.get(index).getPrice3()==0)
								cart.setCartPrice3("");
							else
							cart.setCartPrice3(Util.formater.format(productData.get(index).getPrice3()));
						} catch (Exception e) {
							cart.setCartPrice3("");
						}

						try {
							if(productData.get(index).getPrice4()==0&&productData.get(index).getPrice4()==0&&productData.get(index).getPrice4()==0)
								cart.setCartPrice4("");
							else
							cart.setCartPrice4(Util.formater.format(productData.get(index).getPrice4()));
						} catch (Exception e) {
							cart.setCartPrice4("");
						}

						try {
							if(productData.get(index).getPrice5()==0&&productData.get(index).getPrice5()==0&&productData.get(index).getPrice5()==0)
								cart.setCartPrice5("");
							else
							cart.setCartPrice5(Util.formater.format(productData.get(index).getPrice5()));
						} catch (Exception e) {
							cart.setCartPrice5("");
						}

						try {
							if(productData.get(index).getPrice6()==0&&productData.get(index).getPrice6()==0&&productData.get(index).getPrice6()==0)
								cart.setCartPrice6("");
							else
							cart.setCartPrice6(Util.formater.format(productData.get(index).getPrice6()));
						} catch (Exception e) {
							cart.setCartPrice6("");
						}

						try {
							if(productData.get(index).getPrice7()==0&&productData.get(index).getPrice7()==0&&productData.get(index).getPrice7()==0)
								cart.setCartPrice7("");
							else
							cart.setCartPrice7(Util.formater.format(productData.get(index).getPrice7()));
						} catch (Exception e) {
							cart.setCartPrice7("");
						}

						// Only the first price tier feeds the amount. An empty price adds nothing
						// to the amount, but its quantity still counts toward totQty.
						String price = cart.getCartPrice1();

						totQty += quantity;

						if (!price.equals(""))
							totalAmount += Float.parseFloat(price) * (quantity);

						cart.setCartTotQty(String.valueOf(totQty));
						cart.setCartAmount(Util.formater.format(totalAmount));
						cart.setSet(isSet);
						cart.setSetOf(setOf);

						cartList.add(cart);
					}

					// strip the trailing " | " separator
					try {
						// Cuts the trimmed text two characters short. "40 cm | 42 cm | " trims to
						// 15 characters and keeps the first 13, giving "40 cm | 42 cm". When
						// nothing was appended, the end index is -2, the call throws, and the
						// empty value stays.
						p.setSelSize(p.getSelSize().substring(0,
								p.getSelSize().trim().length() - 2));
					} catch (Exception e) {
					}
					try {
						p.setSelColor(p.getSelColor().substring(0,
								p.getSelColor().trim().length() - 2));
					} catch (Exception e) {
					}

					// store the cart entries of the selected product
					AppProperty.productInfo.put(selectedProductId, cartList);

					// add the product's total quantity and amount to the cart
					addProductToCart(totQty, totalAmount, selectedProductId,
							selectedPos, replaceQty, department, department,
							p.getNetWeight(), p.getGrossWeight(),
							p.getPieces(), taxType, "0");

					Util.hideKeyboard(activity);
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				showMessageHandler("Error Adding item", activity);
			}
			if (tvAmount != null && tvQty != null) {
				if(AppProperty.buyerCurrencySymbol.equalsIgnoreCase("INR"))
					tvAmount.setText(INR
							+ String.format("%s", AppProperty.total_amount));
				else if(AppProperty.buyerCurrencySymbol.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.code_hash)))
					tvAmount.setText(UILApplication.getAppContext().getString(R.string.code_sign)
							+ String.format("%s", AppProperty.total_amount));
				else
					tvAmount.setText(USD
							+ String.format("%s", AppProperty.total_amount));
				
				tvQty.setText(String.format("%s", AppProperty.total_count));
			}
			try {
				calculateDeliveryCharges(CommonUtils.tvDeliveryCharge);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (badgeCart != null) {
				try {
					badgeCart.setText(String.format("%d",
							AppProperty.orderedCart.size()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		return result;
	}
}
