package org.belrerio.setppitf.anzeige.utils;

import java.nio.charset.StandardCharsets;

public class Passwort {

	private static final String PREFIX = "~";
	private static final int KEY = 0x5A;

	public static String obfuscate(String text) {
		return PREFIX + encrypt4php(text);
	}

	/** Inverse of obfuscate; a text that obfuscate did not make is returned as it is. */
	public static String deobfuscate(String text) {
		if (text == null || !text.matches(PREFIX + "([0-9a-f]{2})*")) {
			return text;
		}
		byte[] bytes = new byte[(text.length() - PREFIX.length()) / 2];
		for (int i = 0; i < bytes.length; i++) {
			int pos = PREFIX.length() + i * 2;
			bytes[i] = (byte) (Integer.parseInt(text.substring(pos, pos + 2), 16) ^ KEY);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/** Form safe (hex) encoding of the text for the vendor's scripts */
	public static String encrypt4php(String text) {
		StringBuilder hex = new StringBuilder();
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			hex.append(String.format("%02x", (b ^ KEY) & 0xff));
		}
		return hex.toString();
	}

}
