/*
 * Packs bytes into compact JWE strings and opens incoming ones, using RSA-OAEP-256 to wrap the
 * content key and A128CBC-HS256 for the content. encryptRsp takes the recipient's public key from
 * the trust store certificate whose alias is the client IP. decihperReq takes the server's private
 * key from server.jks by keyAlias. initial must run first, because the passwords and alias start
 * as null and are used with toCharArray or as lookup keys.
 */
package com.elridor.utils.security;

import com.elridor.utils.IOUtility;
import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.RSADecrypter;
import com.nimbusds.jose.crypto.RSAEncrypter;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class JWEEncryptor {

	private static Logger LOG = LoggerFactory.getLogger(JWEEncryptor.class);

	private String keyAlias;
	private String trustKSPw;
	private String serverKSPw;
	private String keyPw;

	/**
	 * ALG wraps the content key and ENC encrypts the payload; the header built from them tells the
	 * receiver how to decrypt.
	 */
	private JWEAlgorithm ALG = JWEAlgorithm.RSA_OAEP_256;
	private EncryptionMethod ENC = EncryptionMethod.A128CBC_HS256;
	private String keystoreFilename;
	private String truststoreFilename;
	
	public JWEEncryptor() {
		// Both stores are read from the cert folder under the working directory on every call.
		keystoreFilename=IOUtility.pathManipulation(System.getProperty("user.dir")) + "/cert/server.jks";
		truststoreFilename=IOUtility.pathManipulation(System.getProperty("user.dir")) + "/cert/trust.jks";
	}

	/**
	 * Null or empty arguments keep the previous value, so a later partial call changes only the
	 * fields it supplies.
	 */
	public void initial(String trustKSPw, String serverKSPw, String keyPw,
			String keyAlias) {
		if (null != trustKSPw && !trustKSPw.isEmpty()) {
			this.trustKSPw = trustKSPw;
		}
		if (null != serverKSPw && !serverKSPw.isEmpty()) {
			this.serverKSPw = serverKSPw;
		}
		if (null != keyPw && !keyPw.isEmpty()) {
			this.keyPw = keyPw;
		}
		if (null != keyAlias && !keyAlias.isEmpty()) {
			this.keyAlias = keyAlias;
		}
	}

	public String encryptRsp(String clientIP, byte[] plainText)
			throws Exception {
		 KeyStore ks = KeyStore.getInstance("JKS");
	        InputStream readStream = new FileInputStream(truststoreFilename);
	        ks.load(readStream, trustKSPw.toCharArray());
	        IOUtility.closeInputStream(readStream);
	        // The certificate alias is the client IP string; getCertificate returns null for an
	        // unknown alias, so getPublicKey then throws.
	        RSAPublicKey rsaPublicKey=(RSAPublicKey) ks.getCertificate(clientIP).getPublicKey();

		KeyGenerator keyGenerator = null;
		try {
			keyGenerator = KeyGenerator.getInstance("AES");
		} catch (NoSuchAlgorithmException e) {
			LOG.error("encryptor for JWE occurs error,", e);
			throw e;
		}
		// A128CBC-HS256 needs a 256-bit content key, 128 bits for the HMAC and 128 for AES, so the
		// generator is sized from ENC rather than set to 128.
		keyGenerator.init(ENC.cekBitLength());
		SecretKey cek = keyGenerator.generateKey();

		JWEObject jwe = new JWEObject(new JWEHeader(ALG, ENC), new Payload(
				plainText));

		try {
			jwe.encrypt(new RSAEncrypter(rsaPublicKey, cek));
		} catch (JOSEException e) {
			LOG.error("encryptor for JWE occurs error {}", e);
			throw e;
		}
		// Compact serialization yields five Base64URL parts joined by dots.
		return jwe.serialize();

	}

	public byte[] decihperReq(String cipherText) throws Exception {
		KeyStore ks = KeyStore.getInstance("JKS");
		InputStream readStream = new FileInputStream(keystoreFilename);
		try {
			// The finally block closes the stream even when a wrong password makes load throw.
			ks.load(readStream, serverKSPw.toCharArray());
		} finally {
			IOUtility.closeInputStream(readStream);
		}
		RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) ks.getKey(keyAlias,
				keyPw.toCharArray());

		// parse throws ParseException for text that is not a five-part compact JWE.
		JWEObject jwe = JWEObject.parse(cipherText);

		try {
			jwe.decrypt(new RSADecrypter(rsaPrivateKey));
		} catch (JOSEException e) {
			LOG.error("decihper for JWE occurs error {}", e);
			throw e;
		}
		// The payload bytes are returned as decrypted, with no conversion to text.
		return jwe.getPayload().toBytes();
	}

}
