/*
 * Downloads a QR code image with Picasso and saves it as a PNG in the app's cache directory,
 * returning either the saved file or a completion signal. loadQrCodeFile returns a file already at
 * the cache path without downloading, and otherwise goes through loadAndSave like cacheQrCode
 * does. loadBitmapSingle turns Picasso's callback Target into a Single through a PublishSubject,
 * and BitmapWrap catches a bitmap delivered during into(). pendingTargets holds each target until
 * its callback removes it.
 */
package ru.yandex.rasp.ticket

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import timber.log.Timber

class AeroexpressQrCodeLoader(private val context: Context) {
    // Keeps Picasso targets strongly referenced until their load finishes
    private val pendingTargets = mutableListOf<LoadImageTarget>()

    /**
     * The URL is inserted as given, so the result is "<cacheDir>/qr_codes/<qrCodeUrl>.png".
     */
    private fun buildCachePath(qrCodeUrl: String) = String.format(FILE_CACHE_PATTERN,
            context.cacheDir.path, qrCodeUrl)

    private fun loadBitmapSingle(url: String): Single<Bitmap> {
        val bitmapWrap = BitmapWrap()
        val loadImageTarget = LoadImageTarget(bitmapWrap)
        // Both memory policies are set, so Picasso's memory cache is neither read nor filled for
        // this image.
        Picasso.get().load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(loadImageTarget)
        // If into() delivered the bitmap at once, the subject has already completed and a later
        // subscriber would get nothing, so the wrapped bitmap is used and the target is not kept.
        return if (bitmapWrap.bitmap != null) Single.fromCallable { bitmapWrap.bitmap }
        else loadImageTarget.publishSubject.singleOrError()
                .onErrorResumeNext { e -> bitmapWrap.bitmap?.let { Single.just(it) } ?: Single.error<Bitmap>(e) }
                .also { pendingTargets.add(loadImageTarget) }
    }

    /**
     * Download and write both run on the IO scheduler, and a write exception turns the success
     * into an error.
     */
    private fun loadAndSave(url: String, path: String) = loadBitmapSingle(url)
                .subscribeOn(Schedulers.io())
                .doOnSuccess { writeBitmapToFile(it, path) }

    private fun writeBitmapToFile(bitmap: Bitmap, filePath: String) {
        val file = File(filePath)
        try {
            file.parent?.let {
                val parentDir = File(it)
                // If mkdirs fails, the FileOutputStream below throws and the catch block handles
                // it.
                if (!parentDir.isDirectory) {
                    //noinspection ResultOfMethodCallIgnored
                    parentDir.mkdirs()
                }
            }
            FileOutputStream(filePath).use { out ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw IOException("Bitmap compression failed")
                }
            }
        } catch (e: Exception) {
            // Write failures are logged, the partial file is removed and the Single fails.
            Timber.e(e)
            file.delete()
            throw e
        }
    }

    fun loadQrCodeFile(qrCodeUrl: String): Single<File> {
        val path = buildCachePath(qrCodeUrl)
        val file = File(path)
        // Only existence is checked; the file is not validated.
        return if (file.exists()) Single.just(file)
        else loadAndSave(qrCodeUrl, path).map { file }
    }

    fun cacheQrCode(qrCodeUrl: String): Completable {
        val path = buildCachePath(qrCodeUrl)
        // Always downloads and rewrites, even when the file already exists.
        return loadAndSave(qrCodeUrl, path).ignoreElement()
    }

    private class BitmapWrap {
        var bitmap: Bitmap? = null
    }

    private inner class LoadImageTarget(private val bitmapWrap: BitmapWrap) : Target {
        val publishSubject: PublishSubject<Bitmap> = PublishSubject.create()

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            // Removing the target before signalling releases it even if no one subscribes.
            pendingTargets.remove(this)
            publishSubject.onError(java.lang.Exception("Error loading map image", e))
        }

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            bitmapWrap.bitmap = bitmap
            // onNext followed by onComplete lets singleOrError emit this bitmap as its only value.
            publishSubject.onNext(bitmap)
            publishSubject.onComplete()
            pendingTargets.remove(this)
        }
    }

    companion object {
        private const val FILE_CACHE_PATTERN = "%s/qr_codes/%s.png"
    }
}
