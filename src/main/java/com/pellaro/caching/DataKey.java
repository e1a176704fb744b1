/*
 * Holds the table names, column names and SQL CREATE TABLE statements used to build and query the
 * app's local database, all as string constants. The statements are assembled by joining the table
 * and column constants, so a column's name in a statement and in the key used to read it come from
 * one place. The day book, payment and restaurant statements are different: they spell their
 * column names out as literals, which the separate key constants further down must match by hand.
 * Each statement creates its table without a guard, so it must run only when the table does not
 * yet exist.
 */
package com.pellaro.caching;

/**
 * Every field of an interface is implicitly public, static and final, and each value here is a
 * compile-time constant.
 */
public interface DataKey {

    String SEARCH_PRODUCTS = "searchProducts";
    /**
     * Column keys 7 to 27 are shared by the savedorders and allorders statements, so renaming one
     * changes both tables.
     */
    String KEY_PID = "pid";
    String KEY_URL = "url";
    String KEY_PNAME = "pname";
    String KEY_PRICE = "price";
    String KEY_QTY = "qty";
    String KEY_ORDERNO = "orderno";
    String KEY_CREATED_AT = "created_date_time";
    String KEY_DATE_TIME = "date";
    String KEY_PAYMENT_MODE = "payment_mode";
    String KEY_TOTPRICE = "totprice";
    String KEY_TOTQTY = "totqty";
    String KEY_TAXNAME1 = "taxname1";
    String KEY_TAXRATE1 = "taxrate1";
    String KEY_TAXNAME2 = "taxname2";
    String KEY_TAXRATE2 = "taxrate2";
    String KEY_TOTALAMT = "totalamt";
    String KEY_ITEMCODE = "itemcode";
    /**
     * Stored as an INTEGER column in both order tables.
     */
    String KEY_TABLE_NO = "tableNo";
    String KEY_BALANCE = "balance";
    String KEY_RECEIVED = "received";
    String KEY_WAITER_NAME = "waiterName";


    /* Wishlist table items*/

    String WISHLIST_TABLE = "wishlist";
    /**
     * Column keys for the wishlist table, used by the wishlist create statement.
     */
    String W_PRODUCT_ID = "productId";
    String W_PRODUCT_NAME = "productName";
    String W_PRODUCT_CAT_NAME = "categoryName";
    String W_PRODUCT_CATID = "categoryId";
    /**
     * Same value as KEY_PRICE; the two refer to columns in different tables.
     */
    String W_PRODUCT_PRICE = "price";
    String W_SIZE = "size";

    /**
     * The payment and restaurant statements write "userName" as a literal, so this value must stay
     * equal to it.
     */
    String USERNAME = "userName";
    /**
     * Same value as KEY_BALANCE, and also equal to the literal balance column in the payment
     * table.
     */
    String BALANCE = "balance";

    /*App Config table*/

    String CONFIG_TABLE = "AppConfig";
    String KEY_CONFIG_VERSION = "version";
    String KEY_CONFIG = "config";



    String TABLE_CART = "cart";
    String SAVED_ORDERS = "savedorders";
    String ALL_ORDERS = "allorders";
    String FAVOURITES = "favourites";
    String TOPTEN = "topten";



    /**
     * Expands to "CREATE TABLE AppConfig(version INTEGER,config Text,date Text)"; the third column
     * borrows KEY_DATE_TIME.
     */
    String CREATE_CONFIG_TABLE = "CREATE TABLE "
            + CONFIG_TABLE + "("
            + KEY_CONFIG_VERSION + " INTEGER,"
            + KEY_CONFIG + " Text,"+KEY_DATE_TIME+" Text)";



    /**
     * Eleven columns, with pid first and orderno last; here totqty and totalamt are declared Text.
     */
    String CREATE_SAVED_ORDER = "CREATE TABLE "
            + SAVED_ORDERS + "("
            + KEY_PID + " INTEGER,"
            + KEY_URL + " Text,"
            + KEY_PNAME + " Text,"
            + KEY_ITEMCODE+" Text,"
            + KEY_PRICE + " REAL,"
            + KEY_QTY + " INTEGER,"
            + KEY_TOTQTY + " Text,"
            + KEY_TOTALAMT + " Text,"
            + KEY_WAITER_NAME+" Text,"
            + KEY_TABLE_NO+" INTEGER,"
            + KEY_ORDERNO + " INTEGER)";




