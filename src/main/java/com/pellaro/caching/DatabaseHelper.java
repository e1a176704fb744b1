/*
 * Caches catalog, login, order, cart, point-of-sale, wishlist and configuration data in a local
 * SQLite database, mostly as opaque text blobs filtered by the buyer id in
 * AppProperty.buyerLoginID. Most methods open the database, do one read or write and close it. The
 * subcategory, product and product-info inserts instead share one cached connection whose
 * transaction getDBConnection opens and closeDBConnection commits or rolls back, so such a batch
 * must end with closeDBConnection(false). GetPendingOrderData replays stored order XML through
 * parseXMLAndStoreIt, which fills this helper's per-line lists and AppProperty's buyer fields,
 * then builds ksoap2 request objects and QuoteRequest models in static lists. Cart rows keep an
 * ArrayList<Cart> as Base64 text written by objectToString and read back by stringToObject.
 */
package com.pellaro.caching;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;
import android.util.SparseArray;
import android.util.Xml;

import com.pellaro.customlistviewswipe.ItemRow;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.Constants;
import com.pellaro.dclist.OrderedCart;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.QuoteDetails;
import com.pellaro.dclist.QuoteRequest;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.digitalcatalogue.instapos.AllOrderDetails;
import com.pellaro.digitalcatalogue.instapos.InstaPosProduct;
import com.pellaro.digitalcatalogue.instapos.Report;
import com.milalor.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Open helper for the database file named by dbName at schema version DB_VERSION. Besides table
 * access, an instance holds parse state in its list fields: parseXMLAndStoreIt fills them and
 * GetPendingOrderData reads them back by index. One instance should therefore finish one order
 * before another is parsed.
 */
