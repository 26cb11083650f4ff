/*
 * Keeps an RSA key pair in the Android key store under a fixed alias and uses it to encrypt and
 * decrypt small byte arrays, with ciphertext carried as Base64. The constructor loads the store
 * and creates the pair if it is missing. encrypt uses the public key from the pair's certificate,
 * and decrypt uses the private key. A failure in the constructor is only printed, leaving keyStore
 * null.
 */
package ru.yandex.rasp.model.helpers;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import ru.yandex.rasp.R;

public class RSAHelper {

    /**
     * The alias names the entry both when the pair is generated and when keys are looked up.
     * Changing it leaves the existing pair, and any data wrapped with it, unreachable.
     */
    private final String alias = "com.yandex.trains";
    private final String keyStoreType = "AndroidKeyStore";
    /**
     * PKCS#1 v1.5 padding limits one doFinal call to an input shorter than the key size in bytes
     * minus 11.
     */
    private final String transformation = "RSA/ECB/PKCS1Padding";
    private KeyStore keyStore;

    public RSAHelper(Context context) {
        try {
            this.keyStore = loadOrCreateKeyStore(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private KeyStore loadOrCreateKeyStore(Context context)
            throws IOException,
            InvalidAlgorithmParameterException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            CertificateException {

        // The resource string is a format pattern; the alias is placed into it to build the
        // certificate subject name.
        String principalName = String.format(
                context.getString(R.string.x500_principal_name_format),
                alias
        );

        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // The Android key store is loaded without an input stream; load(null) just initialises it
        // for use.
        keyStore.load(null);
        // Generation runs only when the alias is missing, so existing keys survive restarts.
        // generateKeyPair writes the pair into the store itself, so the returned pair is not kept.
        if (!keyStore.containsAlias(alias)) {

            KeyPairGenerator generator = KeyPairGenerator.getInstance(
                    "RSA",
                    keyStoreType
            );

            // Dates should be valid during 5 years.
            Calendar currentDate = Calendar.getInstance(Locale.getDefault());
            Calendar endDate = Calendar.getInstance(Locale.getDefault());
            endDate.add(Calendar.YEAR, 5);

            // The generated certificate gets serial number 1 and a validity window from now to
            // five years ahead. encrypt later reads its public key.
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(new X500Principal(principalName))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(currentDate.getTime())
                    .setEndDate(endDate.getTime())
                    .build();

            generator.initialize(spec);
            generator.generateKeyPair();
        }

        return keyStore;
    }

    private byte[] decryptWithKey(PrivateKey key, byte[] data)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key);

        return cipher.doFinal(data);
    }

    private byte[] encryptWithKey(PublicKey key, byte[] data)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);

        return cipher.doFinal(data);
    }


    /**
     * Null or empty input returns null. A fresh key store instance is loaded here instead of using
     * the field. The input is treated as Base64 text, decoded with DEFAULT flags to match
     * encrypt's output, then RSA-decrypted. A missing private key also yields null.
     */
    public byte[] decrypt(byte[] data)
            throws IOException,
            InvalidKeyException,
            KeyStoreException,
            NoSuchAlgorithmException,
            UnrecoverableKeyException,
            CertificateException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        if (data == null || data.length == 0) {
            return null;
        }

        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(null);
        PrivateKey key = (PrivateKey) keyStore.getKey(alias, null);
        if (key != null) {
            byte[] inputBytes = Base64.decode(data, Base64.DEFAULT);

            return decryptWithKey(key, inputBytes);
        }

        return null;
    }

    public byte[] encrypt(byte[] data)
            throws InvalidKeyException,
            KeyStoreException,
            NoSuchAlgorithmException,
            UnrecoverableKeyException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        if (data == null || data.length == 0) {
            return null;
        }

        // The private key lookup only checks that the pair exists; encryption itself uses the
        // certificate's public key. The result is Base64 with DEFAULT flags, which may contain
        // line breaks that decrypt's decoder accepts.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
        if (privateKey == null) {
            return null;
        }

        PublicKey publicKey = keyStore.getCertificate(alias).getPublicKey();
        byte[] encryptedData = encryptWithKey(publicKey, data);
        return Base64.encode(encryptedData, Base64.DEFAULT);
    }
}
