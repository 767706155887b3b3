/*
 * Encrypts and decrypts byte arrays with AES/CBC/PKCS5PADDING, or passes them through unchanged
 * when no AES key has been loaded. The constructor fixes the path of a jceks store.
 * initialDBEncryptKey records the RSA key alias and the JKS settings, and calls readAESKey only
 * when asked to, which puts the stored key entry into aesKey. On every encrypt or decrypt call,
 * decryptAESKey RSA-decrypts that entry's bytes into the raw AES key, using a private key from
 * Windows-MY or from a JKS file. That key and the shared INITVECTOR then drive the cipher, so both
 * directions must use the same store and IV.
 */
package com.elridor.utils.security;

import com.elridor.utils.IOUtility;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.springframework.stereotype.Service;

/**
 * 支援password不加密(使用constructor DBEncryptor()做初始化)
 * 支援password加密(使用constructor DBEncryptor()+initialDBEncryptKey()做初始化)
 * 	aes key(AES/CBC/PKCS5PADDING)以RSA公鑰加密後存於keystore(Tools/mystore)中。
 *  解密aes key的私鑰來源目前提供windows系統(Windows-MY/SunMSCAPI)，JKS。
 */
@Service
public class DBEncryptor {
	
	/**
	 * Alias of the RSA private key that unwraps the AES key; initialDBEncryptKey replaces it only
	 * with a non-blank value, while setPalias replaces it with anything.
	 */
	private String palias = "lfisPrimaryKey";
	
    /**
     * When keystoreFile, keyStorePw and keyPw are all null the private key comes from Windows-MY;
     * if any is set, the JKS path is taken, which calls toCharArray on both passwords, so both
     * must then be non-null.
     */
    private String keystoreFile;
    private String keyStorePw;
    private String keyPw;
    
    private String lfisKeystoreFileName;
    
    /**
     * Holds the RSA-encrypted AES key bytes as a stored entry; null means encrypt and decrypt
     * return their input unchanged.
     */
    private Key aesKey;   

    /**
     * Used both as the jceks store password and as the key entry password.
     */
    static char[] defaultPw;
    public static String MYAESKEY= "lfisAESKey";
	public static byte[] INITVECTOR;

