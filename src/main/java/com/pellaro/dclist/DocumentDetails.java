/*
 * Holds one merchant's document, email, tax and charge settings as plain mutable fields with no
 * behaviour beyond storing them. Most settings come in pairs: a value field and a companion field
 * with the same name plus a _NAME suffix. Flags and amounts are kept as strings rather than
 * booleans or numbers, so no parsing or validation happens here. Callers either use the named
 * getters and setters or read fields by position through getProperty, whose fixed indices 0 to 65
 * follow the declaration order of every field except the last.
 */
package com.pellaro.dclist;

/**
 * There is no explicit constructor, so a new instance starts with the initializers below: the two
 * ids at 0, the flags at "FALSE", the tax rates at "0.00", the charges at "0", and every other
 * field null.
 */
public class DocumentDetails {

	/**
	 * Both ids are primitive ints, so an instance that was never populated reports 0 rather than
	 * null. A stored id of 0 therefore looks the same as an unset one.
	 */
	private int ID=0;
	private int MerchantID=0;
	/**
	 * The flag is a String, and the default is the upper-case text "FALSE". CREATE_EXCEL,
	 * ATTACH_IMAGES and DUAL_TAX follow the same pattern. Nothing in this class restricts which
	 * strings these flags may hold.
	 */
	private String CREATE_PDF="FALSE";
	/**
	 * Companion _NAME fields have no initializer and stay null until set.
	 */
	private String CREATE_PDF_NAME; 
	private String CREATE_EXCEL="FALSE";
	private String CREATE_EXCEL_NAME;  
	private String ATTACH_IMAGES="FALSE";
	private String ATTACH_IMAGES_NAME; 
	/**
	 * Value fields without an initializer, such as this one, also start as null. They are not
	 * empty strings, so callers must check for null before using them.
	 */
	private String COMPANY_NAME;
	private String COMPANY_NAME_NAME; 
	private String COPY_EMAIL_ID;
	private String COPY_EMAIL_ID_NAME;  
	private String EXCEL_EMAIL_TO;
	private String EXCEL_EMAIL_TO_NAME; 
	private String EMAIL_HEADER;
	private String EMAIL_HEADER_NAME;
	private String EMAIL_FOOTER;
	private String EMAIL_FOOTER_NAME;
	private String EMAIL_SUBJECT;
	private String EMAIL_SUBJECT_NAME; 
	private String DUAL_TAX="FALSE";
	private String DUAL_TAX_NAME;
	/**
	 * The four tax rates are decimal text with a "0.00" default. They are never converted to
	 * numbers here, so a caller that parses them also has to cope with null or non-numeric text
	 * passed in through the setters.
	 */
	private String TAX1="0.00";
	private String TAX1_NAME;   
	private String TAX2="0.00";
	private String TAX2_NAME;   
	private String TAX3="0.00";
	private String TAX3_NAME; 
	private String TAX4="0.00";
	private String TAX4_NAME; 
	private String DOC_TITLE; 
	private String DOC_TITLE_NAME; 
	private String DOC_DELIVERY_NOTE;
	private String DOC_DELIVERY_NOTE_NAME;  
	private String DOC_TERMS_OF_PAYMENT; 
	private String DOC_TERMS_OF_PAYMENT_NAME; 
	private String DOC_DESTINATION;
	private String DOC_DESTINATION_NAME; 
	private String DOC_TERMS_OF_DELIVERY;
	private String DOC_TERMS_OF_DELIVERY_NAME; 
	private String DOC_VAT;
	private String DOC_VAT_NAME; 
	private String DOC_CST;  
	private String DOC_CST_NAME; 
	private String DOC_SERVICE_TAX_NO; 
	private String DOC_SERVICE_TAX_NO_NAME; 
	private String DOC_PAN_NO;
	private String DOC_PAN_NO_NAME; 
	private String DOC_DECLARATION;
	private String DOC_DECLARATION_NAME;  
	private String DOC_SIGNATURE; 
	private String DOC_SIGNATURE_NAME; 
	/**
	 * The charge defaults are written as "0", while the tax defaults are "0.00". Any code parsing
	 * both groups must accept either form.
	 */
	private String DELIVERY_CHARGE_LIMIT="0";
	private String DELIVERY_CHARGE_LIMIT_NAME;  
	private String DELIVERY_CHARGE="0"; 
	private String DELIVERY_CHARGE_NAME; 
	private String ADDITIONAL_CHARGES="0";
	private String ADDITIONAL_CHARGES_NAME; 
	/**
	 * This is a value pair whose second member is named NAME_VALUE instead of carrying a _NAME
	 * suffix. It still occupies a value/companion slot in getProperty, at indices 58 and 59.
	 */
	private String NAME_INTERNAL; 
	private String NAME_VALUE; 
	private String CITY;
	private String CITY_NAME; 
	private String MOBILE_NUMBER;
	private String MOBILE_NUMBER_NAME;  
	/**
	 * The two authentication fields have no _NAME companions. They are the last two fields that
	 * getProperty exposes, at indices 64 and 65.
	 */
	private String EMAIL_FOR_AUTH; 
	private String PASSWORD_FOR_AUTH; 
	/**
	 * APPLY_TAX has no default and no index in getProperty. Its getter and setter are the only way
	 * to read or write it.
	 */
	private String APPLY_TAX;

