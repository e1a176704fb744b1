/*
 * Holds a set of display and behaviour switches for the app, mostly as private fields, each with a
 * default value and a plain getter and setter that store or return it with no checks. Callers set
 * the values they need and read them later. Nothing in the class derives one value from another or
 * runs logic when a value changes. Several fields can be reached through two accessors that share
 * one backing field, so writing through either name changes what both return.
 */
package com.milalor.util;

import android.widget.ImageView;

/**
 * This is a plain mutable object with only the implicit no-argument constructor, so a new instance
 * starts with exactly the field defaults below. The String fields without an initializer start as
 * null, and the ones initialized here start as empty strings.
 */
public class AppFeatures {

    /**
     * The three grid-type strings start as empty strings rather than null, so code that reads them
     * before any setter runs can call String methods such as equals on the result without a null
     * check.
     */
    private String product_grid_type = "";
    private String category_grid_type = "";
    private String department_grid_type = "";
    /**
     * Unlike the grid types, these five strings have no initializer and stay null until their
     * setter is called, so a reader must handle null; for example, getShowChangeView() returns
     * null on a new instance.
     */
    private String show_category_change_view;
    private String show_department_change_view;
    private String showChangeView;
    private String showChangeProductView;
    private String show_size_color_bottom_lyt;
    /**
     * Defaults to 7500 until setPromo_animation_time is called. The setter accepts any int,
     * including zero or negative values, and this class does not fix the unit.
     */
    private int promo_animation_time = 7500;
    private boolean product_availability_check;
    /**
     * Boolean fields without an initializer start as false under Java's default rules, so only the
     * ones set to true here, such as this one, are on by default.
     */
    private boolean showDirectQtyLayout = true;
    private boolean show_product_summary;
    /**
     * An explicit false initializer like this one gives the same value Java would assign anyway.
     * The true initializers nearby (show_modify_billing_text, show_image_order_form,
     * show_image_grid_page and show_gst_in_cart) are the ones that differ from the default.
     */
    private boolean show_horizontal_grid_item = false;
    private boolean show_sub_category = false;
    private boolean show_continue_shopping = false;
    private boolean show_modify_billing_text = true;
    private boolean show_store_location;
    private boolean show_image_order_form = true;
    private boolean show_image_grid_page = true;
    private boolean show_hsn_in_cart = false;
    private boolean show_gst_in_cart = true;

    private boolean has_print = false;
    /**
     * Read by isBlutooth_printer(), which shares this field's exact name; Java keeps field and
     * method names in separate namespaces, so both can exist.
     */
    private boolean isBlutooth_printer = false;
    private boolean show_stock_thumbnail = false;
    /**
     * Two flags are declared in one statement, and each gets its own initializer, so both start
     * true.
     */
    private boolean show_category_name = true, show_department_name = true;
    private boolean show_ordering_unit_in_grid = false;
    private boolean show_packing_in_grid = false;
    private boolean show_packing_amount = false;
    /**
     * Readable through both getChange_price_type() and isChange_price_type(), which return this
     * same field; only setChange_price_type writes it.
     */
    private boolean change_price_type;
    private boolean show_billing_shipping_address = false;
    private boolean show_about_us = true;
    private boolean show_all_price = false;
    private boolean show_product_details_default = true;
    private boolean show_requirement_product_details;
    private boolean show_home_filter_layout;
    private boolean show_name_customeList = true;
    private boolean show_banner_and_promo = false;
    private boolean show_order_recieved_button = false;
    /**
     * Readable through both getShow_order_type() and isShow_order_type(); both return this field,
     * and setShow_order_type is the only writer.
     */
    private boolean show_order_type;
    /**
     * Starts as an empty string; the setter stores whatever is passed, so a later null replaces
     * this default.
     */
    private String product_filter_category = "";
    private boolean show_hidden_category = false;
    private boolean show_discount = false;
    private boolean showItemcode = true;
    private boolean show_customized_fields = false;
    private boolean show_seller_name = false;
    private boolean show_sellers_in_home = false;
    private boolean show_save_order = false;
    private boolean show_requirement = false;
    private boolean show_selected_department = false;
    /**
     * This field is public and is also wrapped by two getter/setter pairs spelled
     * getProductScaleTYpe and getProductScaleType. All three routes read and write this one field,
     * so a direct assignment is seen by both getters. It defaults to CENTER_INSIDE from Android's
     * ImageView.ScaleType.
     */
    public ImageView.ScaleType productScaleType = ImageView.ScaleType.CENTER_INSIDE;
    private boolean category_restricted_search = false;
    /**
     * In this run, show_filter_price, show_cart_options, show_category_card_layout and
     * show_category_name_inside start true; the other flags start false.
     */
    private boolean show_filter_price = true;
    private boolean show_cart_options = true;
    private boolean show_instant_order_status = false;
    private boolean show_category_tab_on_search = false;
    private boolean show_category_card_layout = true;
    private boolean show_product_card_layout = false;
    private boolean show_category_name_inside = true;
    private boolean show_order_form_food_type = false;
    private boolean auto_place_order = false;

