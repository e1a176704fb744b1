package com.pellaro.bluetooth;

/**
 * Bluetooth printer settings shared by the print dialogs (StickerOne, PrintLabel) and
 * DocumentPrinter. The dialogs load the font, alignment and spacing from the preferences file
 * named here. deviceToPrint is the address of the connected printer, null while none is.
 */
public class JTProperty {

	public static String sharedPreferences = "com.pellaro.bluetooth_preferences";
	public static String deviceToPrint = null;
	public static int copyToPrint = 1;
	public static int topSpace = 1;
	public static int bottomSpace = 1;
	public static boolean isFontSizeLarge = false;
	public static boolean isFontStyleBold = false;
	public static boolean isAlignedCenter = true;
}
