/*
 * Picks which QrAction list adapter to build from an experiment flag. Each injected dependency is
 * handed only to the adapter variant that takes it.
 */
package com.yandex.imagesearch.qr.ui

import androidx.recyclerview.widget.RecyclerView
import com.yandex.alicekit.core.experiments.ExperimentConfig
import com.yandex.alicekit.core.interfaces.Consumer
import com.yandex.images.ImageManager
import com.yandex.imagesearch.ImageSearchFlags
import com.yandex.imagesearch.ImageSearchIntentParameters
import javax.inject.Inject

class QrActionAdapterFactory @Inject constructor(private val experimentConfig: ExperimentConfig,
                                                 private val imageManager: ImageManager,
                                                 private val intentParameters: ImageSearchIntentParameters) {

    fun createAdapter(consumer: Consumer<QrAction>): QrActionAdapter<out RecyclerView.ViewHolder> =
            if (experimentConfig.isEnabled(ImageSearchFlags.qrScannerRedesignFlag)) QrActionAdapterSr(imageManager, consumer)
            else QrActionAdapterImpl(intentParameters.appearance, consumer)
}
