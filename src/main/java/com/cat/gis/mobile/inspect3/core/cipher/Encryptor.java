package com.cat.gis.mobile.inspect3.core.cipher;

import android.util.Base64;

import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Class Encryptor to handles the encryption and decryption of clear text.
 */
public class Encryptor {

	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(Encryptor.class);

	private SecretKeySpec secretKeySpec;

	/**
	 * Generate new aes key.
	 * 
	 * @return the string
	 */
	public static final String generateSecretKey() {
		try {
			SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
			KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
			keyGenerator.init(128, secureRandom);
			SecretKey secretKey = keyGenerator.generateKey();
			return Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP);
		} catch (Exception ex) {
			LOGGER.debug("AES secret key spec error : {0}", ex);
			throw new RuntimeException(ex);
		}
	}

	public static final String generateSecretKey(String password) {
		try {
			byte[] key = password.getBytes("UTF-8");
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			key = sha.digest(key);
			key = Arrays.copyOf(key, 16); // use only first 128 bit
			return Base64.encodeToString(key, Base64.NO_WRAP);
		} catch (Exception ex) {
			LOGGER.debug("SHA secret key spec error : {0}", ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Inits the.
	 * 
	 * @param secretKey
	 *            the secret key
	 */
	public void init(String secretKey) {
		byte[] raw = Base64.decode(secretKey.getBytes(), Base64.NO_WRAP);
		secretKeySpec = new SecretKeySpec(raw, "AES");
	}

	/**
	 * Encrypt the string input text.
	 * 
	 * @param inputText
	 *            the input text
	 * @return the string
	 */
	public String encrypt(String inputText) {
		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
			return Base64.encodeToString(cipher.doFinal(inputText.getBytes()), Base64.NO_WRAP);
		} catch (Exception ex) {
			LOGGER.debug("Error while encrypting the content: {0}", ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Decrypt the string input text.
	 * 
	 * @param inputText
	 *            the input text
	 * @return the string
	 */
	public String decrypt(String inputText) {
		try {
			byte[] encrypted = Base64.decode(inputText.getBytes(), Base64.NO_WRAP);

			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

			byte[] decrypted = cipher.doFinal(encrypted);
			return new String(decrypted);
		} catch (Exception ex) {
			LOGGER.debug("Error while encrypting the content: {0}", ex);
			throw new RuntimeException(ex);
		}
	}
}