    public String getProduct_grid_type() {
        return product_grid_type;
    }

    /**
     * There is no validation: any string, including null or an empty string, replaces the current
     * value.
     */
    public void setProduct_grid_type(String product_grid_type) {
        this.product_grid_type = product_grid_type;
    }

    public int getPromo_animation_time() {
        return promo_animation_time;
    }

    public void setPromo_animation_time(int promo_animation_time) {
        this.promo_animation_time = promo_animation_time;
    }

    public String getShowChangeProductView() {
        return showChangeProductView;
    }

    public void setShowChangeProductView(String showChangeProductView) {
        this.showChangeProductView = showChangeProductView;
    }

    public String getShow_size_color_bottom_lyt() {
        return show_size_color_bottom_lyt;
    }

    public void setShow_size_color_bottom_lyt(String show_size_color_bottom_lyt) {
        this.show_size_color_bottom_lyt = show_size_color_bottom_lyt;
    }

    public String getShowChangeView() {
        return showChangeView;
    }

    public void setShowChangeView(String showChangeView) {
        this.showChangeView = showChangeView;
    }

    /**
     * Reads the same field as isChange_price_type() further down; the two stay in sync because
     * neither keeps its own copy.
     */
    public boolean getChange_price_type() {
        return change_price_type;
    }

    public void setChange_price_type(boolean change_price_type) {
        this.change_price_type = change_price_type;
    }

    public String getCategory_grid_type() {
        return category_grid_type;
    }

    public void setCategory_grid_type(String category_grid_type) {
        this.category_grid_type = category_grid_type;
    }

    public String getShow_category_change_view() {
        return show_category_change_view;
    }

    public void setShow_category_change_view(String show_category_change_view) {
        this.show_category_change_view = show_category_change_view;
    }

    public String getDepartment_grid_type() {
        return department_grid_type;
    }

    public void setDepartment_grid_type(String department_grid_type) {
        this.department_grid_type = department_grid_type;
    }

    public String getShow_department_change_view() {
        return show_department_change_view;
    }

    public void setShow_department_change_view(String show_department_change_view) {
        this.show_department_change_view = show_department_change_view;
    }

    /**
     * Returns the same field as isShow_order_type(), so a value written by setShow_order_type is
     * seen through both.
     */
    public boolean getShow_order_type() {
        return show_order_type;
    }

    public void setShow_order_type(boolean show_order_type) {
        this.show_order_type = show_order_type;
    }

    public boolean isShow_requirement_product_details() {
        return show_requirement_product_details;
    }

    public void setShow_requirement_product_details(boolean show_requirement_product_details) {
        this.show_requirement_product_details = show_requirement_product_details;
    }

    public boolean isProduct_availability_check() {
        return product_availability_check;
    }

    public void setProduct_availability_check(boolean product_availability_check) {
        this.product_availability_check = product_availability_check;
    }

    /**
     * Returns true on a new instance because of the field initializer, unlike most boolean getters
     * here, which start false.
     */
    public boolean isShowDirectQtyLayout() {
        return showDirectQtyLayout;
    }

    public void setShowDirectQtyLayout(boolean showDirectQtyLayout) {
        this.showDirectQtyLayout = showDirectQtyLayout;
    }

    public boolean isShow_product_summary() {
        return show_product_summary;
    }

    public void setShow_product_summary(boolean show_product_summary) {
        this.show_product_summary = show_product_summary;
    }

    public boolean isShow_horizontal_grid_item() {
        return show_horizontal_grid_item;
    }

    public void setShow_horizontal_grid_item(boolean show_horizontal_grid_item) {
        this.show_horizontal_grid_item = show_horizontal_grid_item;
    }

    public boolean isShow_sub_category() {
        return show_sub_category;
    }

    public void setShow_sub_category(boolean show_sub_category) {
        this.show_sub_category = show_sub_category;
    }

    public boolean isShow_continue_shopping() {
        return show_continue_shopping;
    }

    public void setShow_continue_shopping(boolean show_continue_shopping) {
        this.show_continue_shopping = show_continue_shopping;
    }

    public boolean isShow_modify_billing_text() {
        return show_modify_billing_text;
    }

    public void setShow_modify_billing_text(boolean show_modify_billing_text) {
        this.show_modify_billing_text = show_modify_billing_text;
    }

    public boolean isShow_store_location() {
        return show_store_location;
    }

    public void setShow_store_location(boolean show_store_location) {
        this.show_store_location = show_store_location;
    }

    public boolean isShow_image_order_form() {
        return show_image_order_form;
    }

