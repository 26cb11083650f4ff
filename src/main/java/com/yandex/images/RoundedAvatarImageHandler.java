/*
 * Handles images flagged as rounded. It asks the handler manager to load the same url as a new
 * plain NetImage, then uses that result's bitmap or decodes its bytes at the requested size and
 * scale mode. Finally it paints a centred square crop of the bitmap as a circle onto a new
 * ARGB_8888 bitmap.
 */
package com.yandex.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.images.utils.ImageUtils;

import java.io.IOException;

/**
 * Serves images asked for as rounded: loads the plain image through the other handlers and cuts
 * it to a circle.
 */
class RoundedAvatarImageHandler extends NetImageHandler {

    @NonNull
    private final Context context;

    RoundedAvatarImageHandler(@NonNull Context context, @NonNull ImageHandlerManager imageHandlerManager) {
        super(imageHandlerManager);
        this.context = context;
    }

    @Override
    public boolean isAllowedOnNetwork(@Nullable NetworkInfo activeNetwork) {
        // Allowed on any network, including when no active network is given.
        return true;
    }

    @Override
    public boolean canHandle(@NonNull NetImage netImage) {
        return netImage.isRounded();
    }

    @Override
    @Nullable
    public Result loadImage(@NonNull NetImage netImage) throws IOException {
        // Without a manager there is nothing to load from, so no result is returned.
        if (imageHandlerManager == null) {
            return null;
        }
        // A new NetImage built from the url alone and handed back to the manager to fetch the
        // plain image.
        final Result source = imageHandlerManager.handle(new NetImage(netImage.getUrl()));
        // When the inner load yields nothing, this handler yields nothing too.
        if (source == null) {
            return null;
        }
        final Bitmap bitmap = source.getBitmap() != null
                ? source.getBitmap()
                : ImageUtils.decodeBitmap(source.getBytes(), netImage.getWidth(), netImage.getHeight(), netImage.getScaleMode());
        return new Result(round(bitmap));
    }

    @NonNull
    private static Bitmap round(@NonNull Bitmap source) {
        // The circle's diameter is the shorter side of the source.
        final int size = Math.min(source.getWidth(), source.getHeight());
        final Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the source so its middle square lands on the output. For a 300x200 source the
        // size is 200 and the shift is (-50, 0).
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // A circle centred in the square and touching all four edges. The corners outside it are
        // never painted, so they keep the new bitmap's transparent pixels.
        final float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }
}
