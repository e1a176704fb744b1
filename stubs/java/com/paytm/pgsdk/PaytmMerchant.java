// Stand-in for Paytm's payment SDK class com.paytm.pgsdk.PaytmMerchant (pgplussdk is not served by
// any registry here): the merchant's checksum-generation and checksum-verification URLs.
package com.paytm.pgsdk;

public class PaytmMerchant {

	final String checksumGenerationURL;
	final String checksumValidationURL;

	public PaytmMerchant(String checksumGenerationURL, String checksumValidationURL) {
		this.checksumGenerationURL = checksumGenerationURL;
		this.checksumValidationURL = checksumValidationURL;
	}
}
