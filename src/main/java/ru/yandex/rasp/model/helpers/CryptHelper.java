/*
 * Encrypts and decrypts strings with an AES key that is kept in preferences only in RSA-wrapped
 * form, and computes MD5 hex digests. The constructor either unwraps the stored key through
 * RSAHelper or generates a new key and stores its wrapped form. It must therefore succeed before
 * encrypt or decrypt can work. Ciphertext travels as Base64 text without line breaks.
 */
package ru.yandex.rasp.model.helpers;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import ru.yandex.rasp.util.preferences.Prefs;

import timber.log.Timber;

public class CryptHelper {

    private SecretKey secretKey;
    private RSAHelper rsaHelper;
    private final String algorithm = "AES";
    private final String digestAlgorithm = "MD5";
    private final int keySize = 256;

    public CryptHelper(RSAHelper rsaHelper) {
        this.rsaHelper = rsaHelper;
        try {
            // On first run there is no stored value, so a fresh key is generated and saved. Later
            // runs unwrap the same key, which keeps earlier ciphertext decryptable.
            String encryptedKey = Prefs.Encrypted.getAesDecryptKey();
            if (encryptedKey == null) {
                secretKey = generateSecretKey();
                storeKey(secretKey);
            } else {
                // The stored string is the Base64 text produced by RSAHelper.encrypt, and
                // RSAHelper.decrypt Base64-decodes it before RSA decryption, so its bytes are
                // passed through unchanged.
                byte[] key = rsaHelper.decrypt(encryptedKey.getBytes());
                secretKey = new SecretKeySpec(key, algorithm);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private SecretKey generateSecretKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance(algorithm);
        keyGen.init(keySize);

        return keyGen.generateKey();
    }

    /**
     * Shared by encrypt and decrypt. A new Cipher is created on each call, so no cipher state
     * carries over between calls.
     */
    private byte[] crypt(byte[] data, int mode) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(mode, secretKey);

        return cipher.doFinal(data);
    }

    private void storeKey(SecretKey key) throws KeyStoreException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            UnrecoverableKeyException {
        byte[] encryptedKey = rsaHelper.encrypt(key.getEncoded());
        Prefs.Encrypted.setAesDecryptKey(new String(encryptedKey));
    }

    /**
     * Null or empty input returns null without touching the cipher. Otherwise the Base64 text is
     * decoded and decrypted, and the plaintext bytes become a string in the platform charset.
     */
    public String decrypt(String encryptedData) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (TextUtils.isEmpty(encryptedData)) {
            return null;
        }
        byte[] data = Base64.decode(encryptedData.getBytes(), Base64.NO_WRAP);

        return new String(crypt(data, Cipher.DECRYPT_MODE));
    }

    /**
     * Mirrors decrypt: the string's platform-charset bytes are encrypted and Base64-encoded
     * without wrapping, so decrypting the result with the same key gives back the input.
     */
    public String encrypt(String data) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        byte[] encryptedData = crypt(data.getBytes(), Cipher.ENCRYPT_MODE);
        byte[] base64Data = Base64.encode(encryptedData, Base64.NO_WRAP);

        return new String(base64Data);
    }

    public String md5Hex(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
            digest.update(data.getBytes());
            byte[] messageDigest = digest.digest();

            StringBuilder sb = new StringBuilder();

            for (byte b : messageDigest) {
                // Masking with 0xFF turns a signed byte into 0 to 255 before hex conversion, and
                // the loop pads each value to two digits. For example, byte -1 becomes "ff", and
                // byte 10 becomes "a", then "0a". A 16-byte MD5 digest therefore gives 32
                // characters.
                StringBuilder h = new StringBuilder(Integer.toHexString(b & 0xFF));
                while (h.length() < 2) {
                    h.insert(0, "0");
                }
                sb.append(h);
            }

            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
        }

        // Reached only when the digest algorithm is unavailable.
        return "";
    }
}
