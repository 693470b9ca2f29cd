/* Stand-in for the beetle framework's AesEncrypt (not the real framework): AES under the stand-in's fixed key,
   as lower-case hex text; the same input always gives the same output. */
package com.beetle.framework.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEncrypt {
	private static final SecretKeySpec KEY = new SecretKeySpec("TJS-STANDIN-KEY!".getBytes(StandardCharsets.UTF_8), "AES");

	private static byte[] run(int mode, byte[] data) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(mode, KEY);
			return c.doFinal(data);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String encrypt(String text) {
		StringBuilder sb = new StringBuilder();
		for (byte b : run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)))
			sb.append(String.format("%02x", b));
		return sb.toString();
	}

	public static String decrypt(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return new String(run(Cipher.DECRYPT_MODE, b), StandardCharsets.UTF_8);
	}
}
