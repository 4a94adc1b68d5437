/*
 * Encrypts and decrypts two independent saved passwords, the main login and the custom login, each
 * tied to its own key alias, file name and preference path. store makes sure the key exists,
 * encrypts with AES/CBC under a fresh IV, writes the IV and ciphertext to a file in the app's
 * files directory and returns its path. The public store methods save that path in the
 * preferences, and the get methods pass it to read, which decrypts the file with the IV taken from
 * its first line. The single instance is created on first use.
 */
package com.cydebex.unleashed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Keeps the saved login passwords (the controller's and the custom account's) encrypted with a
 * key of the Android key store. The encrypted text lives in a file of the app whose path is kept
 * in the preferences. Failures are logged; a password that cannot be read back is "".
 */
@TargetApi(Build.VERSION_CODES.M)
public class CredentialStorage {

    /**
     * The provider name of the Android key store; keys stay inside it and are reached only by
     * alias.
     */
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_NAME = "unleashed_login_key";
    private static final String KEY_NAME_CUSTOM_LOGIN = "unleashed_custom_login_key";
    private static final String FILE_NAME = "login.enc";
    private static final String FILE_NAME_CUSTOM_LOGIN = "custom_login.enc";
    /**
     * Must match the block mode and padding the keys are generated with, or cipher.init rejects
     * the key.
     */
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    private static CredentialStorage instance;

    public static CredentialStorage getInstance() {
        if (instance == null) {
            instance = new CredentialStorage();
        }
        return instance;
    }

    /**
     * Does nothing if the alias already holds a key.
     */
    public void generateKey() throws Exception {
        generateKey(KEY_NAME);
    }

    public void generateKeyCustomlogin() throws Exception {
        generateKey(KEY_NAME_CUSTOM_LOGIN);
    }

    /**
     * Readies the cipher with the login key for encryption; false when there is no cipher or key.
     */
    public boolean cipherInit(Cipher cipher) {
        return cipherInit(cipher, KEY_NAME);
    }

    /**
     * Same as cipherInit, but with the custom-login key.
     */
    public boolean cipherInitCustomLogin(Cipher cipher) {
        return cipherInit(cipher, KEY_NAME_CUSTOM_LOGIN);
    }

    /**
     * The path is saved only when store succeeds; on failure the preference keeps whatever path it
     * held before.
     */
    public void storePasswordKeystore(String password, Context context) {
        String path = store(password, context, KEY_NAME, FILE_NAME);
        if (path != null) {
            UnleashedPreferenceManager.getInstance().setEncryptFilePath(path);
        }
    }

    public void storePasswordKeystoreCustomLogin(String password, Context context) {
        String path = store(password, context, KEY_NAME_CUSTOM_LOGIN, FILE_NAME_CUSTOM_LOGIN);
        if (path != null) {
            UnleashedPreferenceManager.getInstance().setEncryptFilePathCustomLogin(path);
        }
    }

    /**
     * read returns "" when no path has been saved.
     */
    public String getCredentialsFromKeystore() {
        return read(UnleashedPreferenceManager.getInstance().getEncryptFilePath(), KEY_NAME);
    }

    public String getCredentialsFromKeystoreCustomLogin() {
        return read(UnleashedPreferenceManager.getInstance().getEncryptFilePathCustomLogin(), KEY_NAME_CUSTOM_LOGIN);
    }

    private void generateKey(String keyName) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The Android key store must be loaded with null before aliases can be queried.
        keyStore.load(null);
        // An existing key is reused. Generating a new one under the same alias would replace it
        // and leave files written earlier undecryptable.
        if (keyStore.containsAlias(keyName)) {
            return;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        keyGenerator.init(new KeyGenParameterSpec.Builder(keyName,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build());
        keyGenerator.generateKey();
    }

    private SecretKey getKey(String keyName) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        // Returns null when the alias is absent; key store entries here have no password, hence
        // null.
        return (SecretKey) keyStore.getKey(keyName, null);
    }

    private boolean cipherInit(Cipher cipher, String keyName) {
        if (cipher == null) {
            return false;
        }
        try {
            SecretKey key = getKey(keyName);
            if (key == null) {
                return false;
            }
            // Only encrypt mode is set up here, without an IV, so the provider chooses one;
            // decryption happens in read, using the IV stored in the file.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            RMFLogger.getInstance().error("" + e);
            return false;
        }
    }

    /**
     * Writes the IV and the encrypted password (both Base64, one line each); returns the file's
     * path, or null on failure.
     */
    private String store(String password, Context context, String keyName, String fileName) {
        if (password == null || context == null) {
            return null;
        }
        try {
            // The key is created on demand, so the first store works even if generateKey was never
            // called.
            generateKey(keyName);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(keyName));
            byte[] encrypted = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            // The IV is saved because CBC decryption needs the same IV. NO_WRAP keeps each Base64
            // value on a single line, so read can split the two on "\n".
            String content = Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + "\n"
                    + Base64.encodeToString(encrypted, Base64.NO_WRAP);
            File file = new File(context.getFilesDir(), fileName);
            // Opening the file this way overwrites any earlier file of the same name, so only the
            // latest password is kept in each slot.
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            RMFLogger.getInstance().error("" + e);
            return null;
        }
    }

    private String read(String path, String keyName) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        try {
            File file = new File(path);
            // The buffer is sized from the file length. The loop is needed because read may return
            // fewer bytes than asked, and it stops early at end of stream.
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int offset = 0;
                while (offset < bytes.length) {
                    int read = in.read(bytes, offset, bytes.length - offset);
                    if (read < 0) {
                        break;
                    }
                    offset += read;
                }
            } finally {
                in.close();
            }
            // For example, "IV\nDATA" splits into two lines, IV and DATA; a file without the
            // newline gives one line and the result "".
            String[] lines = new String(bytes, StandardCharsets.UTF_8).split("\n");
            if (lines.length < 2) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A wrong key, a damaged IV or damaged ciphertext throws here, and the catch below
            // turns that into "".
            cipher.init(Cipher.DECRYPT_MODE, getKey(keyName),
                    new IvParameterSpec(Base64.decode(lines[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(lines[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            RMFLogger.getInstance().error("" + e);
            return "";
        }
    }
}