public class DatabaseHelper extends SQLiteOpenHelper implements
        DataKey {

    /**
     * Charset name handed to the pull parser when stored order XML is read back in
     * GetPendingOrderData.
     */
    private final static String UTF8_Encoding = "UTF-8";

    /**
     * These column and table names must match the literal CREATE TABLE text in onCreate, because
     * that SQL is written out by hand rather than built from the constants. Renaming a constant
     * without also changing the SQL makes the inserts and queries that use it fail against
     * existing tables.
     */
    static final String DepartmentListTable  = "departmentListTable";
    static final String CategoryListTable  = "categoryListTable";
    static final String colCatData  = "catData";
    public static final String dbName = "dc";
    /**
     * onUpgrade only adds the AppConfig table. A table or column added to onCreate therefore
     * reaches new installs only, unless onUpgrade also creates it.
     */
    private static final int DB_VERSION = 39;

    static final String subCategoryListTable  = "subCategoryListTable";
    static final String colCatId  = "catId";

    /**
     * Holds the same column name as colCatTime. userLoginTable stores its login timestamp in a
     * column called catTime.
     */
    public static final String coluserTime  = "catTime";
    static final String userLoginTable  = "userLoginTable";
    public static final String colusername  = "username";
    static final String coluserpwd  = "userpwd";
    static final String coluserData  = "userData";

    /**
     * Same text as colCatId. productInfoTable and subCategoryListTable each have their own catId
     * column.
     */
    private static final String KEY_PINFO_CATID = "catId";

    public static final String colCatTime  = "catTime";

    static final String orderDetailsTable  = "orderDetailsTable";
    static final String colorderPONum  = "orderPONum";
    static final String colorderData  = "orderData";
    public static final String colorderStatus  = "orderstatus";
    public static final String colorderTime  = "orderTime";

    static final String productDetailsTable  = "productDetailsTable";
    static final String colprodCatID  = "prodCatID";
    static final String colproductData  = "productData";
    public static final String colproductTime  = "productTime";

    private static final String productInfoTable = "productInfoTable";

    private static final String KEY_PINFO_PRODID = "prodId";
    private static final String KEY_PINFO_DATA = "data";
    private static final String KEY_PINFO_TIME = "time";

    static final String searchProductTable  = "searchProductTable";
    static final String colsearchproductID  = "searchproductID";
    static final String colsearchproductName  = "searchproductName";
    static final String colsearchproductItemCode  = "searchproductItemCode";
    static final String colsearchproductData  = "searchData";
    static final String colsearchcatId  = "searchCatId";

    /**
     * Every cart column is declared Text, so numbers such as quantity, price and weights come back
     * as strings and getCartData parses them again.
     */
    private static final String TABLE_CART = "cart";
    private static final String KEY_CART_PID = "cartProductId";
    private static final String KEY_CART_PNAME = "cartProductName";
    private static final String KEY_CART_PDESC = "cartProductDesc";
    private static final String KEY_CART_TOT_QTY = "cartTotQty";
    private static final String KEY_CART_PROD_IMAGE_URL = "prodImage";
    private static final String KEY_CART_DEPARTMENT = "cartDepartment";
    private static final String KEY_CART_ORDER = "cartOrder";
    private static final String KEY_CART_TAXTYPE = "taxType";
    private static final String KEY_CART_DELIVERY_CHARGES = "deliveryCharges";
    private static final String KEY_CART_STYLE = "cartStyle";
    private static final String KEY_CART_BRAND = "cartBrand";
    private static final String KEY_CART_ADDITIONAL_DETAILS = "cartAdditionalDetails";
    private static final String KEY_CART_GST = "cartgst";
    private static final String KEY_CART_HSN = "carthsn";
    private static final String KEY_CART_PRICE = "cartprice";
    private static final String KEY_CART_NET_WIEGHT = "cartnw";
    private static final String KEY_CART_GROSS_WIEGHT = "cartgw";
    private static final String KEY_CART_PIECE = "cartpiece";

    /**
     * Static cursor shared by all instances and closed through closeCur.
     */
    static Cursor compCur;
    private static final String colSalesColCustomerData = "custData";
    private static final String colSalesColInsertTime = "custTime";
    private static final String salesPersonCustomersTable = "allCustomersTable";

    /**
     * Receives the merchantId tag text in parseXMLAndStoreIt. The request built in
     * GetPendingOrderData sends a fixed merchant id of 1 rather than this value.
     */
    String merchantId;

    /**
     * Parallel lists with one entry per matching tag in an order's XML, so index i names the i-th
     * line item in every list. parseXMLAndStoreIt adds a zero or empty entry for an empty tag to
     * keep the lists aligned, and GetPendingOrderData walks them by productId.size().
     */
    ArrayList<Integer> productId = new ArrayList<>();
    ArrayList<Integer> pdId = new ArrayList<>();
    ArrayList<Integer> quantity = new ArrayList<>();
    /**
     * Single value, not a list, so only the last quantityUnit tag of an order is kept.
     */
    String quantityUnit;
    ArrayList<Integer> catId = new ArrayList<>();
    ArrayList<Double> price1 = new ArrayList<>();
    ArrayList<Double> price2 = new ArrayList<>();
    ArrayList<Double> price3 = new ArrayList<>();
    ArrayList<Double> price4 = new ArrayList<>();
    ArrayList<Double> price5 = new ArrayList<>();
    ArrayList<Double> price6 = new ArrayList<>();
    ArrayList<Double> price7 = new ArrayList<>();
    ArrayList<String> sizeUnit = new ArrayList<>();
    ArrayList<String> sizeUnitValue = new ArrayList<>();
    ArrayList<String> color = new ArrayList<>();
    ArrayList<String> gst = new ArrayList<>();
    ArrayList<Double> price = new ArrayList<>();
    ArrayList<Double> netweight = new ArrayList<>();
    ArrayList<Double> grossweight = new ArrayList<>();
    ArrayList<Double> piece = new ArrayList<>();
    ArrayList<String> stockType = new ArrayList<>();

    /**
     * Rebuilt by GetPendingOrderData on each call. orderList, offlineOrderList and poNum share one
     * index per stored order. offlineQuateDetails collects the line items of every order in the
     * call, and sparceofflineQuateDetails maps each product id to that same shared list.
     */
    public static ArrayList<SoapObject> orderList = new ArrayList<>();
    public static ArrayList<QuoteRequest> offlineOrderList = new ArrayList<>();
    public static ArrayList<QuoteDetails> offlineQuateDetails = new ArrayList<>();
    public static SparseArray<ArrayList<QuoteDetails>> sparceofflineQuateDetails = new SparseArray<ArrayList<QuoteDetails>>();
    public static ArrayList<Integer> poNum = new ArrayList<Integer>();

    WebServices wsObj = new WebServices();

    /**
     * Cached connection for batched inserts. It is non-null only between the first getDBConnection
     * call and closeDBConnection(false).
     */
    SQLiteDatabase dbConnection = null;

    /**
     * SQLiteOpenHelper does not open the file here. The first getWritableDatabase or
     * getReadableDatabase call creates, upgrades or downgrades it against DB_VERSION.
     */
    public DatabaseHelper(Context context) {
        super(context, dbName, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The first group uses IF NOT EXISTS. From savedorders on, the statements are plain CREATE
        // TABLE, which throws if the table already exists, so this method expects an empty
        // database file.
        db.execSQL("CREATE TABLE IF NOT EXISTS userLoginTable (username Text, userpwd Text, catTime Text,userData Text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS departmentListTable (catData Text,username Text,catTime Text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS categoryListTable (catData Text,username Text,catTime Text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS subCategoryListTable (catData Text,username Text,catId Text,catTime Text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS orderDetailsTable (orderPONum Text,username Text,orderData Text,orderstatus Text,orderTime Text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS productDetailsTable (prodCatID Text,username Text,productData Text,productTime Text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS productInfoTable (catId Text,prodId Text,data Text,time Text);");
        // Search rows are appended by InsertSearchProductData and only cleared as a whole by
        // deleteAllSearchProductData.
        db.execSQL("CREATE TABLE IF NOT EXISTS searchProductTable (searchproductID Text,searchproductName Text,searchproductItemCode Text, Text, searchData Text,searchCatId Text);");

        // The cart has no key column. addData always inserts, so one product id can own several
        // rows, and getCartData keeps only the first row per id.
        db.execSQL("CREATE TABLE IF NOT EXISTS cart (cartProductId Text,cartProductName Text,cartProductDesc Text,cartTotQty Text,prodImage Text,taxType Text,cartOrder Text,cartDepartment Text,deliveryCharges Text,cartStyle Text,cartBrand Text,cartprice Text,cartgst Text,carthsn Text,cartnw Text,cartgw Text,cartpiece Text,cartAdditionalDetails Text);");

        // Holds a single blob of salesperson customer data, because addSalesPersonCustomerData
        // empties the table before each insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS allCustomersTable (custTime Text,custData Text);");

        // Point-of-sale tables. allorders gets one row per product line, with the order's totals,
        // taxes and payment fields repeated on every line; getAllOrderList relies on this when it
        // selects DISTINCT header columns.
        db.execSQL("CREATE TABLE savedorders(pid INTEGER,url Text,pname Text,itemcode Text,price REAL,qty INTEGER,totqty Text,totalamt Text,waiterName Text,tableNo INTEGER,orderno INTEGER)");
        db.execSQL("CREATE TABLE allorders (orderno INTEGER,pid INTEGER,url Text,pname Text,price REAL,qty INTEGER,totqty INTEGER,totprice REAL,created_date_time   DATETIME,payment_mode REAL,taxname1   DATETIME,taxrate1 REAL,taxname2   DATETIME,taxrate2 REAL,totalamt   DATETIME,received Text,waiterName Text,tableNo INTEGER,balance Text)");
        db.execSQL("CREATE TABLE tableRestorent(tabledata TEXT,userName Text,updatedTime Text)");
        db.execSQL("CREATE TABLE restorentSavedOrder(savedOrderData TEXT,userName Text,updatedTime Text)");
        db.execSQL("CREATE TABLE restorentofflineSavedOrder(savedofflineOrderData TEXT,userName Text,offlineupdatedTime Text)");
        db.execSQL("CREATE TABLE payment(customerName TEXT,date Text,chequeamount Text,chequeDate Text,chequeNo Text,chequeStatus Text,userName Text,cashamount Text,balance Text,paymentType Text)");

        // AUTOINCREMENT keys make SQLite assign ids that are never reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE DayBookProduct(productId INTEGER PRIMARY KEY AUTOINCREMENT,ProductName Text,CategoryName Text,ProductDate Text,ProductStock INTEGER,catid Text,ProductPrice Text,ProductUnit Text)");
        db.execSQL("CREATE TABLE daybookcategory(catid INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,name Text)");
        db.execSQL("CREATE TABLE daybookcustomer(id INTEGER PRIMARY KEY AUTOINCREMENT,name Text)");
        db.execSQL("CREATE TABLE daybookordercustomer(id INTEGER PRIMARY KEY AUTOINCREMENT,name Text)");
        db.execSQL("CREATE TABLE daybookOrder(orderId INTEGER PRIMARY KEY AUTOINCREMENT,orderdata Text,totalAmount Text,type Text,orderMode Text,CustomerName Text,totalItems Text,orderDate Text,email Text,mobile Text,comment Text)");

        db.execSQL("CREATE TABLE wishlist(productId INTEGER,productName Text,categoryName Text,categoryId INTEGER,price Text,size Text)");

        // AppConfig holds at most one row in practice, since insertConfig calls deleteConfig
        // first.
        db.execSQL("CREATE TABLE AppConfig(version INTEGER,config Text,date Text)");
    }

    /**
     * Upgrades keep every existing table and row. The only change is to create AppConfig, and IF
     * NOT EXISTS makes that a no-op when the table is already there.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("CREATE TABLE IF NOT EXISTS AppConfig(version INTEGER,config Text,date Text)");
    }

    /**
     * Deletes the whole database file through the application context. Every cached table is lost,
     * and the next open runs onCreate on a fresh file.
     */
    public void deleteCompleteDB(){
        UILApplication.getAppContext().deleteDatabase(dbName);
    }

    /**
     * Overriding replaces SQLiteOpenHelper's default downgrade handling, which throws. The file is
     * rebuilt only when newVersion differs from DB_VERSION; otherwise the downgrade keeps the
     * existing tables unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(newVersion != DB_VERSION) {
            deleteCompleteDB();
            onCreate(db);
        }
    }

    /**
     * The first call opens the writable database and begins a transaction. Later calls return the
     * same handle with that transaction still open, so every insert made through it joins one
     * batch. Nothing written this way becomes durable until closeDBConnection(false) marks the
     * batch successful.
     */
    public SQLiteDatabase getDBConnection(){
        if(dbConnection == null) {
            dbConnection = this.getWritableDatabase();
            dbConnection.beginTransaction();
        }
        return dbConnection;
    }

    /**
     *
     * @param isExceptionBlock
     * @return
     * true for DB connection closed else false
     *
     */
    public boolean closeDBConnection(boolean isExceptionBlock){
        // Ends the batch begun by getDBConnection. With isExceptionBlock false, the batch is
        // marked successful, committed and closed, the field is cleared and true is returned. With
        // true, the transaction ends unmarked, so every row written since getDBConnection is
        // rolled back. The connection then stays open and cached with a new transaction begun on
        // it, false is returned, and later writes join that new batch. When no batch is open,
        // nothing happens and false is returned.
        boolean closed = false;
        if(dbConnection != null){
            if(isExceptionBlock) {
                dbConnection.endTransaction();
                dbConnection.beginTransaction();
            } else {
                dbConnection.setTransactionSuccessful();
                dbConnection.endTransaction();
                dbConnection.close();
                dbConnection=null;
                closed = true;
            }
        }
        return closed;
    }

    /**
     * Replaces the category blob of the current buyer and returns "true" or "false" as text. The
     * buyer's cached product rows are deleted too, because they belong to the category list being
     * replaced. The method also sets the shared AppProperty.updatedTime stamp.
     */
    public String InsertCategoryData(String data) {

        Calendar currentDate = Calendar.getInstance();
        // Two-digit day, month and year followed by 24-hour hours and minutes, in the device's
        // default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());
        AppProperty.updatedTime = formatter.format(currentDate.getTime());
        String success = "false";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String[] whereArgs = new String[] {AppProperty.buyerLoginID};
            // These deletes run before the transaction begins, so they commit on their own. A
            // failed insert afterwards leaves the buyer with no categories or products and returns
            // "false".
            db.delete(CategoryListTable, colusername + "= ? ", whereArgs);
            db.delete(productDetailsTable, colusername + "= ? ", whereArgs);
            ContentValues cv = new ContentValues();
            // The transaction covers only the insert. endTransaction in the catch ends it
            // unmarked, so the partial insert is rolled back.
            db.beginTransaction();
            cv.put(colCatData, data);
            cv.put(colusername, AppProperty.buyerLoginID);
            cv.put(colCatTime, AppProperty.updatedTime);
            db.insert(CategoryListTable, colCatData, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            success = "true";
        } catch (Exception e) {
            e.printStackTrace();
            db.endTransaction();
        }
        db.close();
        return success;
    }

    /**
     * Replaces the buyer's department blob and clears their categories and products first, one
     * level deeper than InsertCategoryData. Subcategory rows are left in place.
     */
    public String InsertDepartmentData(String data) {

        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());
        AppProperty.updatedTime = formatter.format(currentDate.getTime());
        String success = "false";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String[] whereArgs = new String[] {AppProperty.buyerLoginID};
            db.delete(DepartmentListTable, colusername + "= ? ", whereArgs);
            db.delete(CategoryListTable, colusername + "= ? ", whereArgs);
            db.delete(productDetailsTable, colusername + "= ? ", whereArgs);
            ContentValues cv = new ContentValues();
            db.beginTransaction();
            cv.put(colCatData, data);
            cv.put(colusername, AppProperty.buyerLoginID);
            cv.put(colCatTime, AppProperty.updatedTime);
            db.insert(DepartmentListTable, colCatData, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            success = "true";
        } catch (Exception e) {
            e.printStackTrace();
            db.endTransaction();
        }
        db.close();
        return success;
    }

    /**
     * Adds a subcategory row through the shared batch connection, without deleting an older row
     * for the same catId. Repeated calls therefore stack rows, and GetSubCategoryData reads the
     * first one. A failure calls closeDBConnection(true), which rolls back every row of the batch,
     * not only this one, and the method returns "false".
     */
    public String InsertSubCategoryData(String catId, String data) {

        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm",Locale.getDefault());
        AppProperty.updatedTime = formatter.format(currentDate.getTime());
        String success = "false";
        SQLiteDatabase db = getDBConnection();
        try {
            ContentValues cv = new ContentValues();
            cv.put(colCatId, catId);
            cv.put(colCatData, data);
            cv.put(colusername, AppProperty.buyerLoginID);
            cv.put(colCatTime, AppProperty.updatedTime);
            db.insert(subCategoryListTable, colCatData, cv);
            success = "true";
        } catch (Exception e) {
            e.printStackTrace();
            closeDBConnection(true);
        }
        return success;
    }

    /**
     * Returns the first matching row's text. The result is null when the stored text is empty,
     * equals the literal "catData" used as a placeholder, or is SQL NULL; in that last case equals
     * throws and the catch keeps the null already assigned. With no matching row, getString throws
     * on the empty cursor, and the method returns "". Callers therefore see three outcomes: data,
     * null and "".
     */
    public String GetSubCategoryData(String catId) {
        String value = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String[] whereArgs = new String[] {AppProperty.buyerLoginID,catId};
        Cursor c = db.rawQuery("SELECT catData FROM subCategoryListTable WHERE username=? AND catId=?", whereArgs);
        try {
            c.moveToFirst();
            int index = c.getColumnIndex(colCatData);
            value = c.getString(index);
            if (value.equals(colCatData) || value.length() == 0) {
                value = null;
            }
            c.close();
            db.close();
        } catch (Exception e) {
            c.close();
            db.close();
        }
        return value;
    }

    /**
     * Same three outcomes as GetSubCategoryData, filtered only by the current buyer.
     */
    public String GetCategoryData() {
        String value = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String[] whereArgs = new String[] {AppProperty.buyerLoginID};
        Cursor c = db.rawQuery("SELECT catData FROM categoryListTable WHERE username=? ", whereArgs);
        try {
            c.moveToFirst();
            int index = c.getColumnIndex(colCatData);
            value = c.getString(index);
            if (value.equals(colCatData) || value.length() == 0) {
                value = null;
            }
            c.close();
            db.close();
        } catch (Exception e) {
            c.close();
            db.close();
        }
        return value;
    }

    /**
     * Same lookup as GetCategoryData, against departmentListTable.
     */
    public String GetDepartmentData() {
        String value = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String[] whereArgs = new String[] {AppProperty.buyerLoginID};
        Cursor c = db.rawQuery("SELECT catData FROM departmentListTable WHERE username=? ", whereArgs);
        try {
            c.moveToFirst();
            int index = c.getColumnIndex(colCatData);
            value = c.getString(index);
            if (value.equals(colCatData) || value.length() == 0) {
                value = null;
            }
            c.close();
            db.close();
        } catch (Exception e) {
            c.close();
            db.close();
        }
        return value;
    }

    /**
     * Counts the rows of every user, not only the current buyer. A non-zero count does not mean
     * GetCategoryData will find data for this buyer.
     */
    public int getCategoryCount() {
        SQLiteDatabase db = this.getWritableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, CategoryListTable);
        db.close();
        return numRows;
    }

    /**
     * Counts department rows across all users.
     */
    public int getDepartmentCount() {
        SQLiteDatabase db = this.getWritableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, DepartmentListTable);
        db.close();
        return numRows;
    }

    /**
     * Batch insert of one category's product blob. It deletes nothing; the buyer's old product
     * rows are cleared by InsertCategoryData and InsertDepartmentData. The formatter uses the
     * default locale implicitly.
     */
    public String InsertProductData(String catID, String productData) {

        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
        AppProperty.updatedTime = formatter.format(currentDate.getTime());
        String success = "false";
        SQLiteDatabase db = getDBConnection();
        try {
            ContentValues cv = new ContentValues();
            cv.put(colprodCatID, catID);
            cv.put(colproductData, productData);
            cv.put(colusername, AppProperty.buyerLoginID);
            cv.put(colproductTime, AppProperty.updatedTime);
            db.insert(productDetailsTable, colprodCatID, cv);
            success = "true";
        } catch (Exception e) {
            e.printStackTrace();
            closeDBConnection(true);
        }
        return success;
    }

    /**
     * Replaces the info row for a product id within the open batch. The delete matches the product
     * id in any category. Both the delete and the insert sit in the batch transaction, so a
     * rollback restores the old row. The timestamp goes only into the row and does not touch
     * AppProperty.updatedTime.
     */
    public String InsertProductInfoData(String catID, String productId,
                                        String productInfoData) {

        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
        String time = formatter.format(currentDate.getTime());
        String success = "false";
        SQLiteDatabase db = getDBConnection();
        try {
            db.delete(productInfoTable, KEY_PINFO_PRODID + "= ? ",
                    new String[]{productId});
            ContentValues cv = new ContentValues();
            cv.put(KEY_PINFO_CATID, catID);
            cv.put(KEY_PINFO_PRODID, productId);
            cv.put(KEY_PINFO_DATA, productInfoData);
            cv.put(KEY_PINFO_TIME, time);
            db.insert(productInfoTable, KEY_PINFO_PRODID, cv);
            success = "true";
        } catch (Exception e) {
            e.printStackTrace();
            closeDBConnection(true);
        }
        return success;
    }

    /**
     * catID is turned into text because prodCatID is a Text column. The id 5 matches the stored
     * "5" but not "05".
     */
    public String GetProductData(int catID) {
        String value = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String[] whereArgs = new String[] {catID + "",
                AppProperty.buyerLoginID};
        Cursor c = db.rawQuery(
                "SELECT productData FROM productDetailsTable WHERE prodCatID=? AND username=?",
                whereArgs);
        try {
            c.moveToFirst();
            int index = c.getColumnIndex(colproductData);
            value = c.getString(index);
            if (value.equals(colproductData) || value.length() == 0) {
                value = null;
            }
            c.close();
            db.close();
        } catch (Exception e) {
            c.close();
            db.close();
        }
        return value;
    }

    /**
     * Collects every product blob of the buyer, skipping empty text and the "productData"
     * placeholder. A NULL value makes equals throw, and the catch returns the rows gathered up to
     * that point.
     */
    public ArrayList<String> GetProductAllData() {
        ArrayList<String> arrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String[] whereArgs = new String[] {AppProperty.buyerLoginID};
        Cursor c = db
                .rawQuery(
                        "SELECT productData FROM productDetailsTable WHERE username=?",
                        whereArgs);
        try {
            // loop over all rows of cursor.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                int index = c.getColumnIndex(colproductData);
                String value = c.getString(index);
                if (value.equals(colproductData) || value.length() == 0) {
                    // ignore iteration if value is empty or is static data string
                } else {
                    arrayList.add(value);
                }
                c.moveToNext();
            }
            c.close();
            db.close();
        } catch (Exception e) {
            c.close();
            db.close();
        }
        return arrayList;
    }

    /**
     * Stores one login row. The delete matches AppProperty.buyerLoginID, not the userName
     * argument, so when the two differ an older row for userName remains and a second row is
     * added.
     */
    public String AddUserCredentials(String userName,
                                     String password,String data) {
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
        AppProperty.updatedTime = formatter.format(currentDate.getTime());
        String success = "false";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String[] whereArgs = new String[] {AppProperty.buyerLoginID};
            db.delete(userLoginTable, colusername + "= ? ", whereArgs);
            ContentValues cv = new ContentValues();
            db.beginTransaction();
            cv.put(colusername, userName);
            cv.put(coluserpwd, password);
            cv.put(coluserTime, AppProperty.updatedTime);
            cv.put(coluserData, data);
            db.insert(userLoginTable, colusername, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            success = "true";
        } catch (Exception e) {
            db.endTransaction();
            e.printStackTrace();
        }
        db.close();
        return success;
    }

    /**
     * Needs an exact match on both username and userpwd. It returns that row's userData text, or
     * null when there is no match, when the stored value is NULL, or when it equals the literal
     * "userData".
     */
    public String GetLoginCredenetials(String userName, String password) {
        String value = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(
                "SELECT * FROM userLoginTable WHERE username=? and userpwd=? ",
                new String[]{userName, password});
        try {
            c.moveToFirst();
            int index = c.getColumnIndex(coluserData);
            value = c.getString(index);
            if (value.equals(coluserData)) {
                value = null;
            }
            c.close();
            db.close();
        } catch (Exception e) {
            c.close();
            db.close();
        }
        return value;
    }

    /**
     * Appends an order row whose status is the app's "pending" string resource. Nothing is
     * deleted, so saving the same PO number twice yields two rows. Errors are swallowed and
     * reported only as "false".
     */
    @SuppressLint("SimpleDateFormat")
    public String InsertOrderData(String data,String poNum) {
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
        AppProperty.updatedTime = formatter.format(currentDate.getTime());
        String success = "false";

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            db.beginTransaction();
            cv.put(colorderData, data);
            cv.put(colorderPONum, poNum);
            cv.put(colusername, AppProperty.buyerLoginID);
            cv.put(colorderTime, AppProperty.updatedTime);
            cv.put(colorderStatus,UILApplication.getAppContext().getString(R.string.pending));
            db.insert(orderDetailsTable, colorderData, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            success = "true";
        } catch (Exception e) {
            db.endTransaction();
        }
        db.close();
        return success;
    }

    /**
     * An empty data or status leaves that column unchanged, while the time is always refreshed. A
     * null data or status throws inside the try and yields "false". The update count is ignored,
     * so "true" also comes back when no row matched.
     */
    public String UpdateOrderData(String data,String poNum,String status) {
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
        AppProperty.updatedTime = formatter.format(currentDate.getTime());
        String success = "false";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            db.beginTransaction();
            if(!data.isEmpty())
            cv.put(colorderData, data);
            cv.put(colorderPONum, poNum);
            cv.put(colusername, AppProperty.buyerLoginID);
            cv.put(colorderTime, AppProperty.updatedTime);
            if(!status.isEmpty())
            cv.put(colorderStatus,status);
            // Matches on the current buyer and PO number, so rows of other users are untouched.
            db.update(orderDetailsTable, cv, colusername + "= ? AND " + colorderPONum + " = ?",new String[]{AppProperty.buyerLoginID, poNum});
            db.setTransactionSuccessful();
            db.endTransaction();
            success = "true";
        } catch (Exception e) {
            db.endTransaction();
        }
        db.close();
        return success;
    }

    /**
     * Replays the buyer's stored orders as outgoing quotation requests. A status of "" or "All"
     * selects every order; any other value filters by status, and a null status throws out of the
     * method. For each row, parseXMLAndStoreIt loads the order, a "createQuotationRequest"
     * SoapObject with one "quoteData" child is built, and a matching QuoteRequest is filled. The
     * returned list is the static offlineOrderList itself, so the next call clears it in place.
     */
    public ArrayList<QuoteRequest> GetPendingOrderData(String status) {

        orderList.clear();
        offlineOrderList.clear();
        offlineQuateDetails.clear();
        poNum.clear();
        sparceofflineQuateDetails.clear();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT orderData,orderPONum,orderstatus FROM orderDetailsTable WHERE username=? ",
                new String[]{AppProperty.buyerLoginID});
        // The unfiltered query always runs first. When a status filter applies, that cursor is
        // closed and replaced by the filtered one.
        if(!status.equalsIgnoreCase("") && !status.equalsIgnoreCase("All")){
            c.close();
            c = db.rawQuery("SELECT orderData,orderPONum,orderstatus FROM orderDetailsTable WHERE username=?AND orderstatus =? ",
                    new String[]{AppProperty.buyerLoginID,status});
        }

        try {
            // loop over all rows of cursor.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                int index = c.getColumnIndex(colorderData);
                String orderData = c.getString(index);

                // The namespace and method name are fixed for every replayed order; only the child
                // properties differ.
                final String NAMESPACE = "http://webservices.catalog.example/";
                final String METHOD_NAME1 = "createQuotationRequest";

                SoapObject rpc = new SoapObject(NAMESPACE,
                        METHOD_NAME1);

                QuoteRequest quoteRequest = new QuoteRequest();

                // The stored text is turned into bytes with the platform charset and parsed as
                // UTF-8, which agree on Android.
                ByteArrayInputStream inputStream = new ByteArrayInputStream(
                        orderData.getBytes());

                XmlPullParser p = Xml.newPullParser();
                p.setInput(inputStream, UTF8_Encoding);
                // This call overwrites the buyer fields in AppProperty with the values of the
                // order being read. After the loop, those fields describe the last order
                // processed, not the logged-in user.
                int oldQuoteId = parseXMLAndStoreIt(p);
                SoapObject quoteData = new SoapObject(null, "quoteData");

                quoteData.addProperty("clientGCMKey", AppProperty.gcmkey);
                quoteRequest.setClientGCMKey(AppProperty.gcmkey);
                // Merchant id is fixed at 1 on both the SOAP object and the model.
                quoteData.addProperty("merchantId", 1);
                quoteRequest.setMerchantId(1);
                // parseXMLAndStoreIt presets most of these fields to "N/A" or "", so these null
                // checks pass for them, and the placeholder is sent when the stored order lacked
                // the tag.
                if (AppProperty.buyercompanyName != null) {
                    quoteData.addProperty("requestorCompany", AppProperty.buyercompanyName);
                    quoteRequest.setRequestorCompanyName(AppProperty.buyercompanyName);
                }
                if (AppProperty.buyerName != null) {
                    quoteData.addProperty("requestorName", AppProperty.buyerName);
                    quoteRequest.setRequestorName(AppProperty.buyerName);
                }
                if (AppProperty.buyeremail != null) {
                    quoteData.addProperty("requestorEmail", AppProperty.buyeremail);
                    quoteRequest.setRequestorEmail(AppProperty.buyeremail);
                }
                if (AppProperty.buyerphone != null) {
                    quoteData.addProperty("requestorPhone", AppProperty.buyerphone);
                    quoteRequest.setRequestorPhone(AppProperty.buyerphone);
                }
                if (AppProperty.buyercity != null) {
                    quoteData.addProperty("requestorCity", AppProperty.buyercity);
                    quoteRequest.setRequestorCity(AppProperty.buyercity);
                }
                if (AppProperty.buyerState != null) {
                    quoteData.addProperty("requestorState", AppProperty.buyerState);
                    quoteRequest.setRequestorState(AppProperty.buyerState);
                }
                if (AppProperty.buyerCountry != null) {
                    quoteData.addProperty("requestorCountry", AppProperty.buyerCountry);
                    quoteRequest.setRequestorCountry(AppProperty.buyerCountry);
                }
                if (AppProperty.buyerpan != null) {
                    quoteData.addProperty("requestorTIN", AppProperty.buyerpan);
                    quoteRequest.setRequestorPAN(AppProperty.buyerpan);
                }
                if (AppProperty.buyervat != null) {
                    quoteData.addProperty("requestorVAT", AppProperty.buyervat);
                    quoteRequest.setRequestorVAT(AppProperty.buyervat);
                }
                if (AppProperty.vatcstper != null) {
                    quoteData.addProperty("requestorCST", AppProperty.vatcstper);
                    quoteRequest.setRequestorCST(AppProperty.vatcstper);
                }
                if (AppProperty.buyerGst != null) {
                    quoteData.addProperty("requestorGSTNo", AppProperty.buyerGst);
                    quoteRequest.setRequestorGSTNo(AppProperty.buyerGst);
                }
                if (AppProperty.buyerAddress != null) {
                    quoteData.addProperty("requestorAddress", AppProperty.buyerAddress);
                    quoteRequest.setRequestorAddress(AppProperty.buyerAddress);
                }
                if (AppProperty.buyerComment != null) {
                    quoteData.addProperty("requestorRemarks", AppProperty.buyerComment);
                    quoteRequest.setRequestorComment(AppProperty.buyerComment);
                }
                if (AppProperty.buyerLandmark != null) {
                    quoteData.addProperty("landmark", AppProperty.buyerLandmark);
                    quoteRequest.setRequestorLandmark(AppProperty.buyerLandmark);
                }
                if (AppProperty.buyerPaymentType != null) {
                    quoteData.addProperty("paymentType", AppProperty.buyerPaymentType);
                    quoteRequest.setPaymentType(AppProperty.buyerPaymentType);
                }

                if (AppProperty.promocode != null) {
                    quoteData.addProperty("promo", AppProperty.promocode);
                    quoteRequest.setPromo(AppProperty.promocode);
                }
                if (AppProperty.promoDiscount != null) {
                    quoteData.addProperty("promoDiscount",
                            AppProperty.promoDiscount);
                    quoteRequest.setPromoDiscount(AppProperty.promoDiscount);
                }
                if (AppProperty.volumetricWeight != null) {
                    quoteData.addProperty("additionalData",
                            AppProperty.volumetricWeight);
                    quoteRequest.setAdditionalData(AppProperty.volumetricWeight);
                }
                // requestDate is sent only when the order carried a non-empty value, since the
                // parse default is "".
                if (AppProperty.requestDate != null && !AppProperty.requestDate.equalsIgnoreCase("")) {
                    quoteData.addProperty("requestDate",
                            AppProperty.requestDate);
                    quoteRequest.setRequestDate(AppProperty.requestDate);
                }
                // Always sent, with 0 when the order had no courierId or an empty one.
                quoteData.addProperty("courierId",
                        AppProperty.buyerCourierId);
                quoteRequest.setCourierId(AppProperty.buyerCourierId);
                // Only a value other than "", "N/A" or non-numeric text reaches setPincode. The
                // SOAP property is still sent as 0 in those cases. For "400050", both the property
                // and the model get 400050. For "12a", parseInt fails, the trace is printed, and 0
                // is sent.
                int pincode=0;
                if (AppProperty.buyerpincode != null) {
                    if (!AppProperty.buyerpincode.isEmpty() && !AppProperty.buyerpincode.equalsIgnoreCase("N/A")) {
                        try {
                            pincode = Integer.parseInt(AppProperty.buyerpincode);
                            quoteRequest.setPincode(pincode);
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                    }
                    quoteData.addProperty("pincode", pincode);
                }
                if (AppProperty.buyerOrderName != null) {
                    quoteData.addProperty("orderName", AppProperty.buyerOrderName);
                    quoteRequest.setOrderName(AppProperty.buyerOrderName);
                }
                if (AppProperty.orderReferenceNo != null) {
                    quoteData.addProperty("referenceNo", AppProperty.orderReferenceNo);
                    quoteRequest.setReferenceNo(AppProperty.orderReferenceNo);
                }
                // Coordinates are sent only when location is required and the value is neither
                // empty nor "0". The parse defaults are "0", so an order without these tags sends
                // none.
                if (AppProperty.locationRequired) {
                    if (AppProperty.lat != null && !AppProperty.lat.isEmpty() && !AppProperty.lat.equalsIgnoreCase("0")) {
                        quoteData.addProperty("latitude", AppProperty.lat);
                        quoteRequest.setLatitude(AppProperty.lat);
                    }
                    if (AppProperty.lng != null && !AppProperty.lng.isEmpty() && !AppProperty.lng.equalsIgnoreCase("0")) {
                        quoteData.addProperty("longitude", AppProperty.lng);
                        quoteRequest.setLongitude(AppProperty.lng);
                    }
                }


                quoteData.addProperty("source", "Android");
                quoteData.addProperty("additionalCharges",
                        AppProperty.additionalCharges);
                quoteData.addProperty("preferredDeliveryTime",
                        AppProperty.buyerPreferredDeliveryTimeLong);
                quoteRequest.setPreferredDeliveryTime(AppProperty.buyerPreferredDeliveryTimeLong);
                // The "Please Select" placeholder is cleared in AppProperty itself before the
                // display text is sent, so it never reaches the request.
                if (AppProperty.buyerPreferredDeliveryTime.equals("Please Select")) {
                    AppProperty.buyerPreferredDeliveryTime = "";
                }
                quoteData.addProperty("preferredDeliveryTimeToDisplay",
                        AppProperty.buyerPreferredDeliveryTime);
                quoteRequest.setPreferredDeliveryTimeToDisplay(AppProperty.buyerPreferredDeliveryTime);
                quoteData.addProperty("orderType", AppProperty.buyerOrderType);
                quoteRequest.setOrderType(AppProperty.buyerOrderType);
                // Delivery date and mode of transport are always sent as 0 and "".
                quoteData.addProperty("deliveryDate", 0);
                quoteData.addProperty("modeOfTransport", "");
                quoteRequest.setModeOfTransport("");
                // Carries the quote id read from the XML, or 0 when absent, so the request refers
                // back to an earlier quote.
                quoteData.addProperty("oldQuoteId", oldQuoteId);
                // Three cases. When sellerId is positive, the role is the sales-executive string
                // or "Agent", and buyerUserID differs from sellerId, the two ids swap roles:
                // buyerUserID 12 and sellerId 40 send sellerId 12 and registeredClientId 40. A
                // positive sellerId otherwise sends sellerId 0 with registeredClientId
                // buyerUserID. When sellerId is 0 or below, no sellerId property is sent.
                if(AppProperty.sellerId > 0){
                    if((AppProperty.buyerRole.equalsIgnoreCase(UILApplication.getAppContext().getString(R.string.sale_executive))
                            || AppProperty.buyerRole.equalsIgnoreCase("Agent")) && (AppProperty.buyerUserID != AppProperty.sellerId)){
                        quoteData.addProperty("sellerId", AppProperty.buyerUserID);
                        quoteData.addProperty("registeredClientId", AppProperty.sellerId);
                        quoteRequest.setSellerId(AppProperty.buyerUserID);
                        quoteRequest.setRegisteredClientId(AppProperty.sellerId);
                    }else{
                        quoteData.addProperty("sellerId", 0);
                        quoteRequest.setSellerId(0);
                        quoteRequest.setRegisteredClientId(AppProperty.buyerUserID);
                        quoteData.addProperty("registeredClientId", AppProperty.buyerUserID);
                    }
                }
                else {
                    quoteData.addProperty("registeredClientId", AppProperty.buyerUserID);
                    quoteRequest.setRegisteredClientId(AppProperty.buyerUserID);
                }
                // One running total per price tier. Each adds price-tier times quantity for every
                // line of this order.
                int totalQty = 0;
                double totalAmount1 = 0;
                double totalAmount2 = 0;
                double totalAmount3 = 0;
                double totalAmount4 = 0;
                double totalAmount5 = 0;
                double totalAmount6 = 0;
                double totalAmount7 = 0;
                // Holds only this order's lines. offlineQuateDetails keeps growing across all
                // orders of the call.
                ArrayList<QuoteDetails> newofflineQuateDetails = new ArrayList<QuoteDetails>();
                // The other lists are read at the same index as productId, which holds only when
                // parseXMLAndStoreIt added one entry per line to each.
                for (int i = 0; i < productId.size(); i++) {
                    QuoteDetails quoteDetails = new QuoteDetails();
                    SoapObject dtls1 = new SoapObject(null, "quoteDetails");

                    quoteDetails.setProductId(productId.get(i));
                    quoteDetails.setPdId(pdId.get(i));
                    quoteDetails.setQuantity(quantity.get(i));
                    quoteDetails.setCatId(catId.get(i));

                    dtls1.addProperty("productId", productId.get(i));
                    dtls1.addProperty("quantity", quantity.get(i));
                    dtls1.addProperty("pdId", pdId.get(i));
                    dtls1.addProperty("catId", catId.get(i));

                    // Each optional field is fetched on its own guard. A list shorter than
                    // productId only prints a trace and leaves that one property off this line.
                    try {
                        quoteDetails.setSizeUnit(sizeUnit.get(i));
                        dtls1.addProperty("sizeUnit", sizeUnit.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        quoteDetails.setSizeUnitValue(sizeUnitValue.get(i));
                        dtls1.addProperty("sizeUnitValue", sizeUnitValue.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        quoteDetails.setColor(color.get(i));
                        dtls1.addProperty("color", color.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        quoteDetails.setGST(gst.get(i));
                        dtls1.addProperty("GST", gst.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        quoteDetails.setPrice1(price1.get(i));
                        dtls1.addProperty("price1", price1.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        quoteDetails.setPrice2(price2.get(i));
                        dtls1.addProperty("price2", price2.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        quoteDetails.setPrice3(price3.get(i));
                        dtls1.addProperty("price3", price3.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        quoteDetails.setPrice4(price4.get(i));
                        dtls1.addProperty("price4", price4.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        quoteDetails.setPrice5(price5.get(i));
                        dtls1.addProperty("price5", price5.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        quoteDetails.setPrice6(price6.get(i));
                        dtls1.addProperty("price6", price6.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        quoteDetails.setPrice7(price7.get(i));
                        dtls1.addProperty("price7", price7.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Must evaluate the same as the identical test in parseXMLAndStoreIt, which
                    // fills price, netweight, grossweight, piece and stockType only when
                    // Util.getApplicationType returns true for the application_type string.
                    if (Util.getApplicationType(UILApplication.getAppContext().
                            getString(R.string.application_type))) {
                        try {
                            quoteDetails.setPrice(price.get(i));
                            dtls1.addProperty("price", price.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            quoteDetails.setNetWeight(netweight.get(i));
                            dtls1.addProperty("netWeight", netweight.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            quoteDetails.setGrossWeight(grossweight.get(i));
                            dtls1.addProperty("grossQty", grossweight.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            quoteDetails.setPieces(piece.get(i));
                            dtls1.addProperty("pieces", piece.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            quoteDetails.setStockType(stockType.get(i));
                            dtls1.addProperty("stockType", stockType.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Two lines with quantities 3 and 2 give totalQty 5.
                    totalQty += quantity.get(i);

                    // These reads have no guard. If any price tier or quantity list is shorter
                    // than productId, the exception leaves the whole row loop through the outer
                    // catch, and later orders are not built.
                    double tprice1 = (double) price1.get(i)
                            * quantity.get(i);
                    double tprice2 = (double) price2.get(i)
                            * quantity.get(i);
                    double tprice3 = (double) price3.get(i)
                            * quantity.get(i);
                    double tprice4 = (double) price4.get(i)
                            * quantity.get(i);
                    double tprice5 = (double) price5.get(i)
                            * quantity.get(i);
                    double tprice6 = (double) price6.get(i)
                            * quantity.get(i);
                    double tprice7 = (double) price7.get(i)
                            * quantity.get(i);


                    // Only tier 1 becomes the line total. With price1 10.5 and quantity 3, the
                    // line total is 31.5; a second line of 4 × 2 brings totalAmount1 to 39.5.
                    double total = tprice1;
                    totalAmount1 += tprice1;
                    totalAmount2 += tprice2;
                    totalAmount3 += tprice3;
                    totalAmount4 += tprice4;
                    totalAmount5 += tprice5;
                    totalAmount6 += tprice6;
                    totalAmount7 += tprice7;

                    quoteDetails.setTotalAmount(total + "");

                    quoteData.addSoapObject(dtls1);
                    // Every sparse entry points at the one shared offlineQuateDetails list, not at
                    // a per-product list. Every QuoteRequest of the call also receives the same
                    // sparse array.
                    offlineQuateDetails.add(quoteDetails);
                    sparceofflineQuateDetails.put(productId.get(i), offlineQuateDetails);
                    newofflineQuateDetails.add(quoteDetails);
                }
                quoteRequest.setTotalQty(totalQty);
                quoteRequest.setTotalAmt1(totalAmount1);
                quoteRequest.setTotalAmt2(totalAmount2);
                quoteRequest.setTotalAmt3(totalAmount3);
                quoteRequest.setTotalAmt4(totalAmount4);
                quoteRequest.setTotalAmt5(totalAmount5);
                quoteRequest.setTotalAmt6(totalAmount6);
                quoteRequest.setTotalAmt7(totalAmount7);
                quoteRequest.setQuoteId(oldQuoteId);
                quoteRequest.setSparseQuoteDetails(sparceofflineQuateDetails);
                quoteRequest.setQuoteDetails(newofflineQuateDetails);

                int index1 = c.getColumnIndex(colorderPONum);
                // The PO number column is text and must parse as an integer. Other text throws
                // into the outer catch and stops the remaining orders.
                quoteRequest.setPoNumber(Integer.valueOf(c.getString(index1)));
                poNum.add(Integer.valueOf(c.getString(index1)));

                int index2 = c.getColumnIndex(colorderStatus);
                quoteRequest.setStatus(c.getString(index2));

                // Adding to orderList, offlineOrderList and poNum in the same pass keeps their
                // indexes aligned per stored order.
                rpc.addSoapObject(quoteData);

                orderList.add(rpc);

                offlineOrderList.add(quoteRequest);

                c.moveToNext();
            }
            c.close();
            db.close();
        } catch (Exception e) {
            c.close();
            db.close();
            e.printStackTrace();
        }
        return offlineOrderList;
    }

    /**
     * True when the buyer has at least one order whose status equals the app's "pending" string; a
     * count of one is enough.
     */
    public boolean getPendingData(){
        boolean status = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT orderData,orderPONum FROM orderDetailsTable WHERE username=? AND orderstatus =? ",
                new String[]{AppProperty.buyerLoginID,UILApplication.getAppContext().getString(R.string.pending)});
        if(c != null && c.getCount() > 0){
            status = true;
        }
        if (c != null) {
            c.close();
        }
        return status;
    }

    /**
     * Walks the pull-parser events of one stored order. Each START_TAG name is compared
     * case-insensitively, and nextText reads the element's text and leaves the parser on its
     * END_TAG. The return value is the oldQuoteId tag, or 0. An unguarded number parse, as for
     * registeredClientId, productId or price tags, throws into the outer catch and stops the walk
     * with whatever was collected, so the lists can then differ in length.
     */
    private int parseXMLAndStoreIt(XmlPullParser p) {

        // Clearing first makes the lists describe only the order being parsed, since the fields
        // outlive each call.
        productId.clear();
        quantity.clear();
        pdId.clear();
        catId.clear();
        price1.clear();
        price2.clear();
        price3.clear();
        price4.clear();
        price5.clear();
        price6.clear();
        price7.clear();
        sizeUnit.clear();
        sizeUnitValue.clear();
        color.clear();
        gst.clear();
        netweight.clear();
        grossweight.clear();
        stockType.clear();
        piece.clear();
        price.clear();

        int dataEventType;
        int oldQuoteId = 0;

        // Defaults are set before parsing so that a tag missing from this order gets a known value
        // instead of the previous order's. buyerOrderName, orderReferenceNo and volumetricWeight
        // are reset to null, so they are left out when this order lacks them.
        AppProperty.gcmkey = "";
        AppProperty.buyerOrderName = null;
        AppProperty.orderReferenceNo = null;
        AppProperty.volumetricWeight = null;
        AppProperty.buyercompanyName = "N/A";
        AppProperty.buyerName = "N/A";
        AppProperty.buyerComment = "N/A";
        AppProperty.buyercity = "N/A";
        AppProperty.buyerState = "N/A";
        AppProperty.buyerCountry = "N/A";
        AppProperty.buyerAddress = "N/A";
        AppProperty.buyerLandmark = "N/A";
        AppProperty.buyerPaymentType = "N/A";
        AppProperty.buyeremail = "N/A";
        AppProperty.buyerphone = "N/A";
        AppProperty.buyervat = "N/A";
        AppProperty.buyerpan = "N/A";
        AppProperty.buyerAadhar = "0";
        AppProperty.buyerGst = "";
        AppProperty.vatcstper = "";
        AppProperty.buyerUserID = -1;
        AppProperty.buyerPreferredDeliveryTimeLong = 0;
        AppProperty.buyerOrderType = "N/A";
        AppProperty.buyerPreferredDeliveryTime = "";
        AppProperty.promocode = "";
        AppProperty.promoDiscount = "0";
        AppProperty.requestDate = "";
        AppProperty.buyerpincode="0";
        AppProperty.additionalCharges = 0;
        AppProperty.sellerId=0;
        AppProperty.lat="0";
        AppProperty.lng="0";
        AppProperty.buyerCourierId=0;

        // Read XML file and insert it in the variable
        try {
            // The parser starts at START_DOCUMENT, which the switch ignores before the first
            // next().
            dataEventType = p.getEventType();

            // A parse or read error from next() is treated as the end of the document, so the
            // method returns normally with partial data.
            while (dataEventType != XmlPullParser.END_DOCUMENT) {
                String tagName = null;
                String txt = null;

                switch (dataEventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = p.getName();
                        // Each branch calls nextText only for its own tag, so one START_TAG
                        // consumes at most one element's text in this chain.
                        if (tagName.equalsIgnoreCase("clientGCMKey")) {
                            AppProperty.gcmkey = p.nextText();
                        } else if (tagName.equalsIgnoreCase("merchantId")) {
                            merchantId = p.nextText();
                        } else if (tagName.equalsIgnoreCase("requestorCompany")) {
                            AppProperty.buyercompanyName = p.nextText();
                        } else if (tagName.equalsIgnoreCase("requestorName")) {
                            AppProperty.buyerName = p.nextText();
                        } else if (tagName.equalsIgnoreCase("requestorEmail")) {
                            AppProperty.buyeremail = p.nextText();
                        } else if (tagName.equalsIgnoreCase("requestorPhone")) {
                            AppProperty.buyerphone = p.nextText();
                        } else if (tagName.equalsIgnoreCase("requestorCity")) {
                            AppProperty.buyercity = p.nextText();
                        } else if (tagName.equalsIgnoreCase("requestorState")) {
                            AppProperty.buyerState = p.nextText();
                        } else if (tagName.equalsIgnoreCase("requestorCountry")) {
                            AppProperty.buyerCountry = p.nextText();
                        } else if (tagName.equalsIgnoreCase("requestorTIN")) {
                            AppProperty.buyerpan = p.nextText();
                        }

                        else if (tagName.equalsIgnoreCase("requestorVAT")) {
                            AppProperty.buyervat = p.nextText();
                        } else if (tagName.equalsIgnoreCase("requestorCST")) {
                            AppProperty.vatcstper = p.nextText();
                        } else if (tagName.equalsIgnoreCase("requestorGSTNo")) {
                            AppProperty.buyerGst = p.nextText();
                        } else if (tagName.equalsIgnoreCase("requestorAddress")) {
                            AppProperty.buyerAddress = p.nextText();
                        } else if (tagName.equalsIgnoreCase("requestorRemarks")) {
                            AppProperty.buyerComment = p.nextText();
                        } else if (tagName.equalsIgnoreCase("landmark")) {
                            AppProperty.buyerLandmark = p.nextText();
                        }
                        else if (tagName.equalsIgnoreCase("paymentType")) {
                            AppProperty.buyerPaymentType = p.nextText();
                        }
                        else if (tagName.equalsIgnoreCase("registeredClientId")) {
                            // No local guard here. A non-numeric id throws to the outer catch and
                            // ends parsing of this order.
                            AppProperty.buyerUserID = Integer.parseInt(p.nextText());
                        }
                        else if (tagName.equalsIgnoreCase("preferredDeliveryTime")) {
                            try {
                                // Non-numeric text falls back to 0 instead of ending the parse.
                                AppProperty.buyerPreferredDeliveryTimeLong = Long.parseLong(p.nextText());
                            }catch(NumberFormatException nfe){
                                AppProperty.buyerPreferredDeliveryTimeLong = 0;
                            }
                        }
                        else if (tagName.equalsIgnoreCase("preferredDeliveryTimeToDisplay")) {
                            AppProperty.buyerPreferredDeliveryTime = p.nextText();
                        }
                        else if (tagName.equalsIgnoreCase("orderType")) {
                            AppProperty.buyerOrderType = p.nextText();
                        }

                        else if(tagName.equalsIgnoreCase("promo")){
                            AppProperty.promocode = p.nextText();
                        }
                        else if(tagName.equalsIgnoreCase("promoDiscount")){
                            AppProperty.promoDiscount = p.nextText();
                        }
                        else if(tagName.equalsIgnoreCase("requestDate")){
                            AppProperty.requestDate = p.nextText();
                        }

                        else if(tagName.equalsIgnoreCase("pincode")){
                            AppProperty.buyerpincode = p.nextText();
                        }
                        else if (tagName.equalsIgnoreCase("additionalCharges")) {
                            try {
                                // Bad text yields 0 and a printed trace; the walk continues.
                                AppProperty.additionalCharges = Double
                                        .parseDouble(p.nextText());
                            } catch (NumberFormatException e) {
                                AppProperty.additionalCharges = 0;
                                e.printStackTrace();
                            }
                        }
                        else if (tagName.equalsIgnoreCase("sellerId")) {
                            try {
                                AppProperty.sellerId = Integer
                                        .parseInt(p.nextText());
                            } catch (NumberFormatException e) {
                                AppProperty.sellerId=0;
                                e.printStackTrace();
                            }
                        }
                        else if(tagName.equalsIgnoreCase("orderName")){
                            AppProperty.buyerOrderName = p.nextText();
                        }
                        else if(tagName.equalsIgnoreCase("referenceNo")){
                            AppProperty.orderReferenceNo = p.nextText();
                        }
                        else if(tagName.equalsIgnoreCase("latitude")) {
                            AppProperty.lat = p.nextText();
                        }
                        else if(tagName.equalsIgnoreCase("longitude")) {
                            AppProperty.lng = p.nextText();
                        }
                        else if(tagName.equalsIgnoreCase("additionalData")) {
                            AppProperty.volumetricWeight = p.nextText();
                        }
                        else if (tagName.equalsIgnoreCase("courierId")) {
                            // An empty courierId text gives 0, while non-numeric text throws to
                            // the outer catch.
                            txt = p.nextText();
                            if(txt != null && !txt.equals("")) {
                                AppProperty.buyerCourierId= Integer.parseInt(txt);
                            }
                            else {
                                AppProperty.buyerCourierId= 0;
                            }
                        }

                        else if (tagName.equalsIgnoreCase("price1")) {
                            // An empty price becomes 0.0, so each tag still adds one entry and the
                            // tier list stays as long as productId.
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                price1.add(Double.parseDouble(txt));
                            } else {
                                price1.add((double) 0);
                            }
                        } else if (tagName.equalsIgnoreCase("price2")) {
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                price2.add(Double.parseDouble(txt));
                            } else {
                                price2.add((double) 0);
                            }
                        } else if (tagName.equalsIgnoreCase("price3")) {
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                price3.add(Double.parseDouble(txt));
                            } else {
                                price3.add((double) 0);
                            }
                        } else if (tagName.equalsIgnoreCase("price4")) {
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                price4.add(Double.parseDouble(txt));
                            } else {
                                price4.add((double) 0);
                            }
                        } else if (tagName.equalsIgnoreCase("price5")) {
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                price5.add(Double.parseDouble(txt));
                            } else {
                                price5.add((double) 0);
                            }
                        } else if (tagName.equalsIgnoreCase("price6")) {
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                price6.add(Double.parseDouble(txt));
                            } else {
                                price6.add((double) 0);
                            }
                        } else if (tagName.equalsIgnoreCase("price7")) {
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                price7.add(Double.parseDouble(txt));
                            } else {
                                price7.add((double) 0);
                            }
                        }

                        else if (tagName.equalsIgnoreCase("sizeUnit")) {
                            // Empty text adds "" for the same alignment reason as the price tags.
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                sizeUnit.add(txt);
                            } else {
                                sizeUnit.add("");
                            }

                        } else if (tagName.equalsIgnoreCase("sizeUnitValue")) {
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                sizeUnitValue.add(txt);
                            } else {
                                sizeUnitValue.add("");
                            }
                        }

                        else if (tagName.equalsIgnoreCase("color")) {
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                color.add(txt);
                            } else {
                                color.add("");
                            }
                        }

                        else if (tagName.equalsIgnoreCase("GST")) {
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                gst.add(txt);
                            } else {
                                gst.add("");
                            }
                        }

                        else if (tagName.equalsIgnoreCase("productId")) {
                            // An empty id becomes 0 and still counts as a line, because
                            // GetPendingOrderData sizes its loop on this list.
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                productId.add(Integer.parseInt(txt));
                            } else {
                                productId.add(0);
                            }
                        } else if (tagName.equalsIgnoreCase("quantity")) {
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                quantity.add(Integer.parseInt(txt));
                            } else {
                                quantity.add(0);
                            }
                        } else if (tagName.equalsIgnoreCase("quantityUnit")) {
                            // Overwritten by each quantityUnit tag, so the last one wins.
                            quantityUnit = p.nextText();
                        } else if (tagName.equalsIgnoreCase("catId")) {
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                catId.add(Integer.parseInt(txt));
                            } else {
                                catId.add(0);
                            }
                        } else if (tagName.equalsIgnoreCase("pdId")) {
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                pdId.add(Integer.parseInt(txt));
                            } else {
                                pdId.add(0);
                            }
                        }

                        else if (tagName.equalsIgnoreCase("oldQuoteId")) {
                            // Only the last oldQuoteId tag of the document counts.
                            txt = p.nextText();
                            if (txt != null && !txt.equals("")) {
                                oldQuoteId = Integer.parseInt(txt);
                            } else {
                                oldQuoteId = 0;
                            }
                        }

                        // A separate if rather than another else-if, so these tags are checked
                        // after the chain. None of their names occur in the chain above, so no tag
                        // is handled twice. The application-type test runs again for every start
                        // tag.
                        if (Util.getApplicationType(UILApplication.getAppContext().
                                getString(R.string.application_type))) {
                            if (tagName.equalsIgnoreCase("price")) {
                                txt = p.nextText();
                                if (txt != null && !txt.equals("")) {
                                    price.add(Double.parseDouble(txt));
                                } else {
                                    price.add((double) 0);
                                }
                            } else if (tagName.equalsIgnoreCase("netWeight")) {
                                txt = p.nextText();
                                if (txt != null && !txt.equals("")) {
                                    netweight.add(Double.parseDouble(txt));
                                } else {
                                    netweight.add((double) 0);
                                }
                            } else if (tagName.equalsIgnoreCase("grossQty")) {
                                txt = p.nextText();
                                if (txt != null && !txt.equals("")) {
                                    grossweight.add(Double.parseDouble(txt));
                                } else {
                                    grossweight.add((double) 0);
                                }
                            } else if (tagName.equalsIgnoreCase("pieces")) {
                                txt = p.nextText();
                                if (txt != null && !txt.equals("")) {
                                    piece.add(Double.parseDouble(txt));
                                } else {
                                    piece.add((double) 0);
                                }
                            } else if (tagName.equalsIgnoreCase("stockType")) {
                                txt = p.nextText();
                                if (txt != null && !txt.equals("")) {
                                    stockType.add(txt);
                                } else {
                                    stockType.add("");
                                }
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        break;
                }
                // After nextText, the parser sits on an END_TAG, and next() moves past it to the
                // following event.
                try {
                    dataEventType = p.next();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    dataEventType = XmlPullParser.END_DOCUMENT;
                } catch (IOException e) {
                    e.printStackTrace();
                    dataEventType = XmlPullParser.END_DOCUMENT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldQuoteId;
    }


    /**
     * Removes only the current buyer's rows with that PO number. The delete is wrapped in its own
     * committed transaction.
     */
    public void DeleteOrderData(String poNum){

        SQLiteDatabase db = this.getReadableDatabase();
        String[] whereArgs = new String[]{AppProperty.buyerLoginID,poNum};
        db.beginTransaction();
        db.delete(orderDetailsTable, colusername + "= ? AND "+colorderPONum+"=?", whereArgs);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Clears login, category and product rows for every user. Departments, subcategories, orders
     * and the cart are kept.
     */
    public void DeleteDB1() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.delete(userLoginTable, null, null);
            db.delete(CategoryListTable, null, null);
            db.delete(productDetailsTable, null, null);
            db.close();
        } catch (Exception e) {
            db.close();
        }

    }

    /**
     * Closes the shared static cursor when it is still open. It must already have been assigned,
     * or isClosed is called on null.
     */
    public void closeCur() {
        if (!compCur.isClosed())
            compCur.close();
    }

    /**
     * Appends a cart row every time; it does not merge with an existing row for the product. The
     * Cart list is stored as objectToString text. If serialization fails, that text is null, the
     * column stores NULL, and getCartData later skips this product's orderedCart entry.
     */
    public void addData(int grandTotal, String productID, String prodName,
                        String prodDesc, String department, String prodImage,
                        ArrayList<Cart> order,String taxType,String prodDeliveryCharges, String styles,
                        String Brand,String additionalDetails,String gst,String hsncode,String price,double nw,double gw,double piece)
    {


        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CART_PID, productID);
        values.put(KEY_CART_PNAME, prodName);
        values.put(KEY_CART_PDESC, prodDesc);
        // An int quantity lands in the Text column as "3". getCartData parses it with
        // Double.parseDouble and accepts it.
        values.put(KEY_CART_TOT_QTY, grandTotal);
        values.put(KEY_CART_PROD_IMAGE_URL, prodImage);
        values.put(KEY_CART_ORDER, objectToString(order));
        values.put(KEY_CART_DEPARTMENT, department);
        values.put(KEY_CART_TAXTYPE, taxType);
        values.put(KEY_CART_DELIVERY_CHARGES, prodDeliveryCharges);
        values.put(KEY_CART_STYLE, styles);
        values.put(KEY_CART_BRAND, Brand);
        values.put(KEY_CART_ADDITIONAL_DETAILS, additionalDetails);
        values.put(KEY_CART_PRICE, price);
        values.put(KEY_CART_GST, gst);
        values.put(KEY_CART_HSN, hsncode);
        // Weights and pieces are stored as their decimal text: 1.5 becomes "1.5" and 2 becomes
        // "2.0".
        values.put(KEY_CART_NET_WIEGHT, String.valueOf(nw));
        values.put(KEY_CART_GROSS_WIEGHT, String.valueOf(gw));
        values.put(KEY_CART_PIECE, String.valueOf(piece));
        db.insert(TABLE_CART, null, values);

        db.close();
    }
    /**
     * Same insert as the int overload, but a double quantity is stored as "3.0" instead of "3".
     */
    public void addData(double grandTotal, String productID, String prodName,
                        String prodDesc, String department, String prodImage,
                        ArrayList<Cart> order,String taxType,String prodDeliveryCharges, String styles,
                        String Brand,String additionalDetails,String gst,String hsncode,String price,double nw,double gw,double piece)
    {


        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CART_PID, productID);
        values.put(KEY_CART_PNAME, prodName);
        values.put(KEY_CART_PDESC, prodDesc);
        values.put(KEY_CART_TOT_QTY, grandTotal);
        values.put(KEY_CART_PROD_IMAGE_URL, prodImage);
        values.put(KEY_CART_ORDER, objectToString(order));
        values.put(KEY_CART_DEPARTMENT, department);
        values.put(KEY_CART_TAXTYPE, taxType);
        values.put(KEY_CART_DELIVERY_CHARGES, prodDeliveryCharges);
        values.put(KEY_CART_STYLE, styles);
        values.put(KEY_CART_BRAND, Brand);
        values.put(KEY_CART_ADDITIONAL_DETAILS, additionalDetails);
        values.put(KEY_CART_PRICE, price);
        values.put(KEY_CART_GST, gst);
        values.put(KEY_CART_HSN, hsncode);
        values.put(KEY_CART_NET_WIEGHT, String.valueOf(nw));
        values.put(KEY_CART_GROSS_WIEGHT, String.valueOf(gw));
        values.put(KEY_CART_PIECE, String.valueOf(piece));
        db.insert(TABLE_CART, null, values);

        db.close();
    }

    /**
     * Updates every cart row with this product id. A grandTotal of 0 leaves the stored quantity
     * unchanged, while the Cart list is still replaced. Writing the product id back sets it to the
     * same value.
     */
    public void updateData(String productID, int grandTotal, ArrayList<Cart> order) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CART_PID, productID);
        if (grandTotal != 0)
            values.put(KEY_CART_TOT_QTY, grandTotal);
        values.put(KEY_CART_ORDER, objectToString(order));
        db.update(TABLE_CART, values, KEY_CART_PID + " = ?",
                new String[] { productID });
        db.close();
    }

    /**
     * Changes only the price of every row with this product id, leaving quantity and the Cart list
     * as they are.
     */
    public void updateDataLoadOrder(String productID, String price) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CART_PID, productID);
        values.put(KEY_CART_PRICE, price);
        db.update(TABLE_CART, values, KEY_CART_PID + " = ?",
                new String[] { productID });
        db.close();
    }

    /**
     * Unlike the int overload, the quantity is always written, including 0.
     */
    public void updateData(String productID, double grandTotal, ArrayList<Cart> order) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CART_PID, productID);
        values.put(KEY_CART_TOT_QTY, grandTotal);
        values.put(KEY_CART_ORDER, objectToString(order));
        db.update(TABLE_CART, values, KEY_CART_PID + " = ?",
                new String[] { productID });
        db.close();
    }

    /**
     * Price-only update, like updateDataLoadOrder but without rewriting the id.
     */
    public void updateOrderPrice(String productID, String price) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CART_PRICE, price);
        db.update(TABLE_CART, values, KEY_CART_PID + " = ?",
                new String[] { productID });
        db.close();
    }

    /**
     * Returns the first matching row's price text. The result is "" when the product is not in the
     * cart and null when the stored price is NULL.
     */
    public String getOrderPrice(String productID) {
        String value = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String [] whereArgs = new String [] {productID};
        Cursor c = db.rawQuery("SELECT "+KEY_CART_PRICE+" FROM "+ TABLE_CART+" WHERE cartProductId=? ", whereArgs);
        try {
            c.moveToFirst();
            int index = c.getColumnIndex(KEY_CART_PRICE);
            value = c.getString(index);
            c.close();
            db.close();
        } catch (Exception e) {
            c.close();
            db.close();
        }
        return value;
    }

    /**
     * Appends a search row without removing older ones. The category id is stored as text, and the
     * caller clears the table with deleteAllSearchProductData before a full reload.
     */
    @SuppressLint("SimpleDateFormat")
    public String InsertSearchProductData(int ID, String name, String itemCode, String data, int catID) {
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
        AppProperty.updatedTime = formatter.format(currentDate.getTime());
        String success = "false";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            db.beginTransaction();
            cv.put(colsearchproductID, ID);
            cv.put(colsearchproductName, name);
            cv.put(colsearchproductItemCode, itemCode);
            cv.put(colsearchproductData, data);
            cv.put(colsearchcatId, catID + "");
            db.insert(searchProductTable, colsearchproductID, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            success = "true";
        } catch (Exception e) {
            e.printStackTrace();
            db.endTransaction();
        }
        db.close();
        return success;
    }

    /**
     * Empties the table for every user and category. deleteAllSearchProductData,
     * deleteAllProductInfoData and deleteAllCartData below do the same for their own tables.
     */
    public void deleteAllSubCatData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(subCategoryListTable, null, null);
        db.close();
    }

    public void deleteAllSearchProductData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(searchProductTable, null, null);
        db.close();
    }

    public void deleteAllProductInfoData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(productInfoTable, null, null);
        db.close();
    }

    public void deleteAllCartData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CART, null, null);
        db.close();
    }

    // Loads the stored cart into the ordered cart and the cart item lists
    public int getCartData() {
        // Rebuilds AppProperty.orderedCart, AppProperty.productInfo, QueryCartFragment.itemData,
        // AppProperty.nextaurantCartData and the cart totals from the cart table, clearing them
        // all first. The return value counts products whose Cart list decoded, not rows or items.
        // For rows with quantity "2" at rate "10.5" and "1.0" at rate "4", total_count becomes 3
        // and total_amount is built from 25.0.
        int totalCount = 0;
        float amt = 0;
        AppProperty.loadCartDataClicked = true;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_CART;
        Cursor cursor = db.rawQuery(selectQuery, null);
        AppProperty.orderedCart.clear();
        AppProperty.productInfo.clear();
        QueryCartFragment.itemData.clear();
        AppProperty.nextaurantCartData.clear();
        AppProperty.total_count = "0";
        AppProperty.total_amount = "0";
        Constants.glitianiProducts.clear();
        ArrayList<Integer> productIdList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {

               // The stored id must be integer text. Anything else throws NumberFormatException
               // out of the method.
               int prodId =  Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_PID)));
                if (cursor.getString(cursor.getColumnIndex(KEY_CART_ORDER)) != null) {
                    try {
                        // stringToObject returns null on bad data, and copying null into a new
                        // ArrayList throws. The catch then drops only this product's orderedCart
                        // entry; the product still appears in the item lists and totals.
                        AppProperty.orderedCart
                                .put(prodId, new OrderedCart(
                                        new ArrayList<Cart>(
                                                (ArrayList) DatabaseHelper
                                                        .stringToObject(cursor
                                                                .getString(cursor
                                                                        .getColumnIndex(KEY_CART_ORDER)))),cursor.getString(cursor
                                        .getColumnIndex(KEY_CART_TAXTYPE))));
                    } catch (Exception e) {
                        // ignore
                    }
                }

                ItemRow itemRow = new ItemRow();

                itemRow.setItemName(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_PNAME)));
                itemRow.setItemCode(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_PDESC)));
                itemRow.setDepartment(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_DEPARTMENT)));
                itemRow.setItemColor("");
                itemRow.setItemId(prodId);
                itemRow.setItemQty(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_TOT_QTY)));
                itemRow.setItemUnit("");
                itemRow.setUrl(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_PROD_IMAGE_URL)));
                itemRow.setShippingCharge(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_DELIVERY_CHARGES)));
                itemRow.setStyle(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_STYLE)));
                itemRow.setBrand(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_BRAND)));
                itemRow.setAdditionalDetails(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_ADDITIONAL_DETAILS)));
                itemRow.setGST(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_GST)));
                itemRow.setHSNCode(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_HSN)));
                itemRow.setItemRate(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_PRICE)));
                itemRow.setNetWeight(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_NET_WIEGHT)));
                itemRow.setGrossWeight(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_GROSS_WIEGHT)));
                itemRow.setPieces(cursor.getString(cursor
                        .getColumnIndex(KEY_CART_PIECE)));


                // The first row seen for a product id wins. Later duplicates from repeated addData
                // calls are neither listed nor counted.
                if(!productIdList.contains(prodId)) {
                    productIdList.add(prodId);
                    QueryCartFragment.itemData.add(itemRow);
                    AppProperty.nextaurantCartData.add(itemRow);
                    // Quantity text is parsed as a decimal and added as a whole count, so a
                    // stored value such as "2.0" counts as 2.
                    totalCount = totalCount + (int) Double.parseDouble(itemRow.getItemQty());
                    try {
                        // A quantity or rate that is not a number is logged, and that line adds
                        // nothing to the amount. The quantity parse above has no guard, so
                        // non-numeric quantity text throws out of the method.
                        amt += Float.parseFloat(itemRow.getItemQty()) * Float.parseFloat(itemRow.getItemRate());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        db.close();

        // The float sum is formatted by Util.formater. The count is written as a plain integer.
        AppProperty.total_amount = String.format("%s", Util.formater.format(amt));
        AppProperty.total_count = String.format("%d", totalCount);
        return AppProperty.orderedCart.size();
    }

    /**
     * Removes every cart row with this product id, including duplicates.
     */
    public void deleteSingleItem (String productID) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CART, KEY_CART_PID + " = ?", new String[] { productID });
    }

    public int getCartCount() {
        SQLiteDatabase db = this.getWritableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_CART);
        db.close();
        return numRows;
    }

    /**
     * Keeps a single row. The table is emptied before the try and outside the transaction, so a
     * failed insert leaves no customer data and returns "false".
     */
    public String addSalesPersonCustomerData(
            String salesPersonCustomersData) {
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
        AppProperty.updatedTime = formatter.format(currentDate.getTime());
        String success = "false";
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(salesPersonCustomersTable, null, null);
        try {
            ContentValues cv = new ContentValues();
            db.beginTransaction();
            cv.put(colSalesColCustomerData, salesPersonCustomersData);
            cv.put(colSalesColInsertTime, AppProperty.updatedTime);
            db.insert(salesPersonCustomersTable, salesPersonCustomersData, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            success = "true";
        } catch (Exception e) {
            db.endTransaction();
        }
        db.close();
        return success;
    }

    /**
     * Returns null when the stored text is empty or equals the literal "salesColCustomerData". It
     * returns "" when the table has no row.
     */
    public String getSalesPersonCustomerData() {
        String value = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT "+colSalesColCustomerData+" FROM "+salesPersonCustomersTable,null);
        try {
            c.moveToFirst();
            int index = c.getColumnIndex(colSalesColCustomerData);
            value = c.getString(index);
            if (value.equals("salesColCustomerData") || value.length() == 0) {
                value = null;
            }
            c.close();
            db.close();
        } catch (Exception e) {
            c.close();
            db.close();
        }
        return value;
    }

    /**
     * Row count of the customer table, which addSalesPersonCustomerData keeps at 0 or 1.
     */
    public int getSalesPersonCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        int value = (int)DatabaseUtils.queryNumEntries(db, salesPersonCustomersTable);
        db.close();
        return value;
    }

    /**
     * Reverse of objectToString: the text is read back as bytes, Base64-decoded with the same
     * flags, then Java-deserialized. Any failure, including a null argument or a class that no
     * longer matches, prints a trace and returns null.
     */
    static public Object stringToObject(String str) {
        Object o = null;
        try {
            o = new ObjectInputStream(new Base64InputStream(
                    new ByteArrayInputStream(str.getBytes()), Base64.NO_PADDING | Base64.NO_WRAP))
                    .readObject();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return o;
    }

    /**
     * Java-serializes the object into a Base64 stream with no padding and no line breaks, giving
     * single-line text for a Text column. Closing oos before reading baos flushes the last Base64
     * group; reading first would cut the text short. A member that is not serializable raises
     * NotSerializableException, an IOException, so the result is null.
     */
    static public String objectToString(Serializable obj) {
        String s = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(
                    new Base64OutputStream(baos, Base64.NO_PADDING | Base64.NO_WRAP));
            oos.writeObject(obj);
            oos.close();
            s = baos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Parses stored SOAP envelope text back into the response body. dotNet mode matches envelopes
     * written for .NET-style services. Any failure, including a response that is not a SoapObject,
     * returns null.
     */
    public SoapObject createSoapObjectFromSoapObjectString(
            String soapObjectString) {
        SoapObject response = null;
        try {
            SoapSerializationEnvelope env = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            env.dotNet = true;
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(soapObjectString.getBytes()), "UTF-8");
            env.parse(parser);
            response = (SoapObject) env.getResponse();
        } catch (Exception e) {
            // ignore
        }
        return response;
    }

    public boolean isFieldExist(SQLiteDatabase db, String tableName, String fieldName) {
        boolean isExist = false;
        try {
            Cursor res = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (res.moveToFirst()) {
                do {
                    int value = res.getColumnIndex("name");
                    if (value != -1) {
                        String currentColumn = res.getString(value);
                        if (currentColumn.equals(fieldName)) {
                            isExist = true;
                        }
                    }
                } while (res.moveToNext());
            }
            res.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return isExist;
    }

    /**
     * Unlike createSoapObjectFromSoapObjectString, only a SoapFault or a string that does not
     * parse is caught. Any other exception, such as a failed cast, reaches the caller.
     */
    public SoapObject createSoapObjectFromSoapObjectStringNew(
            String soapObjectString) {
        // The envelope is set up as in createSoapObjectFromSoapObjectString; only the handling of
        // exceptions differs.
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        env.dotNet = true;
        SoapObject so = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(soapObjectString.getBytes()), "UTF-8");
            env.parse(parser);
            so = (SoapObject) env.getResponse();
        } catch (SoapFault soapFault) {

            soapFault.printStackTrace();
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }
        return so;
    }

    /**
     * Inserts one line of a saved point-of-sale order. The price text goes into a REAL column,
     * where SQLite stores numeric text such as "12.50" as 12.5. Each call opens and closes the
     * database, so saving an order of n items costs n opens.
     */
    public	void saveOrders(
            int pid,
            String url,
            String pname,
            String price,
            int qty,
            int orderNo,
            String totQty,
            String totalamt,
            String itemCode,
            int tableNo,
            String waiterName)
    {
        // db.insert reports a failed row by returning -1 rather than throwing, so the catch covers
        // only errors raised while building the values.
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("pid", pid);
            values.put("url", url);
            values.put("pname", pname);
            values.put("price", price);
            values.put("qty", qty);
            values.put("totqty", totQty);
            values.put("totalamt", totalamt);
            values.put("orderno", orderNo);
            values.put("tableNo", tableNo);
            values.put("waiterName", waiterName);
            db.insert("savedorders",null,values);}
        catch(Exception e)
        {
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * Adds one line of a completed point-of-sale order. The order's totals, taxes and payment
     * fields are repeated on every line. Empty totalAmt, received and balance become "0.00" so
     * report columns never hold empty text. The creation time comes from Util.getDateTime.
     */
    public void adddatatoAllOrder(int allOrderNum,int productID,String imgURL,String name,double value1,int qty,int totItems,double totPrice,String paymentMode,String taxname1,String taxrate1,String taxname2,String taxrate2,String totalAmt,String received,String balance,int tableNo,String waiterName)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        totalAmt = (totalAmt.equals("") ? "0.00" : totalAmt);
        received = (received.equals("") ? "0.00" : received);
        balance = (balance.equals("") ? "0.00" : balance);
        ContentValues values = new ContentValues();
        values.put("orderno",allOrderNum);
        values.put("pid",productID);
        values.put("url",imgURL);
        values.put("pname",name);
        values.put("price",value1);
        values.put("qty",qty);
        values.put("totqty",totItems);
        values.put("totprice",totPrice);
        values.put("created_date_time",Util.getDateTime());
        values.put("payment_mode",paymentMode);
        values.put("taxname1", taxname1);
        values.put("taxrate1", taxrate1);
        values.put("taxname2", taxname2);
        values.put("taxrate2", taxrate2);
        values.put("totalamt", totalAmt);
        values.put("received", received);
        values.put("balance", balance);
        values.put("tableNo", tableNo);
        values.put("waiterName", waiterName);
        db.insert("allorders",null,values);
        db.close();
    }

    /**
     * DISTINCT over header columns folds the per-line rows of an order into one Report, provided
     * those columns are equal on every line. An order whose lines carry different totqty values
     * appears once per distinct value.
     */
    public ArrayList<Report> getAllOrderList(){
        ArrayList<Report> allOrderLists = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT DISTINCT orderno,created_date_time,totqty,totprice,payment_mode,taxname1,taxname2,taxrate1,taxrate2,totalamt,received,balance,waiterName,tableNo FROM allorders", null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            int order = cursor.getInt(cursor.getColumnIndex("orderno"));
            String date = cursor.getString(cursor.getColumnIndex("created_date_time"));
            String totalQty = cursor.getString(cursor.getColumnIndex("totqty"));
            String totalPrice = cursor.getString(cursor.getColumnIndex("totprice"));
            String type = cursor.getString(cursor.getColumnIndex("payment_mode"));
            String taxname1 = cursor.getString(cursor.getColumnIndex("taxname1"));
            String taxname2 = cursor.getString(cursor.getColumnIndex("taxname2"));
            String taxrate1 = cursor.getString(cursor.getColumnIndex("taxrate1"));
            String taxrate2 = cursor.getString(cursor.getColumnIndex("taxrate2"));
            String totalAmount = cursor.getString(cursor.getColumnIndex("totalamt"));
            String recieved = cursor.getString(cursor.getColumnIndex("received"));
            String balance = cursor.getString(cursor.getColumnIndex("balance"));
            String waiterName = cursor.getString(cursor.getColumnIndex("waiterName"));
            int tableNo = cursor.getInt(cursor.getColumnIndex("tableNo"));

            allOrderLists.add(new Report(order, date, totalQty, totalPrice, type, taxname1, taxname2, taxrate1, taxrate2, totalAmount, recieved, balance, waiterName, tableNo));
            cursor.moveToNext();
        }
        cursor.close();
        return allOrderLists;
    }

    /**
     * Returns one AllOrderDetails per stored line, in table order, without grouping by order.
     */
    public ArrayList<AllOrderDetails> getAllOrderDetails(){
        ArrayList<AllOrderDetails> allOrderDetails = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =  db.rawQuery("SELECT * FROM allorders", null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
            int order = cursor.getInt(cursor.getColumnIndex("orderno"));
            int productId = cursor.getInt(cursor.getColumnIndex("pid"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            String name = cursor.getString(cursor.getColumnIndex("pname"));
            String price = cursor.getString(cursor.getColumnIndex("price"));
            String qty = cursor.getString(cursor.getColumnIndex("qty"));
            String totalQty = cursor.getString(cursor.getColumnIndex("totqty"));
            String totalPrice = cursor.getString(cursor.getColumnIndex("totprice"));
            String date = cursor.getString(cursor.getColumnIndex("created_date_time"));
            String paymenttype = cursor.getString(cursor.getColumnIndex("payment_mode"));
            String taxName1 =  cursor.getString(cursor.getColumnIndex("taxname1"));
            String taxRate1 = cursor.getString(cursor.getColumnIndex("taxrate1"));
            String taxName2 =  cursor.getString(cursor.getColumnIndex("taxname2"));
            String taxRate2 = cursor.getString(cursor.getColumnIndex("taxrate2"));
            String totamAmount = cursor.getString(cursor.getColumnIndex("totalamt"));
            String recieved = cursor.getString(cursor.getColumnIndex("received"));
            String balance = cursor.getString(cursor.getColumnIndex("balance"));
            allOrderDetails.add(new AllOrderDetails(order,productId, url, name, price, qty, totalQty, totalPrice, date, paymenttype, taxName1, taxRate1, taxName2, taxRate2, totamAmount,recieved,balance));
            cursor.moveToNext();
        }
        cursor.close();
        return allOrderDetails;
    }

    /**
     * orderId is text, but SQLite applies the INTEGER affinity of orderno to it, so "7" matches
     * order 7. The last four InstaPosProduct arguments are always empty strings.
     */
    public ArrayList<InstaPosProduct> getAllProductBasedOrderID(String orderId){
        ArrayList<InstaPosProduct> productArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT price,qty,url,totqty,totprice,payment_mode,taxrate1,taxrate2,taxname1,taxname2 FROM allorders WHERE orderno=? ", new String[]{orderId});
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            String url = cursor.getString(cursor.getColumnIndex("url"));
            String price = cursor.getString(cursor.getColumnIndex("price"));
            int qty = cursor.getInt(cursor.getColumnIndex("qty"));
            int totalqty = cursor.getInt(cursor.getColumnIndex("totqty"));
            String totalPrice = cursor.getString(cursor.getColumnIndex("totprice"));
            String paytype = cursor.getString(cursor.getColumnIndex("payment_mode"));
            String taxrate1 = cursor.getString(cursor.getColumnIndex("taxrate1"));
            String taxrate2 = cursor.getString(cursor.getColumnIndex("taxrate2"));
            String taxname1 = cursor.getString(cursor.getColumnIndex("taxname1"));
            String taxname2 = cursor.getString(cursor.getColumnIndex("taxname2"));
            productArrayList.add(new InstaPosProduct(price, String.valueOf(qty), url, String.valueOf(totalqty), totalPrice, paytype, taxrate1, taxrate2, taxname1,taxname2, "", "", "", ""));
            cursor.moveToNext();
        }
        return productArrayList;
    }

    /**
     * Keeps one table-layout blob per buyer. The delete runs outside the transaction, so a failed
     * insert leaves none.
     */
    public String InsertTableData(String data){

        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm",Locale.getDefault());
        AppProperty.updatedTime = formatter.format(currentDate.getTime());
        String success = "false";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String[] whereArgs = new String[] {AppProperty.buyerLoginID};
            db.delete("tableRestorent", "userName= ? ", whereArgs);
            ContentValues cv = new ContentValues();
            db.beginTransaction();
            cv.put("tabledata", data);
            cv.put("userName", AppProperty.buyerLoginID);
            cv.put("updatedTime", AppProperty.updatedTime);
            db.insert("tableRestorent", "tabledata", cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            success = "true";
        } catch (Exception e) {
            e.printStackTrace();
            db.endTransaction();
        }
        db.close();
        return success;
    }

    /**
     * Same replace pattern as InsertTableData, for the buyer's saved restaurant order blob.
     */
    public String InsertSavedOrderData(String data){

        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm",Locale.getDefault());
        AppProperty.updatedTime = formatter.format(currentDate.getTime());
        String success = "false";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String[] whereArgs = new String[] {AppProperty.buyerLoginID};
            db.delete("restorentSavedOrder", "userName= ? ", whereArgs);
            ContentValues cv = new ContentValues();
            db.beginTransaction();
            cv.put("savedOrderData", data);
            cv.put("userName", AppProperty.buyerLoginID);
            cv.put("updatedTime", AppProperty.updatedTime);
            db.insert("restorentSavedOrder", "savedOrderData", cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            success = "true";
        } catch (Exception e) {
            e.printStackTrace();
            db.endTransaction();
        }
        db.close();
        return success;
    }

    /**
     * Returns "" when the buyer has no row, because getString throws on the empty cursor and the
     * catch keeps the default.
     */
    public String getTableData()
    {
        String value = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String [] whereArgs = new String [] {AppProperty.buyerLoginID};
        Cursor c = db.rawQuery("SELECT tabledata FROM tableRestorent WHERE userName=? ", whereArgs);
        try {
            c.moveToFirst();
            int index = c.getColumnIndex("tabledata");
            value = c.getString(index);
            c.close();
            db.close();
        } catch (Exception e) {
            c.close();
            db.close();
        }
        return value;
    }

    /**
     * Same outcome rules as getTableData, for restorentSavedOrder.
     */
    public String getRestorentSavedData()
    {
        String value = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String [] whereArgs = new String [] {AppProperty.buyerLoginID};
        Cursor c = db.rawQuery("SELECT savedOrderData FROM restorentSavedOrder WHERE userName=? ", whereArgs);
        try {
            c.moveToFirst();
            int index = c.getColumnIndex("savedOrderData");
            value = c.getString(index);
            c.close();
            db.close();
        } catch (Exception e) {
            c.close();
            db.close();
        }
        return value;
    }

    /**
     * Empties the table for all users; deleteAllRestorentSavedTableData below does the same for
     * saved orders.
     */
    public void deleteAllRestorentTableData(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tableRestorent", null, null);
        db.close();
    }

    public void deleteAllRestorentSavedTableData(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("restorentSavedOrder", null, null);
        db.close();
    }

    /**
     * insert returns the new row id or -1, so true means one row was added. It does not check for
     * an existing entry; callers use checkWishlistAdded to avoid duplicates.
     */
    public boolean addToWishList(Product product){
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {
            ContentValues cv = new ContentValues();
            db.beginTransaction();
            cv.put("productName", product.getName());
            cv.put("productId", product.getProductId());
            cv.put("categoryName", product.getCategory());
            cv.put("categoryId", product.getCategoryId());
            cv.put("price", product.getPriceToShow());
            cv.put("size", product.getAvlSizes());
            result = db.insert("wishlist", "productName", cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            db.endTransaction();
        }
        db.close();
        return result > 0;
    }

    /**
     * true when at least one row with the product id was changed, and false when the product is
     * not in the wishlist.
     */
    public boolean updateWishList(Product product){
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {
            ContentValues cv = new ContentValues();
            db.beginTransaction();
            cv.put("productName", product.getName());
            cv.put("categoryName", product.getCategory());
            cv.put("categoryId", product.getCategoryId());
            cv.put("price", product.getPriceToShow());
            cv.put("size", product.getAvlSizes());
            result = db.update("wishlist", cv, "productId = ?", new String[]{String.valueOf(product.getProductId())});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            db.endTransaction();
        }
        db.close();
        return result > 0;
    }

    /**
     * Removes every wishlist row with this product id.
     */
    public void deleteWishlist(String productId){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String[] whereArgs = new String[] {productId};
            db.delete("wishlist", "productId= ? ", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * True when any wishlist row has this product id. The finally block closes the cursor and
     * database even when the query throws.
     */
    public boolean checkWishlistAdded(String productId){
        Cursor c = null;
        SQLiteDatabase db = null;
        boolean success = false;
        try{
            db = this.getReadableDatabase();
            c = db.rawQuery("SELECT * FROM wishlist WHERE productId=? ",new String[]{String.valueOf(productId)});
            if(c.getCount()>0)
                success = true;
            else
                success = false;
            c.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            try {
                if (c != null && !c.isClosed())
                    c.close();
                if (db != null && db.isOpen())
                    db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }
     /**
      * Writes the text to response.txt at the root of external storage, replacing any earlier
      * content, since FileOutputStream opens without append. The writer uses the platform default
      * charset. IO errors are dropped without a trace.
      */
     public static void writeToFile(String data) {
        final File path = Environment.getExternalStorageDirectory();

        if (!path.exists())
            path.mkdirs();
        File file = new File(path, "response.txt");
        try {
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append(data);
            myOutWriter.close();
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
        }
    }

    // inserting Application configuration data
    public long insertConfig(String config, int version) {
        // Deletes before inserting, through separate opens, so AppConfig ends with only this row.
        // Returns the new row id, or -1 if the insert failed. The date column holds Date.toString
        // text in the default locale and time zone.
        deleteConfig();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("config", config);
        values.put("date", new Date().toString());
        values.put("version", version);
        long id = db.insert("AppConfig", null, values);
        db.close();
        return id;
    }
    // fetching configuration data

    public String getConfig() {
        // Reads the config text of the first AppConfig row. The result is "" when the table is
        // empty or the read fails.
        String config = "";
        int cnt = getConfigCount();
        if (cnt > 0) {
            try {
                String selectQuery = "SELECT  * FROM AppConfig";
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
                cursor.moveToFirst();
                config = cursor.getString(cursor.getColumnIndex("config"));
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    //fetching configuration version from database
    public int getConfigVersion() {
        // Same first-row read as getConfig, returning the stored version, or 0 when no row exists.
        int version = 0;
        int cnt = getConfigCount();
        if (cnt > 0) {
            try {
                String selectQuery = "SELECT  * FROM AppConfig";
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
                cursor.moveToFirst();
                version = cursor.getInt(cursor.getColumnIndex("version"));
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return version;
    }
    // getting configuration count
    public int getConfigCount() {
        // Counts by loading every AppConfig row into a cursor. Errors yield 0.
        int count = 0;
        try {
            String countQuery = "SELECT  * FROM AppConfig";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    //deleting configurations
    public void deleteConfig() {
        // Empties AppConfig. insertConfig calls this first to keep a single row.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("AppConfig", null, null);
        db.close();
    }
}
