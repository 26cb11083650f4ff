/*
 * Reads bought tickets from the ticket DAO on the io scheduler and downloads images to disk.
 * loadAndSaveBitmap fetches a URL with Picasso, bypassing its memory cache, and turns Picasso's
 * callback into a Single through a PublishSubject. It then writes the bitmap as a PNG on an io
 * thread. pendingTargets keeps each in-flight target referenced until its callback fires.
 */
package ru.yandex.rasp.interactors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.BoughtTicket;

import timber.log.Timber;

public class BoughtTicketInteractor {

    /**
     * A target is added in loadBitmap only when its bitmap was not delivered synchronously, and
     * each target removes itself in its own success or failure callback.
     */
    @NonNull
    private List<Target> pendingTargets = new ArrayList<>();

    @NonNull
    private final Context context;

    public BoughtTicketInteractor(@NonNull Context context) {
        this.context = context;
    }

    @WorkerThread
    private void saveBitmap(@NonNull Bitmap bitmap, @NonNull String path) {
        // Creates any missing parent directories, then writes the file. Every exception, including
        // an I/O failure, is only logged, so callers of loadAndSaveBitmap still receive the bitmap
        // when the save fails.
        File backgroundFile = new File(path);
        String parentPath = backgroundFile.getParent();
        try {
            if (parentPath != null) {
                File backgroundDir = new File(parentPath);
                if (!backgroundDir.isDirectory()) {
                    //noinspection ResultOfMethodCallIgnored
                    backgroundDir.mkdirs();
                }
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private @NonNull Single<Bitmap> loadBitmap(@NonNull String url) {
        BitmapWrap wrap = new BitmapWrap();
        PublishSubject<Bitmap> bitmapSubject = PublishSubject.create();

        LoadImageTarget target = new LoadImageTarget(wrap, bitmapSubject);
        Picasso.with(context).load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(target);

        // Picasso may deliver the bitmap synchronously
        if (wrap.bitmap != null) {
            // A PublishSubject does not replay. If onBitmapLoaded ran inside into(), the subject
            // has already completed, and a later subscriber to singleOrError would get a
            // NoSuchElementException instead of the bitmap.
            return Single.fromCallable(() -> wrap.bitmap);
        }

        // onBitmapLoaded calls onNext then onComplete, so this Single succeeds with that bitmap.
        // onBitmapFailed makes it fail instead.
        Single<Bitmap> result = bitmapSubject.singleOrError();
        // Keep a strong reference so the target is not garbage collected
        pendingTargets.add(target);
        return result;
    }

    @Nullable
    public Flowable<List<BoughtTicket>> getAllTickets() {
        // The DAO query is subscribed on the io scheduler, and the Flowable emits whatever lists
        // the DAO produces.
        return DaoProvider.getInstance().getTicketDao().getAllTickets().subscribeOn(Schedulers.io());
    }

    @NonNull
    public Single<List<BoughtTicket>> getTicketsByOrder(@NonNull String order) {
        return DaoProvider.getInstance().getTicketDao().getTicketsByOrderId(order).subscribeOn(Schedulers.io());
    }

    @NonNull
    public Single<Bitmap> loadAndSaveBitmap(@NonNull String requestUrl, @NonNull String saveUrl) {
        // observeOn moves the save off the thread Picasso delivers on. doOnSuccess runs the save
        // before the bitmap reaches the subscriber.
        return loadBitmap(requestUrl).observeOn(Schedulers.io())
                .doOnSuccess(bitmap -> saveBitmap(bitmap, saveUrl));
    }

    /**
     * A mutable holder that the target fills, which lets loadBitmap see a bitmap delivered during
     * into().
     */
    private static class BitmapWrap {
        @Nullable
        Bitmap bitmap;
    }

    private class LoadImageTarget implements com.squareup.picasso.Target {
        @NonNull
        private final BitmapWrap wrapper;
        @NonNull
        private final PublishSubject<Bitmap> subject;

        LoadImageTarget(@NonNull final BitmapWrap wrapper, @NonNull final PublishSubject<Bitmap> subject) {
            this.wrapper = wrapper;
            this.subject = subject;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The wrapper is filled before emitting so the synchronous check in loadBitmap can see
            // the bitmap.
            wrapper.bitmap = bitmap;
            subject.onNext(bitmap);
            subject.onComplete();
            pendingTargets.remove(this);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            pendingTargets.remove(this);
            subject.onError(new Exception("Error loading map image"));
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