    static {
        try {
        	// The LFIS_KEYSTORE_PASSWORD environment variable, where set, replaces the built-in keystore password.
        	defaultPw = System.getenv("LFIS_KEYSTORE_PASSWORD") != null ? System.getenv("LFIS_KEYSTORE_PASSWORD").toCharArray()
        			: new char[] {'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
			// 32 hex digits give 16 bytes, the AES block size required for a CBC IV; encryption
			// and decryption share this single IV.
			INITVECTOR =Hex.decodeHex("D1F5FCEA735157DC642B5C372FF71688".toCharArray());
		} catch (DecoderException e) {
		}

    }
    
    public DBEncryptor(){
    	// Resolves against the parent of the working directory, so the result depends on where the
    	// process starts.
    	lfisKeystoreFileName=IOUtility.pathManipulation(System.getProperty("user.dir")) + "/../Tools/mystore";
    }

	public void readAESKey() throws Exception {
		FileInputStream fin = null;
		try {
			// The AES key entry sits in a jceks store because plain JKS stores cannot hold
			// secret-key entries.
			KeyStore ks = KeyStore.getInstance("jceks");
			fin = new FileInputStream(lfisKeystoreFileName);
			ks.load(fin, defaultPw);
			// KeyStore.getKey returns null for an unknown alias, which leaves encryption switched
			// off rather than failing.
			aesKey = ks.getKey(MYAESKEY, defaultPw);
		} catch (Exception e) {
			throw e;
		} finally {
			IOUtility.closeInputStream(fin);
		}
	}
	
	public byte[] encrypt(byte[] value) throws Exception{
		try {
			if (!needEryptor())
				return value;
			// The AES key is unwrapped again on each call rather than cached, so changes made
			// through the setters take effect on the next call.
			return encrypt(decryptAESKey(),value);
		}
		catch(Exception e) {
			throw e;
		}
	}
	
    private boolean needEryptor(){
    	return aesKey != null;
    }

	private byte[] decryptAESKey() throws Exception {
		try {
			byte[] ek = null;
			// The choice of store depends only on whether the three JKS settings are all null.
			if ( null == keystoreFile && null == keyStorePw && null == keyPw ) {
				ek = decipherByPrivateKeyFromWindowMy(palias, aesKey.getEncoded());
			} else {
				ek = decipherByPrivateKeyFromJKS(palias, aesKey.getEncoded(),
						keystoreFile, keyStorePw, keyPw);
			}
			return ek;
		} catch (Exception e) {
			throw e;
		}
	}


    /**
     * Get private key from windows keystore "Windows-MY"
     * & using private key to decrypt given content
     */
    private byte[] decipherByPrivateKeyFromWindowMy(String keyAlias, byte[] encrypt)
    		throws NoSuchProviderException, KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchPaddingException, IOException, CertificateException {
        KeyStore ks = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
        // Windows-MY loads from the operating system, so it takes no stream and no password, and
        // its keys are fetched with a null password.
        ks.load(null,null);
        PrivateKey privKey = (PrivateKey)ks.getKey(keyAlias, null);

        return privateDecrypt(encrypt, privKey);
    }

    /**
     * Loading given private key from given ks
     * & using private key to decrypt given content
     */
    private byte[] decipherByPrivateKeyFromJKS(String keyAlias, byte[] encrypt, String keystoreFilename, String ksPw, String kPw) throws KeyStoreException, IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchPaddingException {
        KeyStore ks = KeyStore.getInstance("JKS");
        InputStream readStream = new FileInputStream(keystoreFilename);
        ks.load(readStream, ksPw.toCharArray());
        PrivateKey key = (PrivateKey) ks.getKey(keyAlias, kPw.toCharArray());

        byte[] privateDecrypt = privateDecrypt(encrypt, key);
        IOUtility.closeInputStream(readStream);
        return privateDecrypt;
    }
    
    /**
     * Private decrypt
     */
    public byte[] privateDecrypt(byte[] content, PrivateKey privateKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // The bare "RSA" name uses the provider's default mode and padding, which must match how
        // the AES key was wrapped.
        Cipher cipher = Cipher.getInstance("RSA") ;
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(content);
    }


	/**
	 * The key must be 16, 24 or 32 bytes, or init throws InvalidKeyException; PKCS5 padding makes
	 * the output a multiple of 16, so 20 input bytes give 32.
	 */
	public byte[] encrypt(byte [] key,byte[] value) throws NoSuchPaddingException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException {
		
		IvParameterSpec iv = new IvParameterSpec(INITVECTOR);
		
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
	
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
	
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		byte[] encrypted = cipher.doFinal(value);
		return encrypted;
	}
	
	public byte[] decrypt(byte[] buffers) throws Exception{
		try {
			if (!needEryptor())
				return buffers;
			return decrypt(decryptAESKey(), buffers);
		}
		catch(Exception e) {
			throw e;
		}
	}

    private byte[] decrypt(byte[] key,byte[] encrypted) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		
    	IvParameterSpec iv = new IvParameterSpec(INITVECTOR);
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		
		Cipher cipher;
		cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
		// doFinal throws BadPaddingException when the key or IV differs from the ones used to
		// encrypt.
		byte[] original = cipher.doFinal(encrypted);
		return original;

	}
    
    /**
     * Boolean.parseBoolean accepts only "true", ignoring case; null, "yes" or "1" leave aesKey
     * unset, so the data passes through unencrypted.
     */
    public void initialDBEncryptKey(String palias, String pksFilePath,
			String pksp, String pkp, String withEncrypt) throws Exception {
		if (null != palias && !palias.trim().isEmpty()) {
			this.palias = palias;
		}

		this.keystoreFile = pksFilePath;
		this.keyStorePw = pksp;
		this.keyPw = pkp;

		if (Boolean.parseBoolean(withEncrypt))
			readAESKey();
	}

	public void setPalias(String palias) {
		this.palias = palias;
	}

	/**
	 * These setters change the key source without reloading the AES key entry.
	 */
	public void setKeystoreFile(String keystoreFile) {
		this.keystoreFile = keystoreFile;
	}

	public void setKeyStorePw(String keyStorePw) {
		this.keyStorePw = keyStorePw;
	}

	public void setKeyPw(String keyPw) {
		this.keyPw = keyPw;
	}
    
}