    public void setShow_image_order_form(boolean show_image_order_form) {
        this.show_image_order_form = show_image_order_form;
    }

    public boolean isShow_image_grid_page() {
        return show_image_grid_page;
    }

    public void setShow_image_grid_page(boolean show_image_grid_page) {
        this.show_image_grid_page = show_image_grid_page;
    }

    public boolean isShow_hsn_in_cart() {
        return show_hsn_in_cart;
    }

    public void setShow_hsn_in_cart(boolean show_hsn_in_cart) {
        this.show_hsn_in_cart = show_hsn_in_cart;
    }

    public boolean isShow_gst_in_cart() {
        return show_gst_in_cart;
    }

    public void setShow_gst_in_cart(boolean show_gst_in_cart) {
        this.show_gst_in_cart = show_gst_in_cart;
    }

    public boolean isHas_print() {
        return has_print;
    }

    public void setHas_print(boolean has_print) {
        this.has_print = has_print;
    }

    public boolean isBlutooth_printer() {
        return isBlutooth_printer;
    }

    /**
     * Assigns without this because the parameter name blutooth_printer differs from the field name
     * isBlutooth_printer.
     */
    public void setBlutooth_printer(boolean blutooth_printer) {
        isBlutooth_printer = blutooth_printer;
    }

    public boolean isShow_stock_thumbnail() {
        return show_stock_thumbnail;
    }

    public void setShow_stock_thumbnail(boolean show_stock_thumbnail) {
        this.show_stock_thumbnail = show_stock_thumbnail;
    }

    public boolean isShow_category_name() {
        return show_category_name;
    }

    public void setShow_category_name(boolean show_category_name) {
        this.show_category_name = show_category_name;
    }

    public boolean isShow_department_name() {
        return show_department_name;
    }

    public void setShow_department_name(boolean show_department_name) {
        this.show_department_name = show_department_name;
    }

    public boolean isShow_ordering_unit_in_grid() {
        return show_ordering_unit_in_grid;
    }

    public void setShow_ordering_unit_in_grid(boolean show_ordering_unit_in_grid) {
        this.show_ordering_unit_in_grid = show_ordering_unit_in_grid;
    }

    public boolean isShow_packing_in_grid() {
        return show_packing_in_grid;
    }

    public void setShow_packing_in_grid(boolean show_packing_in_grid) {
        this.show_packing_in_grid = show_packing_in_grid;
    }

    public boolean isShow_packing_amount() {
        return show_packing_amount;
    }

    public void setShow_packing_amount(boolean show_packing_amount) {
        this.show_packing_amount = show_packing_amount;
    }

    public boolean isShow_billing_shipping_address() {
        return show_billing_shipping_address;
    }

    public void setShow_billing_shipping_address(boolean show_billing_shipping_address) {
        this.show_billing_shipping_address = show_billing_shipping_address;
    }

    public boolean isShow_about_us() {
        return show_about_us;
    }

    public void setShow_about_us(boolean show_about_us) {
        this.show_about_us = show_about_us;
    }

    public boolean isShow_all_price() {
        return show_all_price;
    }

    public void setShow_all_price(boolean show_all_price) {
        this.show_all_price = show_all_price;
    }

    public boolean isShow_product_details_default() {
        return show_product_details_default;
    }

    public void setShow_product_details_default(boolean show_product_details_default) {
        this.show_product_details_default = show_product_details_default;
    }

    /**
     * The setter for this flag, setShow_home_filter_layout, is declared further down rather than
     * next to it. The field has no initializer, so this returns false until that setter runs.
     */
    public boolean isShow_home_filter_layout() {
        return show_home_filter_layout;
    }

    /**
     * Starts true; its setter, setShow_name_customeList, sits further down beside the home-filter
     * setter.
     */
    public boolean isShow_name_customeList() {
        return show_name_customeList;
    }

    public boolean isShow_banner_and_promo() {
        return show_banner_and_promo;
    }

    public void setShow_banner_and_promo(boolean show_banner_and_promo) {
        this.show_banner_and_promo = show_banner_and_promo;
    }

    public boolean isShow_order_recieved_button() {
        return show_order_recieved_button;
    }

    public void setShow_order_recieved_button(boolean show_order_recieved_button) {
        this.show_order_recieved_button = show_order_recieved_button;
    }

    /**
     * Second reader of change_price_type, alongside getChange_price_type().
     */
    public boolean isChange_price_type() {
        return change_price_type;
    }

    /**
     * Second reader of show_order_type, alongside getShow_order_type().
     */
    public boolean isShow_order_type() {
        return show_order_type;
    }

    public void setShow_home_filter_layout(boolean show_home_filter_layout) {
        this.show_home_filter_layout = show_home_filter_layout;
    }

    public void setShow_name_customeList(boolean show_name_customeList) {
        this.show_name_customeList = show_name_customeList;
    }

