/*
 * Builds real key stores in a temporary folder, points user.dir at it, and checks three encryptors
 * against them: the database AES encryptor, the password-based encryptor and the JWE encryptor.
 * makeStores must run before any test because the encryptors find their stores relative to
 * user.dir; restore then puts the property back and deletes the folder. The RSA pair in server.jks
 * is shared. It wraps the stored AES key and serves as the JWE key on both sides, and its
 * certificate is also placed in the trust store.
 */
package com.elridor.utils.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.text.ParseException;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Key stores made in a temp folder where the encryptors look: user.dir/../Tools, user.dir/cert. */
public class EncryptorsTest {

    /**
     * Sixteen bytes, which makes it an AES-128 key.
     */
    private static final byte[] AES_KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    private static String oldUserDir;
    private static Path base;
    private static String serverJks;

    private static void store(KeyStore ks, File file, char[] password) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            ks.store(out, password);
        }
    }

    /**
     * JCEKS is used because it can hold secret key entries; the bytes are stored as given,
     * whatever they contain.
     */
    private static KeyStore secretStore(String alias, byte[] key, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("JCEKS");
        // Loading with null creates an empty store that can then be filled.
        ks.load(null, null);
        ks.setKeyEntry(alias, new SecretKeySpec(key, "AES"), password, null);
        return ks;
    }

    @BeforeClass
    public static void makeStores() throws Exception {
        oldUserDir = System.getProperty("user.dir");
        base = Files.createTempDirectory("encryptors");
        // The app folder becomes user.dir, so user.dir/../Tools resolves to base/Tools and
        // user.dir/cert to app/cert.
        File app = base.resolve("app").toFile();
        new File(app, "cert").mkdirs();
        base.resolve("Tools").toFile().mkdirs();
        serverJks = new File(app, "cert/server.jks").getPath();
        // the RSA key pair with its self-signed certificate (alias srv) comes from the JDK's keytool
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "srv",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost", "-validity", "2", "-storetype", "JKS",
                "-keystore", serverJks, "-storepass", "storePass", "-keypass", "keyPass").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        // The tool's output serves as the failure message and is shown only when keytool exits
        // with a code other than 0.
        assertEquals(out, 0, p.waitFor());
        KeyStore server = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(serverJks)) {
            server.load(in, "storePass".toCharArray());
        }
        Certificate cert = server.getCertificate("srv");

        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(null, null);
        trust.setCertificateEntry("127.0.0.1", cert); // JWE: the client's certificate under its address
        store(trust, new File(app, "cert/trust.jks"), "trustPass".toCharArray());

        Cipher rsa = Cipher.getInstance("RSA"); // DBEncryptor: the AES key is kept wrapped by the RSA key
        rsa.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
        // The stored secret is the RSA-encrypted AES key, not the key itself, kept under the alias
        // and password that DBEncryptor reads.
        store(secretStore(DBEncryptor.MYAESKEY, rsa.doFinal(AES_KEY), DBEncryptor.defaultPw),
                base.resolve("Tools/mystore").toFile(), DBEncryptor.defaultPw);

        // user.dir is changed last, after all stores exist, and restore sets it back.
        System.setProperty("user.dir", app.getPath());
    }

    @AfterClass
    public static void restore() throws IOException {
        System.setProperty("user.dir", oldUserDir);
        try (java.util.stream.Stream<Path> files = Files.walk(base)) {
            // Reverse order visits files before the folders that hold them, so each folder is
            // empty when it is deleted.
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }

    @Test
    public void dbEncryptorAesKeyUnwrappedFromJks() throws Exception {
        byte[] value = "db secret".getBytes(StandardCharsets.UTF_8);
        DBEncryptor plain = new DBEncryptor();
        plain.initialDBEncryptKey(null, null, null, null, "false");
        // The same array comes back, because with the flag "false" no copy is made.
        assertSame(value, plain.encrypt(value)); // no encryption asked: values pass unchanged

        DBEncryptor db = new DBEncryptor();
        db.initialDBEncryptKey("srv", serverJks, "storePass", "keyPass", "true");
        byte[] encrypted = db.encrypt(value);
        // Encrypting with the unwrapped key gives the same bytes as encrypting with AES_KEY
        // directly, which shows that the RSA unwrap recovered the stored key.
        assertArrayEquals(encrypted, db.encrypt(AES_KEY, value)); // AES/CBC with the unwrapped key
        assertArrayEquals(value, db.decrypt(encrypted));

        DBEncryptor wrong = new DBEncryptor();
        wrong.initialDBEncryptKey("srv", serverJks, "wrongPass", "keyPass", "true");
        // A wrong store password makes loading server.jks fail, and this reaches the caller as an
        // IOException at decrypt, not at initialisation.
        assertThrows(IOException.class, () -> wrong.decrypt(encrypted));
    }

    @Test
    public void pbeEncryptorKeyFromJceks() throws Exception {
        File pwstore = base.resolve("Tools/pwstore").toFile();
        char[] pw = new PBEEncryptor().getDefaultPW();
        // The password-based store goes to Tools/pwstore under the alias lfisPBEKey, protected by
        // the encryptor's own default password.
        store(secretStore("lfisPBEKey", "a PBE key of 32 bytes, no more!".getBytes(), pw), pwstore, pw);
        PBEEncryptor pbe = new PBEEncryptor();
        pbe.readPBEKey();
        String cipher = pbe.cipher("db-password");
        assertNotEquals(cipher, pbe.cipher("db-password")); // random salt and IV
        assertEquals("db-password", pbe.decipher(cipher));

        char[] other = "other".toCharArray(); // a store under another password: no key is read
        // Overwrites pwstore with a store that the default password cannot open.
        store(secretStore("lfisPBEKey", new byte[32], other), pwstore, other);
        PBEEncryptor wrong = new PBEEncryptor();
        wrong.readPBEKey();
        // readPBEKey returns without a key, so the failure shows only when cipher is first used.
        assertThrows(NullPointerException.class, () -> wrong.cipher("db-password"));
    }

    @Test
    public void jweRoundTripWithJksStores() throws Exception {
        JWEEncryptor jwe = new JWEEncryptor();
        // The arguments are the trust store password, the server store password, the key password
        // and the key alias.
        jwe.initial("trustPass", "storePass", "keyPass", "srv");
        byte[] payload = "{\"a\":1}".getBytes(StandardCharsets.UTF_8);
        // The recipient is looked up by address in the trust store, where makeStores put the
        // certificate under 127.0.0.1.
        String compact = jwe.encryptRsp("127.0.0.1", payload);
        // A JWE in compact form has five dot-separated parts: header, encrypted key, IV,
        // ciphertext and tag.
        assertEquals(5, compact.split("\\.").length);
        assertArrayEquals(payload, jwe.decihperReq(compact));

        JWEEncryptor wrong = new JWEEncryptor();
        wrong.initial("trustPass", "wrongPass", "keyPass", "srv");
        assertThrows(IOException.class, () -> wrong.decihperReq(compact));
        // a request that is no JWE fails and leaves no keystore file open
        int open = new File("/proc/self/fd").list().length;
        assertThrows(ParseException.class, () -> jwe.decihperReq("no JWE"));
        assertEquals(open, new File("/proc/self/fd").list().length);
    }
}
