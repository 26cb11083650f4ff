/*
 * Loads a ticket and renders its barcode off the main thread. Ticket info is subscribed to on the
 * io scheduler when the model is created. Each emitted ticket starts a chain that tries the
 * ticket's barcode encoders in order until one produces a bitmap. The result is posted to
 * `ticketInfoLiveData`, which the fragment observes. Both subscriptions are registered with
 * `addDisposable`.
 */
package ru.yandex.rasp.ui.tickets.cards

import android.content.res.Resources
import android.graphics.Bitmap
import android.view.WindowManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.movista.BarcodeEncoder
import ru.yandex.rasp.movista.BarcodeGenerator
import ru.yandex.rasp.movista.TicketUtils
import ru.yandex.rasp.ui.tickets.TicketInfo
import ru.yandex.rasp.util.AnalyticsUtil.SellingTicketEvents
import timber.log.Timber

class SimpleTicketCardViewModel(
    private val windowManager: WindowManager?,
    private val resources: Resources,
    suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor,
    ticketId: Int
) : BaseViewModel() {

    private val ticketInfoLiveData = MutableLiveData<TicketInfoModel>()

    fun getTicketInfoLiveData(): LiveData<TicketInfoModel> = ticketInfoLiveData

    init {
        addDisposable(
            suburbsTicketInfoInteractor
                .observeTicketInfo(ticketId)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { generateBarcodeBitmap(it) },
                    { Timber.e(it) }
                )
        )
    }

    private fun generateBarcodeBitmap(ticketInfo: TicketInfo) {
        // A ticket without a barcode format posts nothing for that emission.
        val barcode = ticketInfo.barcodeFormat ?: return
        val encoders = BarcodeEncoder.allEncoders(barcode)
        // An empty encoder list also posts nothing.
        if (encoders.isEmpty()) return

        var observable = Single.fromCallable { createBarcodeBitmap(ticketInfo, encoders.first()) }
            .observeOn(Schedulers.computation())

        // Each further encoder is tried when the previous one failed
        for (i in 1..encoders.lastIndex) {
            // Each `onErrorReturn` wraps the previous chain, so an error from the previous attempt
            // triggers the next encoder. With three encoders, a failure of the first tries the
            // second; if the second throws, the third is tried. An error from the last encoder
            // reaches the error callback below.
            observable = observable.onErrorReturn { e ->
                Timber.e(e)
                createBarcodeBitmap(ticketInfo, encoders[i])
            }
        }

        // `postValue` is used because these callbacks run on background threads.
        addDisposable(
            observable.subscribe(
                { result ->
                    ticketInfoLiveData.postValue(
                        TicketInfoModel(
                            ticketInfo, result.first, result.second.imageViewSize
                        )
                    )
                },
                { e ->
                    ticketInfoLiveData.postValue(
                        TicketInfoModel(
                            ticketInfo, null, encoders.first().imageViewSize
                        )
                    )
                    // On total failure the model still posts the ticket with a null bitmap and the
                    // first encoder's size, so the ticket is shown without a barcode.
                    Timber.e(e)
                }
            )
        )
    }

    /**
     * Throws when barcodes are missing, when the window manager is null or when the generator
     * returns null. These throws move the fallback chain on to the next encoder.
     */
    private fun createBarcodeBitmap(
        ticketInfo: TicketInfo,
        barcodeEncoder: BarcodeEncoder
    ): Pair<Bitmap, BarcodeEncoder> {
        val barcodes =
            requireNotNull(ticketInfo.barcodes) { "Bitmap is missing :( can't be null" }
        windowManager?.let {

            val mergedBarcodes = TicketUtils.mergeTicketBarcodes(null, barcodes)
            return BarcodeGenerator.generateBitmap(it, resources, mergedBarcodes, barcodeEncoder)
                ?.let { bitmap ->
                    SellingTicketEvents.reportBarcodeGenerated(barcodeEncoder)
                    bitmap to barcodeEncoder
                } ?: throw IllegalArgumentException("Bitmap is missing :( can't be null")

        } ?: throw IllegalArgumentException("Bitmap is missing :( can't be null")
    }

    /**
     * `bitmapMaxSize` comes from the encoder that produced the bitmap, or from the first encoder
     * on failure.
     */
    data class TicketInfoModel(
        val ticketInfo: TicketInfo,
        val bitmap: Bitmap?,
        val bitmapMaxSize: BarcodeEncoder.Size
    )
}