    /**
     * Nineteen columns, starting with orderno; the extra spaces before some type names are
     * ordinary whitespace to SQL.
     */
    String CREATE_ALL_ORDER = "CREATE TABLE "
            + ALL_ORDERS + "("
            + KEY_ORDERNO + " INTEGER,"
            + KEY_PID + " INTEGER,"
            + KEY_URL + " Text,"
            + KEY_PNAME + " Text,"
            + KEY_PRICE + " REAL,"
            + KEY_QTY + " INTEGER,"
            + KEY_TOTQTY + " INTEGER,"
            + KEY_TOTPRICE + " REAL,"
            + KEY_CREATED_AT + "   DATETIME,"
            + KEY_PAYMENT_MODE + " REAL,"
            + KEY_TAXNAME1 + "   DATETIME,"
            + KEY_TAXRATE1 + " REAL,"
            + KEY_TAXNAME2 + "   DATETIME,"
            + KEY_TAXRATE2 + " REAL,"
            + KEY_TOTALAMT + "   DATETIME,"
            + KEY_RECEIVED + " Text,"
            + KEY_WAITER_NAME+" Text,"
            + KEY_TABLE_NO+" INTEGER,"
            + KEY_BALANCE + " Text)";

    /* Wishlist table create statement*/

    String CREATE_WISHLIST_TABLE = "CREATE TABLE "
            + WISHLIST_TABLE + "("
            + W_PRODUCT_ID + " INTEGER,"
            + W_PRODUCT_NAME + " Text,"
            + W_PRODUCT_CAT_NAME + " Text,"
            + W_PRODUCT_CATID + " INTEGER,"
            + W_PRODUCT_PRICE + " Text,"
            + W_SIZE + " Text)";


    /************************************
     * *
     * DAY BOOK TABLES STRING*
     * *
     ***********************************/

    String PAYMENT_TABLE = "payment";
    /**
     * Day book table names; the create statements below use these, but give their columns as
     * literal text.
     */
    String DAYBOOK_CATEGORY_TABLE = "daybookcategory";
    String DAYBOOK_PRODUCT_TABLE = "DayBookProduct";
    String DAYBOOK_CUSTOMER_TABLE = "daybookcustomer";
    String DAYBOOK_ORDER_TABLE = "daybookOrder";
    String DAYBOOK_ORDER_CUSTOMER_TABLE = "daybookordercustomer";

    /************************************************
     *
     *    PAYMENT CREATE TABLE KEY
     *
     ***************************************************/


    String PAYMENT_CUSTOMER_NAME = "customerName";
    /**
     * Same "date" value as KEY_DATE_TIME and CATEGORY_DATE.
     */
    String PAYMENT_DATE = "date";
    String PAYMENT_CHEQUE_AMOUNT = "chequeamount";
    String PAYMENT_CHEQUE_DATE = "chequeDate";
    String PAYMENT_CHEQUE_NO = "chequeNo";
    String PAYMENT_CHEQUE_STATUS = "chequeStatus";
    String PAYMENT_CASH_AMOUNT = "cashamount";
    String PAYMENT_TYPE = "paymentType";

    /************************************************
     *
     *Create Tables For Creating Data Inside The Day Book
     *
     *
     ************************************************/


    String CREATE_CATEGORY_TABLE = "CREATE TABLE "
            + DAYBOOK_CATEGORY_TABLE + "(catid INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,name Text)";

    /**
     * Each product row stores its category's name and catid next to it; the literal names must
     * match PRODUCT_CATEGORY_NAME and CATEGORY_ID.
     */
    String CREATE_PRODUCT_TABLE = "CREATE TABLE "
            + DAYBOOK_PRODUCT_TABLE + "(productId INTEGER PRIMARY KEY AUTOINCREMENT,ProductName Text,"
            + "CategoryName Text,ProductDate Text,ProductStock INTEGER,catid Text,ProductPrice Text,ProductUnit Text)";

