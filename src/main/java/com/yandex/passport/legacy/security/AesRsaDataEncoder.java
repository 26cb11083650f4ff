/*
 * Encrypts a copy of the bytes held since construction and returns the result as Base64 without
 * line breaks. The AES key comes from the password through PBKDF2, and a fresh 12-byte IV is drawn
 * for each call. AES-GCM encrypts the data, the IV is put in front of the ciphertext, and that
 * buffer is RSA-encrypted in chunks of 245 bytes. Any exception is logged and turns the result
 * into null.
 */
package com.yandex.passport.legacy.security;

import android.annotation.SuppressLint;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.legacy.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesRsaDataEncoder implements DataEncoder {

    private byte[] data;

    /**
     * Default key for the public constructor; in encrypt mode createRsaCipher decodes it from
     * Base64 as an X.509 public key.
     */
    private static final String KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvwkswHosrJGfD6i8YKPaaDb44UpnGPbv+RML+abzJ+mEZdSxop0pgJ" +
                    "FgenHcTwfI2tIBSQEhmxtRPAC5PIaMalat9mG0G3nQbG+UufHxlASqUoqVbfBpSC8m6CRsgeCwEt18VBR7xrrdLuBVHDAEjReNyMhf" +
                    "ETWLrE5SknMfBZhhm9wU18M8vKg5F8fa7gwwfsqzjNIYC/UGu8U1MOhg5pY8l3/Yyze6QaPU4ldr2Ui5zNN45GWuipfgaNlW9OmjmU" +
                    "IyfcRfT61OL7MqVoDl0pLaVSfnjfIGVhT1v9WR4zrGDUyF2XyKNFXvznnV0He2XSOLd9ATnz96zXF9MDvRvQIDAQAB";
    private final String base64Key;
    private final String password;

    public AesRsaDataEncoder(byte[] data, String password) {
        this(data, KEY, password);
    }

    @NonNull
    private byte[] doFinalInBlocks(@NonNull Cipher cipher, @NonNull byte[] in, int blockSize)
            throws BadPaddingException, IllegalBlockSizeException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int offset = 0;
        while (offset < in.length) {
            byte[] block = cipher.doFinal(in, offset, in.length < offset + blockSize ? in.length - offset : blockSize);
            os.write(block, 0, block.length);
            offset += blockSize;
        }
        return os.toByteArray();
    }

    private byte[] concat(byte[] first, byte[] second) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream(first.length + second.length);
        os.write(first);
        os.write(second);
        return os.toByteArray();
    }

    @SuppressLint("TrulyRandom")
    @NonNull
    private Cipher createAesCipher(int mode, byte[] iv) throws NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        // salt placeholder
        byte[] salt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        // Same password and salt always give the same 128-bit key after 198 iterations, so the IV
        // is the only per-call variation.
        final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        final SecretKey tmp = factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 198, 128));
        final SecretKeySpec key = new SecretKeySpec(tmp.getEncoded(), "AES");

        AlgorithmParameterSpec gcmSpec = createGcmParameterSpec(iv);

        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, key, gcmSpec);
        return cipher;
    }

    private byte[] generateRandomBytes(int len) {
        Random random = new SecureRandom();
        byte[] b = new byte[len];
        random.nextBytes(b);
        return b;
    }

    @NonNull
    private Cipher createRsaCipher(int mode) throws NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, InvalidKeyException {
        final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Encrypt mode reads base64Key as an X.509 public key; any other mode reads the same
        // string as a PKCS#8 private key.
        final Key key = mode == Cipher.ENCRYPT_MODE ?
                keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.NO_WRAP))) :
                keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(base64Key, Base64.NO_WRAP)));
        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher;
    }

    @Nullable
    private String encrypt(@NonNull byte[] data) {
        try {
            // GCM needs a new IV for each encryption under one key, and the key here is fixed by
            // the password.
            final byte[] iv = generateRandomBytes(12);

            // AES-128 GCM/PBKDF2
            final Cipher aesCipher = createAesCipher(Cipher.ENCRYPT_MODE, iv);
            final byte[] encryptedWithAes = aesCipher.doFinal(data);

            // RSA-2048
            final Cipher rsaCipher = createRsaCipher(Cipher.ENCRYPT_MODE);
            // With a 128-bit tag, 100 bytes of data become 116 bytes of AES output, and the IV
            // brings this to 128 bytes.
            final byte[] ivAndEncryptedData = concat(iv, encryptedWithAes);
            // 245 is the largest PKCS#1 v1.5 input for a 256-byte modulus, which is 256 minus 11
            // bytes of padding.
            final byte[] result = doFinalInBlocks(rsaCipher, ivAndEncryptedData, 245);

            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
            return null;
        }
    }

    private static AlgorithmParameterSpec createGcmParameterSpec(byte[] iv) {
        // A 128-bit tag makes the AES output 16 bytes longer than the input.
        return new GCMParameterSpec(128, iv, 0, iv.length);
    }

    /**
     * The copy keeps later changes to the caller's array from altering what encode encrypts.
     */
    private void storeData(byte[] inputData) {
        data = new byte[inputData.length];
        System.arraycopy(inputData, 0, data, 0, inputData.length);
    }

    /**
     * Because each call draws a new IV, repeated calls on the same data return different strings;
     * failure returns null.
     */
    @Override
    public String encode() {
        return encrypt(data);
    }

    AesRsaDataEncoder(byte[] inputData, String base64Key, String password) {
        storeData(inputData);
        this.base64Key = base64Key;
        this.password = password;
    }
}
