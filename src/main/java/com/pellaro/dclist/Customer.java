package com.pellaro.dclist;

import java.util.Comparator;

/**
 * A Class that is used to create an Object with different
 * methods for storing different types of data.
 */
public class Customer implements Comparator<Customer> {

    //Define required attributes
    private String 	custContact="",
            custCompanyName="",
            custName="",
            custEmail="",
            custLoginID="",
            custUserId="0",
            custSelfReg="false",
            custUserRole="Retailer",
            custUserPrice="false",
            custUserCategory="Non-Exclusive",
            custUserStatus="Registered",
            custUserCity="",
            custUserState="",
            custUserCountry="",
            custUserAddress="",
            custOfflineMode="false",
            custLevels = "A" ,
            custScreenShot = "false",
            custQuickPick="false",
            custPriceType="1",
            custPANNo="false",
            custRefMobile="1",
            custVatTin="",
            custShowStock="false",
            custSendWhatsApp="false",
            custSendEmail="false",
            custEnquiryForm = "false",
            custInstaCart = "false",
            custAppointmentBooking = "false",
            custLandmark = "",
            custLastLogin = "N/A",
            custAllowedDepts = "",
            custSelectedDepts = "";
    /**
     * No String field above is null when an object is created. Text fields start as "". Yes/no
     * settings such as custOfflineMode, custShowStock or custSendEmail hold the text "true" or
     * "false" rather than a boolean, so they must be read and written as strings. The other
     * defaults are custUserId "0", custUserRole "Retailer", custUserCategory "Non-Exclusive",
     * custUserStatus "Registered", custLevels "A", custPriceType "1" and custLastLogin "N/A".
     */
    private int custSalesPersonId = 0;
    /**
     * The counters start at 0, and their setters accept any int, negatives included, without a
     * check.
     */
    private int subUsers = 0, quoteCount = 0;
    private int pendingOrdersCount=0;
    /**
     * Kept as a number rather than text and 0 until set. A value with leading zeros cannot
     * round-trip through a long.
     */
    private long aadharCardNo = 0;
    private String GSTNo="";
    /**
     * A real boolean, unlike the string flags above, so it defaults to false.
     */
    private boolean applyTax;
    /**
     * 0 until set. A 15-digit value fits well within the range of a long.
     */
    private long imei = 0;
    /**
     * Both start as "", so their getters return empty text rather than null until set.
     */
    private String landLIne="",preferedTransport="";

    public int getSubUsers() {
        return subUsers;
    }

    public void setSubUsers(int subUsers) {
        this.subUsers = subUsers;
    }

    public int getQuoteCount() {
        return quoteCount;
    }

    public void setQuoteCount(int quoteCount) {
        this.quoteCount = quoteCount;
    }

    public String getCustPANNo() {
        return custPANNo;
    }

    /**
     * Starts as the text "false", the same as the string flags, not as an empty number. Like every
     * setter in this class, this one stores the value exactly as given, null included, with no
     * trimming or validation.
     */
    public void setCustPANNo(String custPANNo) {
        this.custPANNo = custPANNo;
    }

    public String getCustRefMobile() {
        return custRefMobile;
    }

    /**
     * Starts as the text "1", not "". Any string is stored unchanged.
     */
    public void setCustRefMobile(String custRefMobile) {
        this.custRefMobile = custRefMobile;
    }

    /**
     * @return the CompanyName
     */
    public String getCustCompanyName() {
        return custCompanyName;
    }

    /**
     * @param custCompanyName set CompanyName
     */
    public void setCustCompanyName(String custCompanyName) {
        this.custCompanyName = custCompanyName;
    }

    /**
     * @return the Contact
     */
    public String getCustContact() {
        return custContact;
    }

    /**
     *
     * @param custContact set Customer Contact Number
     */
    public void setCustContact(String custContact) {
        this.custContact = custContact;
    }

    /**
     * @return the Email
     */
    public String getCustEmail() {
        return custEmail;
    }

    /**
     * @param custEmail set Customer Email
     */
    public void setCustEmail(String custEmail) {
        this.custEmail = custEmail;
    }

    /**
     * @return the Levels
     */
    public String getCustLevels() {
        return custLevels;
    }

    /**
     *
     * @param custLevels set Customer levels
     */
    public void setCustLevels(String custLevels) {
        this.custLevels = custLevels;
    }

    /**
     * @return the LoginID
     */
    public String getCustLoginID() {
        return custLoginID;
    }

    /**
     *
     * @param custLoginID set Customer Login-ID
     */
    public void setCustLoginID(String custLoginID) {
        this.custLoginID = custLoginID;
    }

    /**
     * @return the Name
     */
    public String getCustName() {
        return custName;
    }

    /**
     *
     * @param custName set Customer name
     */
    public void setCustName(String custName) {
        this.custName = custName;
    }