    /**
     * Same two-column layout, an autoincrementing id and a name, as the order-customer table
     * below; CUSTOMER_ID and CUSTOMER_NAME name the columns of both.
     */
    String CREATE_CUSTOMER_TABLE = "CREATE TABLE "
            + DAYBOOK_CUSTOMER_TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT,name Text)";

    String CREATE_ORDER_CUSTOMER_TABLE = "CREATE TABLE "
            + DAYBOOK_ORDER_CUSTOMER_TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT,name Text)";

    /**
     * Eleven columns whose literal names match the ORDER_* keys at the end of this interface.
     */
    String CREATE_DAYBOOK_ORDER_TABLE = "CREATE TABLE "
            + DAYBOOK_ORDER_TABLE + "(orderId INTEGER PRIMARY KEY AUTOINCREMENT,orderdata Text,totalAmount Text,"
            + "type Text,orderMode Text,CustomerName Text,totalItems Text,orderDate Text,email Text,mobile Text,comment Text)";



    /**
     * Ten columns; customerName, date and the cheque and cash fields match the PAYMENT_* keys,
     * while userName and balance match USERNAME and BALANCE.
     */
    String CREATE_PAYMENT_TABLE = "CREATE TABLE "
            + PAYMENT_TABLE + "(customerName TEXT,date Text,chequeamount Text,chequeDate Text,chequeNo Text,chequeStatus Text,"
            + "userName Text,cashamount Text,balance Text,paymentType Text)";



    /************************************************
     *
     *Create Table For Storing Tables
     *
     *
     ************************************************/



    String RESTORENT_TABLE = "tableRestorent";
    String RESTORENT_TABLE_DATA = "tabledata";
    String RESTORENT_TABLE_UPDATED_TIME = "updatedTime";
    /**
     * Expands to "CREATE TABLE tableRestorent(tabledata TEXT,userName Text,updatedTime Text)"; the
     * literals must match RESTORENT_TABLE_DATA and RESTORENT_TABLE_UPDATED_TIME.
     */
    String CREATE_RESTORENT_TABLE = "CREATE TABLE "
            + RESTORENT_TABLE + "(tabledata TEXT,userName Text,updatedTime Text)";


    /************************************************
     *
     *Create Table For Storing Saved Order
     *
     *
     ************************************************/

    String RESTORENT_SAVED_ORDER_TABLE = "restorentSavedOrder";
    String RESTORENT_SAVED_ORDER_DATA = "savedOrderData";
    /**
     * Same "updatedTime" value as RESTORENT_TABLE_UPDATED_TIME, for a column in a different table.
     */
    String RESTORENT_SAVED_ORDER_UPDATED_TIME = "updatedTime";
    String CREATE_RESTORENT_SAVED_ORDER_TABLE = "CREATE TABLE "
            + RESTORENT_SAVED_ORDER_TABLE + "(savedOrderData TEXT,userName Text,updatedTime Text)";

    /************************************************
     *
     *Create Table For Storing Offline Saved Order
     *
     *
     ************************************************/

    String RESTORENT_OFFLINE_SAVED_ORDER_TABLE = "restorentofflineSavedOrder";
    /**
     * The offline table gives its data and time columns names of their own, unlike the two
     * restaurant tables above.
     */
    String RESTORENT_OFFLINE_SAVED_ORDER_DATA = "savedofflineOrderData";
    String RESTORENT_OFFLINE_SAVED_ORDER_UPDATED_TIME = "offlineupdatedTime";
    String CREATE_RESTORENT_OFFLINE_SAVED_ORDER_TABLE = "CREATE TABLE "
            + RESTORENT_OFFLINE_SAVED_ORDER_TABLE + "(savedofflineOrderData TEXT,userName Text,offlineupdatedTime Text)";

    /************************************************
     *
     *Daybook second row Keys;
     *
     *
     ************************************************/

    /* Products Keys*/

    String PRODUCT_CATEGORY_NAME = "CategoryName";
    String PRODUCT_PRICE = "ProductPrice";
    String PRODUCT_DATE = "ProductDate";
    String PRODUCT_NAME = "ProductName";
    String PRODUCT_STOCK = "ProductStock";
    String PRODUCT_UNIT = "ProductUnit";
    /**
     * Same "productId" value as W_PRODUCT_ID, in a different table.
     */
    String PRODUCT_ID = "productId";


    /* Category Keys*/

    String CATEGORY_NAME = "name";
    String CATEGORY_DATE = "date";
    /**
     * Declared INTEGER PRIMARY KEY AUTOINCREMENT in the category table, so the database assigns it
     * on insert.
     */
    String CATEGORY_ID = "catid";

    /* CUSTOMER NAME TABLE*/

    String CUSTOMER_ID = "id";
    String CUSTOMER_NAME = "name";

    /* Order Insertion Table*/

    String ORDER_ID = "orderId";
    /**
     * Order keys must stay equal to the literal column names in CREATE_DAYBOOK_ORDER_TABLE.
     */
    String ORDER_DATA = "orderdata";
    String ORDER_TOTAL_AMOUNT = "totalAmount";
    String ORDER_TYPE = "type";
    String ORDER_MODE = "orderMode";
    String ORDER_CUSTOMER_NAME = "CustomerName";
    String ORDER_TOTAL_ITEMS = "totalItems";
    String ORDER_DATE = "orderDate";
    String ORDER_MAIL = "email";
    String ORDER_MOBILE = "mobile";
    String ORDER_COMMENT = "comment";

}
