package com.cydebex.unleashed.utils;

import android.util.Base64;

import com.cydebex.rmf.logger.RMFLogger;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Decrypts the AWS keys that the controller hands out RSA-encrypted.
 */
public class RSAEncy {

    /**
     * The app's RSA private key (PKCS#8, Base64). The tree holds no key, so decryption yields "".
     */
    public static String PRIVATE_KEY = "";

    /**
     * Decrypts Base64 RSA (PKCS#1 padding) text with the Base64 PKCS#8 private key; "" when it
     * cannot.
     */
    public static String decryptRSAToString(String encrypted, String privateKey) {
        if (encrypted == null || privateKey == null || privateKey.isEmpty()) {
            return "";
        }
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            RMFLogger.getInstance().error("" + e);
            return "";
        }
    }
}
