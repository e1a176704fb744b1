package com.milalor.util;

/**
 * The customisation settings in a product's additional details JSON.
 */
public class AdditionalDetails {

	private String pe_customizable = "false";
	private String pe_customizationfrontimage;
	private String pe_customizationbackimage;
	private String pe_maskingimage = "";
	private String pe_remaskingimage = "";

	public String getPe_customizable() {
		return pe_customizable;
	}

	public String getPe_customizationfrontimage() {
		return pe_customizationfrontimage;
	}

	public String getPe_customizationbackimage() {
		return pe_customizationbackimage;
	}

	public String getPe_maskingimage() {
		return pe_maskingimage;
	}

	public String getPe_remaskingimage() {
		return pe_remaskingimage;
	}
}