	public int getID() {
		return ID;
	}

	/**
	 * The id is stored as given, with no range check, so negative values are accepted.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public int getMerchantID() {
		return MerchantID;
	}

	public void setMerchantID(int merchantID) {
		MerchantID = merchantID;
	}

	public String getCREATE_PDF() {
		return CREATE_PDF;
	}

	/**
	 * The flag text is stored exactly as passed, with no trimming or case change, so "false" and
	 * "FALSE" are kept as different values.
	 */
	public void setCREATE_PDF(String cREATE_PDF) {
		CREATE_PDF = cREATE_PDF;
	}

	public String getCREATE_PDF_NAME() {
		return CREATE_PDF_NAME;
	}

	public void setCREATE_PDF_NAME(String cREATE_PDF_NAME) {
		CREATE_PDF_NAME = cREATE_PDF_NAME;
	}

	public String getCREATE_EXCEL() {
		return CREATE_EXCEL;
	}

	public void setCREATE_EXCEL(String cREATE_EXCEL) {
		CREATE_EXCEL = cREATE_EXCEL;
	}

	public String getCREATE_EXCEL_NAME() {
		return CREATE_EXCEL_NAME;
	}

	public void setCREATE_EXCEL_NAME(String cREATE_EXCEL_NAME) {
		CREATE_EXCEL_NAME = cREATE_EXCEL_NAME;
	}

	public String getATTACH_IMAGES() {
		return ATTACH_IMAGES;
	}

	public void setATTACH_IMAGES(String aTTACH_IMAGES) {
		ATTACH_IMAGES = aTTACH_IMAGES;
	}

	public String getATTACH_IMAGES_NAME() {
		return ATTACH_IMAGES_NAME;
	}

	public void setATTACH_IMAGES_NAME(String aTTACH_IMAGES_NAME) {
		ATTACH_IMAGES_NAME = aTTACH_IMAGES_NAME;
	}

	public String getCOMPANY_NAME() {
		return COMPANY_NAME;
	}

	public void setCOMPANY_NAME(String cOMPANY_NAME) {
		COMPANY_NAME = cOMPANY_NAME;
	}

	public String getCOMPANY_NAME_NAME() {
		return COMPANY_NAME_NAME;
	}

	public void setCOMPANY_NAME_NAME(String cOMPANY_NAME_NAME) {
		COMPANY_NAME_NAME = cOMPANY_NAME_NAME;
	}

	public String getCOPY_EMAIL_ID() {
		return COPY_EMAIL_ID;
	}

	public void setCOPY_EMAIL_ID(String cOPY_EMAIL_ID) {
		COPY_EMAIL_ID = cOPY_EMAIL_ID;
	}

