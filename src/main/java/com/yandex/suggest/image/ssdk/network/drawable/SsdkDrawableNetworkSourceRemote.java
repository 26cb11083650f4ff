/*
 * Downloads an image over the network and turns it into a drawable. fetchBitmap builds a
 * BitmapRequest from the parsed URL and runs it through an executor from the
 * RequestExecutorFactory. toDrawable wraps the bitmap with the context's resources. fetch joins
 * the two steps and reports every failure as ImageLoadingException.
 */
package com.yandex.suggest.image.ssdk.network.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.yandex.searchlib.network2.RequestExecutorFactory;
import com.yandex.suggest.image.ImageLoadingException;
import com.yandex.suggest.network.bitmap.BitmapRequest;
import com.yandex.suggest.network.bitmap.BitmapResponse;

class SsdkDrawableNetworkSourceRemote {
    @NonNull
    private final Context context;
    @NonNull
    private final RequestExecutorFactory requestExecutorFactory;

    SsdkDrawableNetworkSourceRemote(@NonNull final Context context,
                                    @NonNull final RequestExecutorFactory requestExecutorFactory) {
        this.context = context;
        this.requestExecutorFactory = requestExecutorFactory;
    }

    @NonNull
    private Bitmap fetchBitmap(@NonNull final String url) throws Exception {
        final BitmapRequest request = new BitmapRequest(Uri.parse(url));
        final Bitmap result = requestExecutorFactory.<BitmapResponse>get()
                .execute(request)
                .getBitmap();
        // A response that yields no bitmap is turned into an exception, so fetch never returns
        // null and the caller never caches an empty entry.
        if (result == null) {
            throw new IllegalStateException("Couldn't parse network response into a Bitmap");
        }
        return result;
    }

    @NonNull
    private Drawable toDrawable(@NonNull final Bitmap bitmap) {
        // Passing the context's resources lets BitmapDrawable scale the bitmap for the display
        // density.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @NonNull
    Drawable fetch(@NonNull final String url) throws ImageLoadingException {
        try {
            final Bitmap bitmap = fetchBitmap(url);
            return toDrawable(bitmap);
        } catch (Exception e) {
            throw new ImageLoadingException(e);
        }
    }
}
