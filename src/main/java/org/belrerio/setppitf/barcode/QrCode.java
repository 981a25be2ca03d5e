/*
 * Turns a text into a QR code image of the given pixel size with ZXing: QRCodeWriter encodes a bit
 * matrix, which MatrixToImageWriter then paints.
 */
package org.belrerio.setppitf.barcode;

import java.awt.image.BufferedImage;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCode {

	public static BufferedImage generateQRCodeImage(String text, int width, int height) throws WriterException {
		return MatrixToImageWriter.toBufferedImage(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height));
	}

}