	public String getCOPY_EMAIL_ID_NAME() {
		return COPY_EMAIL_ID_NAME;
	}

	public void setCOPY_EMAIL_ID_NAME(String cOPY_EMAIL_ID_NAME) {
		COPY_EMAIL_ID_NAME = cOPY_EMAIL_ID_NAME;
	}

	public String getEXCEL_EMAIL_TO() {
		return EXCEL_EMAIL_TO;
	}

	public void setEXCEL_EMAIL_TO(String eXCEL_EMAIL_TO) {
		EXCEL_EMAIL_TO = eXCEL_EMAIL_TO;
	}

	public String getEXCEL_EMAIL_TO_NAME() {
		return EXCEL_EMAIL_TO_NAME;
	}

	public void setEXCEL_EMAIL_TO_NAME(String eXCEL_EMAIL_TO_NAME) {
		EXCEL_EMAIL_TO_NAME = eXCEL_EMAIL_TO_NAME;
	}

	public String getEMAIL_HEADER() {
		return EMAIL_HEADER;
	}

	public void setEMAIL_HEADER(String eMAIL_HEADER) {
		EMAIL_HEADER = eMAIL_HEADER;
	}

	public String getEMAIL_HEADER_NAME() {
		return EMAIL_HEADER_NAME;
	}

	public void setEMAIL_HEADER_NAME(String eMAIL_HEADER_NAME) {
		EMAIL_HEADER_NAME = eMAIL_HEADER_NAME;
	}

	public String getEMAIL_FOOTER() {
		return EMAIL_FOOTER;
	}

	public void setEMAIL_FOOTER(String eMAIL_FOOTER) {
		EMAIL_FOOTER = eMAIL_FOOTER;
	}

	public String getEMAIL_FOOTER_NAME() {
		return EMAIL_FOOTER_NAME;
	}

	public void setEMAIL_FOOTER_NAME(String eMAIL_FOOTER_NAME) {
		EMAIL_FOOTER_NAME = eMAIL_FOOTER_NAME;
	}

	public String getEMAIL_SUBJECT() {
		return EMAIL_SUBJECT;
	}

	public void setEMAIL_SUBJECT(String eMAIL_SUBJECT) {
		EMAIL_SUBJECT = eMAIL_SUBJECT;
	}

	public String getEMAIL_SUBJECT_NAME() {
		return EMAIL_SUBJECT_NAME;
	}

	public void setEMAIL_SUBJECT_NAME(String eMAIL_SUBJECT_NAME) {
		EMAIL_SUBJECT_NAME = eMAIL_SUBJECT_NAME;
	}

	public String getDUAL_TAX() {
		return DUAL_TAX;
	}

	public void setDUAL_TAX(String dUAL_TAX) {
		DUAL_TAX = dUAL_TAX;
	}

	public String getDUAL_TAX_NAME() {
		return DUAL_TAX_NAME;
	}

	public void setDUAL_TAX_NAME(String dUAL_TAX_NAME) {
		DUAL_TAX_NAME = dUAL_TAX_NAME;
	}

	public String getTAX1() {
		return TAX1;
	}

	/**
	 * Any string is accepted, including null or text that is not a number. getTAX1 and
	 * getProperty(22) then return it unchanged.
	 */
	public void setTAX1(String tAX1) {
		TAX1 = tAX1;
	}

	public String getTAX1_NAME() {
		return TAX1_NAME;
	}

	public void setTAX1_NAME(String tAX1_NAME) {
		TAX1_NAME = tAX1_NAME;
	}

	public String getTAX2() {
		return TAX2;
	}

	public void setTAX2(String tAX2) {
		TAX2 = tAX2;
	}

	public String getTAX2_NAME() {
		return TAX2_NAME;
	}

	public void setTAX2_NAME(String tAX2_NAME) {
		TAX2_NAME = tAX2_NAME;
	}

	public String getTAX3() {
		return TAX3;
	}

	public void setTAX3(String tAX3) {
		TAX3 = tAX3;
	}