    /**
     * @return the OfflineMode
     */
    public String getCustOfflineMode() {
        return custOfflineMode;
    }

    /**
     * @param custOfflineMode set OfflineMode
     */
    public void setCustOfflineMode(String custOfflineMode) {
        this.custOfflineMode = custOfflineMode;
    }

    /**
     * @return the SelfReg
     */
    public String getCustSelfReg() {
        return custSelfReg;
    }

    /**
     * @param custSelfReg set Self Registration
     */
    public void setCustSelfReg(String custSelfReg) {
        this.custSelfReg = custSelfReg;
    }

    /**
     * @return the UserAddress
     */
    public String getCustUserAddress() {
        return custUserAddress;
    }

    /**
     * @param custUserAddress set User Address
     */
    public void setCustUserAddress(String custUserAddress) {
        this.custUserAddress = custUserAddress;
    }

    /**
     * @return the UserCategory
     */
    public String getCustUserCategory() {
        return custUserCategory;
    }

    /**
     * @param custUserCategory set User Category
     */
    public void setCustUserCategory(String custUserCategory) {
        this.custUserCategory = custUserCategory;
    }

    /**
     * @return the City
     */
    public String getCustUserCity() {
        return custUserCity;
    }

    /**
     * @param custUserCity set User city
     */
    public void setCustUserCity(String custUserCity) {
        this.custUserCity = custUserCity;
    }

    /**
     * @return the Country
     */
    public String getCustUserCountry() {
        return custUserCountry;
    }

    /**
     *
     * @param custUserCountry set User Country
     */
    public void setCustUserCountry(String custUserCountry) {
        this.custUserCountry = custUserCountry;
    }

    /**
     * @return the UserId
     */
    public String getCustUserId() {
        return custUserId;
    }

    /**
     * @param custUserId set User Id
     */
    public void setCustUserId(String custUserId) {
        // The id is kept as text and starts as "0". Numeric use needs parsing, which fails on a
        // non-numeric value.
        this.custUserId = custUserId;
    }

    /**
     * @return the UserPrice
     */
    public String getCustUserPrice() {
        return custUserPrice;
    }

    /**
     * @param custUserPrice set User Price
     */
    public void setCustUserPrice(String custUserPrice) {
        this.custUserPrice = custUserPrice;
    }

    /**
     * @return the UserRole
     */
    public String getCustUserRole() {
        return custUserRole;
    }

    /**
     * @param custUserRole set User Role
     */
    public void setCustUserRole(String custUserRole) {
        this.custUserRole = custUserRole;
    }

    /**
     * @return the State
     */
    public String getCustUserState() {
        return custUserState;
    }

    /**
     * @param custUserState set User State
     */
    public void setCustUserState(String custUserState) {
        this.custUserState = custUserState;
    }

    /**
     * @return the UserStatus
     */
    public String getCustUserStatus() {
        return custUserStatus;
    }

    /**
     * @param custUserStatus set User Status
     */
    public void setCustUserStatus(String custUserStatus) {
        this.custUserStatus = custUserStatus;
    }

    /**
     * @return the PriceType
     */
    public String getCustPriceType() {
        return custPriceType;
    }

    /**
     * @param custPriceType set Price Type
     */
    public void setCustPriceType(String custPriceType) {
        this.custPriceType = custPriceType;
    }

    /**
     * @return the QuickPick
     */
    public String getCustQuickPick() {
        return custQuickPick;
    }

    /**
     * @param custQuickPick set QuickPick
     */
    public void setCustQuickPick(String custQuickPick) {
        this.custQuickPick = custQuickPick;
    }

    /**
     * @return the ScreenShot
     */
    public String getCustScreenShot() {
        return custScreenShot;
    }

    /**
     * @param custScreenShot set ScreenShot
     */
    public void setCustScreenShot(String custScreenShot) {
        this.custScreenShot = custScreenShot;
    }

    /**
     * @return the VatTin
     */
    public String getCustVatTin() {
        return custVatTin;
    }

    /**
     * @param custVatTin set Vat Tin
     */
    public void setCustVatTin(String custVatTin) {
        this.custVatTin = custVatTin;
    }

    /**
     * @return the SendEmail
     */
    public String getCustSendEmail() {
        return custSendEmail;
    }

    /**
     * @param custSendEmail set SendEmail
     */
    public void setCustSendEmail(String custSendEmail) {
        this.custSendEmail = custSendEmail;
    }

    /**
     * @return the SendWhatsApp
     */
    public String getCustSendWhatsApp() {
        return custSendWhatsApp;
    }

    /**
     * @param custSendWhatsApp set SendWhatsApp
     */
    public void setCustSendWhatsApp(String custSendWhatsApp) {
        this.custSendWhatsApp = custSendWhatsApp;
    }

    /**
     * @return the Show Stock flag
     */
    public String getCustShowStock() {
        return custShowStock;
    }

