/*
 * Sends one line of text to a Bluetooth printer over the socket taken from UILApplication. Print
 * flags in JTProperty choose a text-mode byte and a centering width. The method then writes the
 * mode command, followed by leading blank lines, padding, the text and trailing blank lines.
 */
package com.pellaro.bluetooth;

import com.pellaro.digitalcatalogue.UILApplication;

import java.io.OutputStream;
import java.nio.ByteBuffer;

public class DocumentPrinter {

	OutputStream os;

	public void printdocforsingle(String s)
	{
		

		String msg = "";
		try {

			OutputStream os =UILApplication.getBluetoothSocket(null).getOutputStream();
			os.flush();

			for(int i=0;i< JTProperty.topSpace;i++){
				 msg+="\n";
			}

			// cc stays at mode 0 as the base; bb is the command actually sent, and its third byte
			// is built from the flags.
			byte[] cc = new byte[] { 0x1B, 0x21, 0x00 }; // 0- normal size text
			byte[] bb = new byte[] { 0x1B, 0x21, 0x00 }; // 0- normal size text
			if(JTProperty.isFontSizeLarge && JTProperty.isFontStyleBold){
				bb[2] = (byte) (cc[2] | 0x08);
				// In the ESC ! print-mode byte, 0x08 selects bold, 16 double height and 0x20
				// double width.
				bb[2] = (byte) (bb[2] | 16);
				bb[2] = (byte) (bb[2] | 0x20);
				 if(JTProperty.isAlignedCenter){
					 // Double-width text fits 11 columns instead of 22. A 5-character string gets
					 // (11-5)/2 = 3 leading spaces, and text longer than the width gives a
					 // negative count and no padding.
					 int blanks = (11- s.length()) / 2;
					 for(int k = 0; k < blanks; k++)
					 {
						 msg+= " ";
					 }
				 }
			} else if(JTProperty.isFontSizeLarge && !JTProperty.isFontStyleBold){
				bb[2] = (byte) (cc[2] | 0);
				bb[2] = (byte) (bb[2] | 16);
				bb[2] = (byte) (bb[2] | 0x20);
				if(JTProperty.isAlignedCenter){
					int blanks = (11- s.length()) / 2;
					for(int k = 0; k < blanks; k++)
					{
						msg+= " ";
					}
				}
			} else if(!JTProperty.isFontSizeLarge && JTProperty.isFontStyleBold){
				bb[2] = (byte) (cc[2] | 0x08);
				if(JTProperty.isAlignedCenter){
					int blanks = (22- s.length()) / 2;
					for(int k = 0; k < blanks; k++)
					{
						msg+= " ";
					}
				}
			}else if(!JTProperty.isFontSizeLarge && !JTProperty.isFontStyleBold){
				bb[2] = (byte) (cc[2] | 0);
				if(JTProperty.isAlignedCenter){
					int blanks = (22- s.length()) / 2;
					for(int k = 0; k < blanks; k++)
					{
						msg+= " ";
					}
				}
			}


			msg+=s;

			for(int i=0;i< JTProperty.bottomSpace;i++){
				msg+="\n";
			}

				os.write(bb);
				// getBytes uses the platform default charset; any exception, including one from
				// the socket, is only printed.
				os.write(msg.getBytes(), 0, msg.getBytes().length);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static byte intToByteArray(int value) {
		byte[] b = ByteBuffer.allocate(4).putInt(value).array();

		// Keeps the low byte of the big-endian encoding, so 0x1234 gives 0x34.
		return b[3];
	}
}