    public String getProduct_filter_category() {
        return product_filter_category;
    }

    public void setProduct_filter_category(String product_filter_category) {
        this.product_filter_category = product_filter_category;
    }

    public boolean isShow_hidden_category() {
        return show_hidden_category;
    }

    public void setShow_hidden_category(boolean show_hidden_category) {
        this.show_hidden_category = show_hidden_category;
    }

    public boolean isShow_discount() {
        return show_discount;
    }

    public void setShow_discount(boolean show_discount) {
        this.show_discount = show_discount;
    }

    public boolean isShowItemcode() {
        return showItemcode;
    }

    public void setShowItemcode(boolean showItemcode) {
        this.showItemcode = showItemcode;
    }

    public boolean isShow_customized_fields() {
        return show_customized_fields;
    }

    public void setShow_customized_fields(boolean show_customized_fields) {
        this.show_customized_fields = show_customized_fields;
    }

    public boolean isShow_seller_name() {
        return show_seller_name;
    }

    public void setShow_seller_name(boolean show_seller_name) {
        this.show_seller_name = show_seller_name;
    }

    public boolean isShow_sellers_in_home() {
        return show_sellers_in_home;
    }

    public void setShow_sellers_in_home(boolean show_sellers_in_home) {
        this.show_sellers_in_home = show_sellers_in_home;
    }

    public boolean isShow_save_order() {
        return show_save_order;
    }

    public void setShow_save_order(boolean show_save_order) {
        this.show_save_order = show_save_order;
    }

    public boolean isShow_requirement() {
        return show_requirement;
    }

    public void setShow_requirement(boolean show_requirement) {
        this.show_requirement = show_requirement;
    }

    public boolean isShow_selected_department() {
        return show_selected_department;
    }

    public void setShow_selected_department(boolean show_selected_department) {
        this.show_selected_department = show_selected_department;
    }

    /**
     * Returns the same public productScaleType field as getProductScaleType().
     */
    public ImageView.ScaleType getProductScaleTYpe() {
        return productScaleType;
    }

    /**
     * Writes the same field as setProductScaleType. A null argument is stored as is, so both
     * getters then return null instead of CENTER_INSIDE.
     */
    public void setProductScaleTYpe(ImageView.ScaleType productScaleTYpe) {
        this.productScaleType = productScaleTYpe;
    }

    public boolean isCategory_restricted_search() {
        return category_restricted_search;
    }

    public void setCategory_restricted_search(boolean category_restricted_search) {
        this.category_restricted_search = category_restricted_search;
    }

    public ImageView.ScaleType getProductScaleType() {
        return productScaleType;
    }

    public void setProductScaleType(ImageView.ScaleType productScaleType) {
        this.productScaleType = productScaleType;
    }

    public boolean isShow_filter_price() {
        return show_filter_price;
    }

    public void setShow_filter_price(boolean show_filter_price) {
        this.show_filter_price = show_filter_price;
    }

    public boolean isShow_cart_options() {
        return show_cart_options;
    }

    public void setShow_cart_options(boolean show_cart_options) {
        this.show_cart_options = show_cart_options;
    }

    public boolean isShow_instant_order_status() {
        return show_instant_order_status;
    }

    public void setShow_instant_order_status(boolean show_instant_order_status) {
        this.show_instant_order_status = show_instant_order_status;
    }

    public boolean isShow_category_tab_on_search() {
        return show_category_tab_on_search;
    }

    public void setShow_category_tab_on_search(boolean show_category_tab_on_search) {
        this.show_category_tab_on_search = show_category_tab_on_search;
    }

    public boolean isShow_category_card_layout() {
        return show_category_card_layout;
    }

    public void setShow_category_card_layout(boolean show_category_card_layout) {
        this.show_category_card_layout = show_category_card_layout;
    }

    public boolean isShow_product_card_layout() {
        return show_product_card_layout;
    }

    public void setShow_product_card_layout(boolean show_product_card_layout) {
        this.show_product_card_layout = show_product_card_layout;
    }

    public boolean isShow_category_name_inside() {
        return show_category_name_inside;
    }

    public void setShow_category_name_inside(boolean show_category_name_inside) {
        this.show_category_name_inside = show_category_name_inside;
    }

    public boolean isShow_order_form_food_type() {
        return show_order_form_food_type;
    }

    public void setShow_order_form_food_type(boolean show_order_form_food_type) {
        this.show_order_form_food_type = show_order_form_food_type;
    }

    /**
     * False by default. Like every flag here, it changes only when its own setter is called;
     * nothing in this class sets it from other flags.
     */
    public boolean isAuto_place_order() {
        return auto_place_order;
    }

    public void setAuto_place_order(boolean auto_place_order) {
        this.auto_place_order = auto_place_order;
    }
}