    /**
     * @param custShowStock set Show Stock
     */
    public void setCustShowStock(String custShowStock) {
        this.custShowStock = custShowStock;
    }

    /**
     * @return Landmark
     */
    public  String getCustLandmark(){
        return custLandmark;
    }

    /**
     * @param custLandmark set Landmark
     */
    public void setCustLandmark(String custLandmark){
        this.custLandmark=custLandmark;
    }

    /**
     * @return last login details
     */
    public String getCustLastLogin() {
        return custLastLogin;
    }

    /**
     * @param custLastLogin set last login details
     */
    public void setCustLastLogin(String custLastLogin) {
        // Starts as "N/A" rather than "", so an empty check cannot tell whether a login time was
        // ever set.
        this.custLastLogin = custLastLogin;
    }

    public String getCustAllowedDepts() {
        return custAllowedDepts;
    }

    public void setCustAllowedDepts(String custAllowedDepts) {
        this.custAllowedDepts = custAllowedDepts;
    }

    /**
     * @return custEnquiryForm
     */
    public String getCustEnquiryForm() {
        return custEnquiryForm;
    }

    /**
     * @param custEnquiryForm set custEnquiryForm
     */
    public void setCustEnquiryForm(String custEnquiryForm) {
        this.custEnquiryForm = custEnquiryForm;
    }

    /**
     * @return InstaCart
     */
    public String getCustInstaCart() {
        return custInstaCart;
    }

    /**
     * @param custInstaCart set InstaCart
     */
    public void setCustInstaCart(String custInstaCart) {
        this.custInstaCart = custInstaCart;
    }

    /**
     * @return custAppointmentBooking
     */
    public String getCustAppointmentBooking() {
        return custAppointmentBooking;
    }

    /**
     * @param custAppointmentBooking set AppointmentBooking
     */
    public void setCustAppointmentBooking(String custAppointmentBooking) {
        this.custAppointmentBooking = custAppointmentBooking;
    }

    /**
     * @return custSelectedDepts
     */
    public String getCustSelectedDepts() {
        return custSelectedDepts;
    }

    /**
     * @param custSelectedDepts Set selected dept details
     */
    public void setCustSelectedDepts(String custSelectedDepts) {
        this.custSelectedDepts = custSelectedDepts;
    }

    /**
     * @return custSalesPersonId
     */
    public int getCustSalesPersonId() {
        return custSalesPersonId;
    }

    /**
     * @param custSalesPersonId Set Sales Person Id
     */
    public void setCustSalesPersonId(int custSalesPersonId) {
        this.custSalesPersonId = custSalesPersonId;
    }

    public int getPendingOrdersCount() {
        return pendingOrdersCount;
    }

    public void setPendingOrdersCount(int pendingOrdersCount) {
        this.pendingOrdersCount = pendingOrdersCount;
    }

    public boolean isApplyTax() {
        return applyTax;
    }

    public void setApplyTax(boolean applyTax) {
        this.applyTax = applyTax;
    }

    public long getAadharCardNo() { return aadharCardNo;  }

    public void setAadharCardNo(long aadharCardNo) {  this.aadharCardNo = aadharCardNo; }

    public String getGSTNo() {
        return GSTNo;
    }

    public void setGSTNo(String GSTNo) {
        this.GSTNo = GSTNo;
    }

    public long getImei() {
        return imei;
    }

    public void setImei(long imei) {
        this.imei = imei;
    }

    public String getLandLIne() {
        return landLIne;
    }

    public void setLandLIne(String landLIne) {
        this.landLIne = landLIne;
    }

    public String getPreferedTransport() {
        return preferedTransport;
    }

    public void setPreferedTransport(String preferedTransport) {
        this.preferedTransport = preferedTransport;
    }

    /**
     * Orders customers by company name, ignoring case, so a list sorted with this comparator reads
     * alphabetically by company. The fields of the Customer acting as comparator play no part, so
     * any instance, even a freshly built one, gives the same ordering.
     */
    @Override
    public int compare(Customer itemsWithAllInfo1, Customer itemsWithAllInfo2) {
        // Both names are lowercased with the default locale before comparing, so "Acme" and "acme"
        // give 0 and keep their existing relative order under a stable sort such as
        // Collections.sort. A company name set to null throws NullPointerException here. The field
        // starts as "", so only a setter can make it null.
        String itemName1 = itemsWithAllInfo1.getCustCompanyName().toLowerCase();
        String itemName2 = itemsWithAllInfo2.getCustCompanyName().toLowerCase();
        // String.compareTo works on UTF-16 code units, not dictionary order. "zeta" sorts after
        // "alpha", but an accented letter such as "é" (0xE9) sorts after every plain ASCII letter,
        // "z" (0x7A) included. The result is only negative, zero or positive, not necessarily -1,
        // 0 or 1.
        return itemName1.compareTo(itemName2);
    }
}
