/*
 * Replacement for the Encryption library (se.simbio.encryption), which no Maven registry reachable here serves.
 * Only what the app calls: the default builder and decryptOrNull. It uses that library's default scheme, so text
 * encrypted by it decrypts here: the key is hashed with SHA1 and Base64-encoded (NO_PADDING), an AES key of 128
 * bits is derived from that with PBKDF2WithHmacSHA1 (the salt string in UTF-8, 1 iteration), and the Base64 input
 * is decrypted with AES/CBC/PKCS5Padding and the given IV. The work is done by javax.crypto.
 */
package se.simbio.encryption;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    private final Builder builder;

    private Encryption(Builder builder) {
        this.builder = builder;
    }

    /** Decrypts Base64 text; gives null when anything fails (wrong key, bad padding, bad input). */
    public String decryptOrNull(String data) {
        try {
            if (data == null) {
                return null;
            }
            byte[] input = Base64.decode(data, builder.base64Mode);
            Cipher cipher = Cipher.getInstance(builder.algorithm);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), new IvParameterSpec(builder.iv));
            return new String(cipher.doFinal(input), builder.charsetName);
        } catch (Exception e) {
            return null;
        }
    }

    private SecretKey secretKey() throws Exception {
        MessageDigest digest = MessageDigest.getInstance(builder.digestAlgorithm);
        digest.update(builder.key.getBytes(builder.charsetName));
        char[] hashedKey = Base64.encodeToString(digest.digest(), Base64.NO_PADDING).toCharArray();
        PBEKeySpec spec = new PBEKeySpec(hashedKey, builder.salt.getBytes(builder.charsetName),
                builder.iterationCount, builder.keyLength);
        SecretKeyFactory factory = SecretKeyFactory.getInstance(builder.secretKeyType);
        return new SecretKeySpec(factory.generateSecret(spec).getEncoded(), builder.keyAlgorithm);
    }

    public static class Builder {
        private String key;
        private String salt;
        private byte[] iv;
        private int base64Mode = Base64.DEFAULT;
        private final int keyLength = 128;
        private final int iterationCount = 1;
        private final String algorithm = "AES/CBC/PKCS5Padding";
        private final String keyAlgorithm = "AES";
        private final String charsetName = "UTF8";
        private final String secretKeyType = "PBKDF2WithHmacSHA1";
        private final String digestAlgorithm = "SHA1";

        public static Builder getDefaultBuilder(String key, String salt, byte[] iv) {
            Builder builder = new Builder();
            builder.key = key;
            builder.salt = salt;
            builder.iv = iv;
            return builder;
        }

        public Builder setBase64Mode(int base64Mode) {
            this.base64Mode = base64Mode;
            return this;
        }

        public Encryption build() throws NoSuchAlgorithmException {
            MessageDigest.getInstance(digestAlgorithm);
            SecretKeyFactory.getInstance(secretKeyType);
            return new Encryption(this);
        }
    }
}
