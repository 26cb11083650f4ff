/*
 * Appends a client parameter to a URI or builder, then a signature over the resulting URI string.
 * The private key is assembled from the embedded parts and Base64-decoded, then used for an RSA
 * signature. The signature is Base64-encoded without line wraps. The class holds no state, so a
 * single shared instance is exposed.
 */
package ru.yandex.searchlib.deeplinking;

import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import ru.yandex.searchlib.util.Log;

/**
 * Signs a uri.
 *
 * <p>
 *     It appends client and signature params.
 * </p>
 */
class NaviUriSignDecorator implements UrlDecorator {

    private static final byte[][] keyParts = {
            // no key
    };

    @Nullable
    private static String signWithEmbeddedKey(@NonNull final String data) {
        // The parts are joined, in array order, into one buffer sized to their total length.
        int dataLen = 0;
        for (byte[] keyPart : keyParts) {
            dataLen += keyPart.length;
        }
        byte[] data64 = new byte[dataLen];
        int offset = 0;
        for (byte[] keyPart : keyParts) {
            System.arraycopy(keyPart, 0, data64, offset, keyPart.length);
            offset += keyPart.length;
        }
        byte[] dataDecoded;
        // The joined and decoded buffers are zero-filled in finally blocks, so the key bytes are
        // wiped after use even if decoding or signing throws.
        try {
            dataDecoded = Base64.decode(data64, Base64.DEFAULT);
        } finally {
            Arrays.fill(data64, (byte) 0);
        }
        try {
            return signWithKey(data, dataDecoded);
        } finally {
            Arrays.fill(dataDecoded, (byte) 0);
        }
    }

    @Nullable
    private static String signWithKey(@NonNull final String data, @NonNull final byte[] key) {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            byte[] signature;
            Signature sig = Signature.getInstance("");
            sig.initSign(factory.generatePrivate(new PKCS8EncodedKeySpec(key)));
            sig.update(data.getBytes());
            signature = sig.sign();
            return Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (final Exception e) {
            Log.e("[SL:NaviUriSigner]", "Signature generation failed!", e);
            return null;

        }
    }

    @Nullable
    @Override
    public Uri decorateUri(@Nullable final Uri src) {
        // A null input is returned as null.
        if (null == src) {
            return null;
        }
        Uri.Builder builder = src.buildUpon();
        decorateBuilder(builder);
        return builder.build();
    }

    @NonNull
    @Override
    public Uri.Builder decorateBuilder(@NonNull final Uri.Builder builder) {
        builder.appendQueryParameter("client", "008");
        // The signature covers the full URI text, including the client parameter appended just
        // before, so these two steps must stay in this order. The signature parameter goes last
        // and is added only when signing succeeded.
        String signature = signWithEmbeddedKey(builder.toString());
        if (null != signature) {
            builder.appendQueryParameter("signature", signature);
        }
        return builder;
    }

    static final UrlDecorator INSTANCE = new NaviUriSignDecorator();

    private NaviUriSignDecorator() {
    }

}