	public String getTAX3_NAME() {
		return TAX3_NAME;
	}

	public void setTAX3_NAME(String tAX3_NAME) {
		TAX3_NAME = tAX3_NAME;
	}

	public String getTAX4() {
		return TAX4;
	}

	public void setTAX4(String tAX4) {
		TAX4 = tAX4;
	}

	public String getTAX4_NAME() {
		return TAX4_NAME;
	}

	public void setTAX4_NAME(String tAX4_NAME) {
		TAX4_NAME = tAX4_NAME;
	}

	public String getDOC_TITLE() {
		return DOC_TITLE;
	}

	public void setDOC_TITLE(String dOC_TITLE) {
		DOC_TITLE = dOC_TITLE;
	}

	public String getDOC_TITLE_NAME() {
		return DOC_TITLE_NAME;
	}

	public void setDOC_TITLE_NAME(String dOC_TITLE_NAME) {
		DOC_TITLE_NAME = dOC_TITLE_NAME;
	}

	public String getDOC_DELIVERY_NOTE() {
		return DOC_DELIVERY_NOTE;
	}

	public void setDOC_DELIVERY_NOTE(String dOC_DELIVERY_NOTE) {
		DOC_DELIVERY_NOTE = dOC_DELIVERY_NOTE;
	}

	public String getDOC_DELIVERY_NOTE_NAME() {
		return DOC_DELIVERY_NOTE_NAME;
	}

	public void setDOC_DELIVERY_NOTE_NAME(String dOC_DELIVERY_NOTE_NAME) {
		DOC_DELIVERY_NOTE_NAME = dOC_DELIVERY_NOTE_NAME;
	}

	public String getDOC_TERMS_OF_PAYMENT() {
		return DOC_TERMS_OF_PAYMENT;
	}

	public void setDOC_TERMS_OF_PAYMENT(String dOC_TERMS_OF_PAYMENT) {
		DOC_TERMS_OF_PAYMENT = dOC_TERMS_OF_PAYMENT;
	}

	public String getDOC_TERMS_OF_PAYMENT_NAME() {
		return DOC_TERMS_OF_PAYMENT_NAME;
	}

	public void setDOC_TERMS_OF_PAYMENT_NAME(String dOC_TERMS_OF_PAYMENT_NAME) {
		DOC_TERMS_OF_PAYMENT_NAME = dOC_TERMS_OF_PAYMENT_NAME;
	}

	public String getDOC_DESTINATION() {
		return DOC_DESTINATION;
	}

	public void setDOC_DESTINATION(String dOC_DESTINATION) {
		DOC_DESTINATION = dOC_DESTINATION;
	}

	public String getDOC_DESTINATION_NAME() {
		return DOC_DESTINATION_NAME;
	}

	public void setDOC_DESTINATION_NAME(String dOC_DESTINATION_NAME) {
		DOC_DESTINATION_NAME = dOC_DESTINATION_NAME;
	}

	public String getDOC_TERMS_OF_DELIVERY() {
		return DOC_TERMS_OF_DELIVERY;
	}

	public void setDOC_TERMS_OF_DELIVERY(String dOC_TERMS_OF_DELIVERY) {
		DOC_TERMS_OF_DELIVERY = dOC_TERMS_OF_DELIVERY;
	}

	public String getDOC_TERMS_OF_DELIVERY_NAME() {
		return DOC_TERMS_OF_DELIVERY_NAME;
	}

	public void setDOC_TERMS_OF_DELIVERY_NAME(String dOC_TERMS_OF_DELIVERY_NAME) {
		DOC_TERMS_OF_DELIVERY_NAME = dOC_TERMS_OF_DELIVERY_NAME;
	}

	public String getDOC_VAT() {
		return DOC_VAT;
	}

	public void setDOC_VAT(String dOC_VAT) {
		DOC_VAT = dOC_VAT;
	}

	public String getDOC_VAT_NAME() {
		return DOC_VAT_NAME;
	}

	public void setDOC_VAT_NAME(String dOC_VAT_NAME) {
		DOC_VAT_NAME = dOC_VAT_NAME;
	}

