/*
 * Holds the state of an animated background screen in LiveData fields: a bitmap, a color, a title
 * and a load state. loadNextBackground asks the repository for the background that follows
 * currentSource and stores the new id, so the next call moves on again. It then posts the color
 * and title, and only after that loads and posts the bitmap. Because it uses postValue, it can run
 * on a worker thread. The static helpers give draw offsets for an image scaled to 1.4 times the
 * screen.
 */
package com.yandex.passport.internal.ui.domik.background;

import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.internal.ui.base.BaseViewModel;

public class BackgroundViewModel extends BaseViewModel {
    @NonNull
    final BackgroundRepository backgroundRepository;
    @NonNull
    final PassportTheme theme;
    @NonNull
    final MutableLiveData<Bitmap> bitmap = new MutableLiveData<>();
    @NonNull
    final MutableLiveData<Integer> colorValue = new MutableLiveData<>();
    @NonNull
    public final MutableLiveData<String> title = new MutableLiveData<>();

    /**
     * Id of the background loaded last, handed back to getNextBackground so the repository can
     * pick the one that follows; null until the first load.
     */
    @Nullable
    String currentSource;

    @NonNull
    MutableLiveData<Integer> loadState = new MutableLiveData<>();

    BackgroundViewModel(@NonNull BackgroundRepository backgroundRepository, @NonNull PassportTheme theme) {
        this.backgroundRepository = backgroundRepository;
        this.theme = theme;
        // Observers see white and a load state of 0 before any background is loaded.
        colorValue.setValue(Color.WHITE);
        loadState.setValue(0);
    }

    /**
     * Centers an image 1.4 times the screen height by shifting it up by half the overflow; for y =
     * 1000 the image is 1400 tall and the result is -(1400 - 1000) / 2 = -200.
     */
    public static float getBaseOffset(@NonNull Point screen) {
        float y = screen.y;
        return -(y * 1.4f - y) / 2.0f;
    }

    /**
     * Смещение видимой части фоновой картинки при анимации.
     */
    public static float getShiftOffset(@NonNull Point screen, int animationValue) {
        // Each animation step moves the image by 5% of its width, which is 1.4 screens; for
        // screen.x = 1000 and animationValue = 2 the shift is -2 * 0.05 * 1400 = -140.
        return -animationValue * 0.05f * (screen.x * 1.4f);
    }

    /**
     * Loads the next background and posts its color, title and bitmap.
     */
    static void loadNextBackground(BackgroundViewModel model) {
        BackgroundRepository.Background background =
                model.backgroundRepository.getNextBackground(model.theme, model.currentSource);
        // Recorded before the bitmap loads, so a failed load still advances the sequence.
        model.currentSource = background.id;
        // A missing color posts -1, which as an ARGB int is opaque white; a string
        // Color.parseColor cannot read throws IllegalArgumentException before the title or bitmap
        // is posted.
        model.colorValue.postValue(background.color == null ? -1 : Color.parseColor(background.color));
        model.title.postValue(background.title);
        MutableLiveData<Bitmap> bitmapData = model.bitmap;
        BackgroundRepository repository = model.backgroundRepository;
        Bitmap loaded;
        // The bitmap is loaded synchronously after the color and title were posted, so observers
        // get those first; an unknown source throws after they were already posted.
        switch (background.source) {
            case LOCAL:
                loaded = repository.loadLocalBitmap(background);
                break;
            case REMOTE:
                loaded = repository.loadRemoteBitmap(background);
                break;
            default:
                throw new IllegalStateException("Unsupported background source");
        }
        bitmapData.postValue(loaded);
    }
}
