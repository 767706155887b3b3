/*
 * Encrypts and decrypts strings with jasypt, using a password read from a keystore at startup.
 * After construction, readPBEKey loads the lfisPBEKey entry from the jceks pwstore into pbeKey.
 * Load errors are only logged, which leaves pbeKey null, so cipher and decipher then fail at
 * getEncoded. Both build a fresh encryptor whose password is the Base64 form of the key bytes, so
 * the same key entry must be present to decrypt earlier output.
 */
package com.elridor.utils.security;

import com.elridor.utils.IOUtility;

import java.io.FileInputStream;
import java.security.Key;
import java.security.KeyStore;
import java.util.Base64;

import javax.annotation.PostConstruct;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.iv.RandomIvGenerator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 啟動時從keystore(Tools/pwstore)讀取PBE key，
 * 以其Base64字串作為jasypt的密碼，算法為PBEWithHMACSHA512AndAES_256，
 * 用來將password加密及解密。
 */
@Service
public class PBEEncryptor {
	
	private static Logger LOG = LoggerFactory.getLogger(PBEEncryptor.class);
	
	private Key pbeKey;
	
	private static final String PBE_ALGO = "PBEWithHMACSHA512AndAES_256";
	/**
	 * Computed once at class load from the working directory, so the path is fixed for the life of
	 * the process.
	 */
	private static final String LFIS_PW_KEYSTORE_FILE_NAME = IOUtility.pathManipulation(System.getProperty("user.dir")) + "/../Tools/pwstore";

	// The LFIS_KEYSTORE_PASSWORD environment variable, where set, replaces the built-in keystore password.
	private static final char[] DEFAULT_PW = System.getenv("LFIS_KEYSTORE_PASSWORD") != null ? System.getenv("LFIS_KEYSTORE_PASSWORD").toCharArray()
			: new char[] {'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
	private static final String LFIS_PBEKEY = "lfisPBEKey";
	
	public String decipher(String cipherText) {
	    StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
	    // The same key bytes always give the same Base64 password, which keeps cipher and decipher
	    // consistent across calls and restarts.
	    String strKey=Base64.getEncoder().encodeToString(pbeKey.getEncoded());
	    encryptor.setPassword(strKey);
	    encryptor.setAlgorithm(PBE_ALGO);
	    // jasypt stores the random IV alongside the ciphertext, so decrypting with a
	    // RandomIvGenerator reads it back from the input.
	    encryptor.setIvGenerator(new RandomIvGenerator());
	    return encryptor.decrypt(cipherText);
	}
	
	public String cipher(String plaintText) {
	    StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
	    String strKey=Base64.getEncoder().encodeToString(pbeKey.getEncoded());
	    encryptor.setPassword(strKey);
	    encryptor.setAlgorithm(PBE_ALGO);
	    encryptor.setIvGenerator(new RandomIvGenerator());
	    // With a random salt and IV, encrypting the same text twice gives different results, so
	    // compare values by decrypting them, not by comparing ciphertexts.
	    return encryptor.encrypt(plaintText);
	}
	
	@PostConstruct
	public void readPBEKey() {
		FileInputStream fin = null;
		try {
			KeyStore ks = KeyStore.getInstance("jceks");
			fin = new FileInputStream(LFIS_PW_KEYSTORE_FILE_NAME);
			ks.load(fin, getDefaultPW());
			pbeKey = ks.getKey(LFIS_PBEKEY, getDefaultPW());
		} catch (Exception e) {
			LOG.error("Read PBE key has error",e);
		} finally {
			IOUtility.closeInputStream(fin);
		}
	}

    public char[] getDefaultPW() {
    	return DEFAULT_PW;
    }
}