	public String getDOC_CST() {
		return DOC_CST;
	}

	public void setDOC_CST(String dOC_CST) {
		DOC_CST = dOC_CST;
	}

	public String getDOC_CST_NAME() {
		return DOC_CST_NAME;
	}

	public void setDOC_CST_NAME(String dOC_CST_NAME) {
		DOC_CST_NAME = dOC_CST_NAME;
	}

	public String getDOC_SERVICE_TAX_NO() {
		return DOC_SERVICE_TAX_NO;
	}

	public void setDOC_SERVICE_TAX_NO(String dOC_SERVICE_TAX_NO) {
		DOC_SERVICE_TAX_NO = dOC_SERVICE_TAX_NO;
	}

	public String getDOC_SERVICE_TAX_NO_NAME() {
		return DOC_SERVICE_TAX_NO_NAME;
	}

	public void setDOC_SERVICE_TAX_NO_NAME(String dOC_SERVICE_TAX_NO_NAME) {
		DOC_SERVICE_TAX_NO_NAME = dOC_SERVICE_TAX_NO_NAME;
	}

	public String getDOC_PAN_NO() {
		return DOC_PAN_NO;
	}

	public void setDOC_PAN_NO(String dOC_PAN_NO) {
		DOC_PAN_NO = dOC_PAN_NO;
	}

	public String getDOC_PAN_NO_NAME() {
		return DOC_PAN_NO_NAME;
	}

	public void setDOC_PAN_NO_NAME(String dOC_PAN_NO_NAME) {
		DOC_PAN_NO_NAME = dOC_PAN_NO_NAME;
	}

	public String getDOC_DECLARATION() {
		return DOC_DECLARATION;
	}

	public void setDOC_DECLARATION(String dOC_DECLARATION) {
		DOC_DECLARATION = dOC_DECLARATION;
	}

	public String getDOC_DECLARATION_NAME() {
		return DOC_DECLARATION_NAME;
	}

	public void setDOC_DECLARATION_NAME(String dOC_DECLARATION_NAME) {
		DOC_DECLARATION_NAME = dOC_DECLARATION_NAME;
	}

	public String getDOC_SIGNATURE() {
		return DOC_SIGNATURE;
	}

	public void setDOC_SIGNATURE(String dOC_SIGNATURE) {
		DOC_SIGNATURE = dOC_SIGNATURE;
	}

	public String getDOC_SIGNATURE_NAME() {
		return DOC_SIGNATURE_NAME;
	}

	public void setDOC_SIGNATURE_NAME(String dOC_SIGNATURE_NAME) {
		DOC_SIGNATURE_NAME = dOC_SIGNATURE_NAME;
	}

	public String getDELIVERY_CHARGE_LIMIT() {
		return DELIVERY_CHARGE_LIMIT;
	}

	public void setDELIVERY_CHARGE_LIMIT(String dELIVERY_CHARGE_LIMIT) {
		DELIVERY_CHARGE_LIMIT = dELIVERY_CHARGE_LIMIT;
	}

	public String getDELIVERY_CHARGE_LIMIT_NAME() {
		return DELIVERY_CHARGE_LIMIT_NAME;
	}

	public void setDELIVERY_CHARGE_LIMIT_NAME(String dELIVERY_CHARGE_LIMIT_NAME) {
		DELIVERY_CHARGE_LIMIT_NAME = dELIVERY_CHARGE_LIMIT_NAME;
	}

	public String getDELIVERY_CHARGE() {
		return DELIVERY_CHARGE;
	}

	public void setDELIVERY_CHARGE(String dELIVERY_CHARGE) {
		DELIVERY_CHARGE = dELIVERY_CHARGE;
	}

	public String getDELIVERY_CHARGE_NAME() {
		return DELIVERY_CHARGE_NAME;
	}

	public void setDELIVERY_CHARGE_NAME(String dELIVERY_CHARGE_NAME) {
		DELIVERY_CHARGE_NAME = dELIVERY_CHARGE_NAME;
	}

