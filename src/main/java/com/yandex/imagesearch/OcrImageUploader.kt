/*
 * Uploads a photo of a travel card for number recognition. Images from a URI or the camera are
 * decoded or transformed on a computation thread with a 1024 limit passed in, JPEG-compressed,
 * then sent through the interactor on the io scheduler. The listener gets the bitmap and any error
 * on the main thread. On success the card number is saved to Prefs and returned to the hosting
 * activity as its result. Each new recognition disposes the previous subscription, and stop
 * disposes the current one.
 */
package com.yandex.imagesearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.util.Pair
import androidx.annotation.WorkerThread
import com.yandex.imagesearch.upload.ImageUploader
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import ru.yandex.rasp.interactors.TravelCardInteractor
import ru.yandex.rasp.ui.travelCards.TravelCard
import ru.yandex.rasp.util.BitmapUtils
import ru.yandex.rasp.util.preferences.Prefs
import timber.log.Timber

class OcrImageUploader(
    private val ocrInteractor: TravelCardInteractor,
    private val travelCard: TravelCard
) : ImageUploader {

    /**
     * Set through setListener; callbacks fired before it is set are dropped by the safe calls.
     */
    private var listener: ImageUploader.Listener? = null
    private var disposable: Disposable? = null

    override fun setListener(listener: ImageUploader.Listener) {
        this.listener = listener
    }

    private fun disposePending() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    @WorkerThread
    private fun notifyError(e: Exception) {
        // fromRunnable runs on the subscribeOn scheduler, so the listener is called on the main
        // thread even though the caller is a worker.
        Completable
            .fromRunnable {
                listener?.onFailure(e.message ?: "Something went wrong", e, null)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    @WorkerThread
    private fun notifyBitmap(bitmap: Bitmap) {
        Completable
            .fromRunnable { listener?.onBitmap(bitmap) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    @WorkerThread
    @Synchronized
    private fun recognize(bitmap: Bitmap) {
        disposePending()

        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        notifyBitmap(bitmap)

        // Kept so that the next recognize call or stop can dispose this request.
        disposable = ocrInteractor.recognizeCardNumber(outputStream, travelCard)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<String> { cardNumber ->
                    listener?.onActivity(com.yandex.alicekit.core.interfaces.Consumer<ImageSearchActivity> {
                        // Runs with the ImageSearchActivity once the listener supplies it: it
                        // stores the number for this card, then closes the screen with RESULT_OK
                        // and the number under EXTRA_RESULT_CARD_NUMBER.
                        Prefs.setTravelCardNumber(travelCard, cardNumber)
                        val data = Intent()
                        data.putExtra("EXTRA_RESULT_CARD_NUMBER", cardNumber)
                        it.setResult(Activity.RESULT_OK, data)
                        it.finish()
                    })
                },
                Consumer<Throwable> { e ->
                    Timber.e(e)
                    // A Throwable that is not an Exception is wrapped so that it fits
                    // notifyError's parameter type.
                    if (e is Exception) {
                        notifyError(e)
                    }
                    else {
                        notifyError(IllegalStateException(e))
                    }
                })
    }

    override fun uploadFromUri(context: Context, uri: Uri) {
        Completable
            .fromRunnable {
                // A null decode is reported as FileNotFoundException and ends the runnable without
                // recognizing.
                val bitmap = BitmapUtils.decodeFromUri(context, uri, 1024, 1024, Bitmap.Config.RGB_565) ?: run {
                    notifyError(FileNotFoundException())
                    return@fromRunnable
                }

                recognize(bitmap)
            }
            .subscribeOn(Schedulers.computation())
            .subscribe()
    }

    override fun uploadBitmap(bitmap: Bitmap) {
    }

    override fun uploadFromCamera(capturedImage: Pair<Bitmap, Matrix>) {
        Completable
            .fromRunnable {
                // Applies the camera matrix to the captured bitmap before recognition.
                recognize(BitmapUtils.transform(capturedImage.first, capturedImage.second, 1024))
            }
            .subscribeOn(Schedulers.computation())
            .subscribe()
    }

    override fun stop() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }
}