	public String getADDITIONAL_CHARGES() {
		return ADDITIONAL_CHARGES;
	}

	public void setADDITIONAL_CHARGES(String aDDITIONAL_CHARGES) {
		ADDITIONAL_CHARGES = aDDITIONAL_CHARGES;
	}

	public String getADDITIONAL_CHARGES_NAME() {
		return ADDITIONAL_CHARGES_NAME;
	}

	public void setADDITIONAL_CHARGES_NAME(String aDDITIONAL_CHARGES_NAME) {
		ADDITIONAL_CHARGES_NAME = aDDITIONAL_CHARGES_NAME;
	}

	public String getNAME_INTERNAL() {
		return NAME_INTERNAL;
	}

	public void setNAME_INTERNAL(String nAME_INTERNAL) {
		NAME_INTERNAL = nAME_INTERNAL;
	}

	public String getNAME_VALUE() {
		return NAME_VALUE;
	}

	public void setNAME_VALUE(String nAME_VALUE) {
		NAME_VALUE = nAME_VALUE;
	}

	public String getCITY() {
		return CITY;
	}

	public void setCITY(String cITY) {
		CITY = cITY;
	}

	public String getCITY_NAME() {
		return CITY_NAME;
	}

	public void setCITY_NAME(String cITY_NAME) {
		CITY_NAME = cITY_NAME;
	}

	public String getMOBILE_NUMBER() {
		return MOBILE_NUMBER;
	}

	public void setMOBILE_NUMBER(String mOBILE_NUMBER) {
		MOBILE_NUMBER = mOBILE_NUMBER;
	}

	public String getMOBILE_NUMBER_NAME() {
		return MOBILE_NUMBER_NAME;
	}

	public void setMOBILE_NUMBER_NAME(String mOBILE_NUMBER_NAME) {
		MOBILE_NUMBER_NAME = mOBILE_NUMBER_NAME;
	}

	public String getEMAIL_FOR_AUTH() {
		return EMAIL_FOR_AUTH;
	}

	public void setEMAIL_FOR_AUTH(String eMAIL_FOR_AUTH) {
		EMAIL_FOR_AUTH = eMAIL_FOR_AUTH;
	}

	public String getPASSWORD_FOR_AUTH() {
		return PASSWORD_FOR_AUTH;
	}

	/**
	 * The setter stores the password string as given. The same value is returned both by
	 * getPASSWORD_FOR_AUTH and by getProperty(65).
	 */
	public void setPASSWORD_FOR_AUTH(String pASSWORD_FOR_AUTH) {
		PASSWORD_FOR_AUTH = pASSWORD_FOR_AUTH;
	}

	public String getAPPLY_TAX() {
		return APPLY_TAX;
	}

	/**
	 * The parameter has the same name as the field, so the this qualifier is required. Without it,
	 * the statement would assign the parameter to itself and leave the field unchanged.
	 */
	public void setAPPLY_TAX(String APPLY_TAX) {
		this.APPLY_TAX = APPLY_TAX;
	}

	// Returns the field at the given serialization index, or null if out of range.
	public Object getProperty(int index) {
		// Indices follow declaration order. Index 0 is ID and index 1 is MerchantID. After that,
		// the k-th value field (counting from 0) sits at 2+2k and its companion at 3+2k. For
		// example, TAX1 is pair k=10, so it is at 22 and TAX1_NAME is at 23. Adding, removing or
		// reordering fields means renumbering every later case to keep any positional reader
		// consistent.
		switch (index) {
		case 0:
			// The two int ids are autoboxed, so cases 0 and 1 return Integer objects. Every other
			// case returns a String or null, so a caller that casts every result to String fails
			// on these two indices.
			return ID;
		case 1:
			return MerchantID;
		case 2:
			return CREATE_PDF;
		case 3:
			return CREATE_PDF_NAME;
		case 4:
			return CREATE_EXCEL;
		case 5:
			return CREATE_EXCEL_NAME;
		case 6:
			return ATTACH_IMAGES;
		case 7:
			return ATTACH_IMAGES_NAME;
		case 8:
			return COMPANY_NAME;
		case 9:
			return COMPANY_NAME_NAME;
		case 10:
			return COPY_EMAIL_ID;
		case 11:
			return COPY_EMAIL_ID_NAME;
		case 12:
			return EXCEL_EMAIL_TO;
		case 13:
			return EXCEL_EMAIL_TO_NAME;
		case 14:
			return EMAIL_HEADER;
		case 15:
			return EMAIL_HEADER_NAME;
		case 16:
			return EMAIL_FOOTER;
		case 17:
			return EMAIL_FOOTER_NAME;
		case 18:
			return EMAIL_SUBJECT;
		case 19:
			return EMAIL_SUBJECT_NAME;
		case 20:
			return DUAL_TAX;
		case 21:
			return DUAL_TAX_NAME;
		case 22:
			// On a fresh instance, index 22 yields "0.00" from the TAX1 initializer, and index 23
			// yields null because TAX1_NAME has no default.
			return TAX1;
		case 23:
			return TAX1_NAME;
		case 24:
			return TAX2;
		case 25:
			return TAX2_NAME;
		case 26:
			return TAX3;
		case 27:
			return TAX3_NAME;
		case 28:
			return TAX4;
		case 29:
			return TAX4_NAME;
		case 30:
			return DOC_TITLE;
		case 31:
			return DOC_TITLE_NAME;
		case 32:
			return DOC_DELIVERY_NOTE;
		case 33:
			return DOC_DELIVERY_NOTE_NAME;
		case 34:
			return DOC_TERMS_OF_PAYMENT;
		case 35:
			return DOC_TERMS_OF_PAYMENT_NAME;
		case 36:
			return DOC_DESTINATION;
		case 37:
			return DOC_DESTINATION_NAME;
		case 38:
			return DOC_TERMS_OF_DELIVERY;
		case 39:
			return DOC_TERMS_OF_DELIVERY_NAME;
		case 40:
			return DOC_VAT;
		case 41:
			return DOC_VAT_NAME;
		case 42:
			return DOC_CST;
		case 43:
			return DOC_CST_NAME;
		case 44:
			return DOC_SERVICE_TAX_NO;
		case 45:
			return DOC_SERVICE_TAX_NO_NAME;
		case 46:
			return DOC_PAN_NO;
		case 47:
			return DOC_PAN_NO_NAME;
		case 48:
			return DOC_DECLARATION;
		case 49:
			return DOC_DECLARATION_NAME;
		case 50:
			return DOC_SIGNATURE;
		case 51:
			return DOC_SIGNATURE_NAME;
		case 52:
			return DELIVERY_CHARGE_LIMIT;
		case 53:
			return DELIVERY_CHARGE_LIMIT_NAME;
		case 54:
			return DELIVERY_CHARGE;
		case 55:
			return DELIVERY_CHARGE_NAME;
		case 56:
			return ADDITIONAL_CHARGES;
		case 57:
			return ADDITIONAL_CHARGES_NAME;
		case 58:
			// Here the pairing continues without the _NAME naming: 58 is NAME_INTERNAL and 59 is
			// NAME_VALUE. The pattern then resumes with CITY at 60 and CITY_NAME at 61.
			return NAME_INTERNAL;
		case 59:
			return NAME_VALUE;
		case 60:
			return CITY;
		case 61:
			return CITY_NAME;
		case 62:
			return MOBILE_NUMBER;
		case 63:
			return MOBILE_NUMBER_NAME;
		case 64:
			// From here on the fields are no longer paired: 64 and 65 are two independent fields.
			return EMAIL_FOR_AUTH;
		case 65:
			return PASSWORD_FOR_AUTH;
		// Any negative index, and any index from 66 upward, ends here. That includes the position
		// that APPLY_TAX would take next in declaration order. A null result is also what an
		// in-range but unset field returns, so null alone cannot tell the two cases apart.
		default:
			return null;
		}
	}

}
