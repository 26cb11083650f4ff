/*
 * Builds the image-search configuration for the travel-card recognition screen by giving it an
 * OcrImageUploader that holds the app's travel-card interactor and the card shown by that
 * activity.
 */
package com.yandex.imagesearch

import android.app.Activity
import ru.yandex.rasp.App
import ru.yandex.rasp.ui.travelCards.recognition.TravelCardOcrRecognitionActivity

class ImageSearchHost(private val activity: Activity) : ImageSearchHostSpec {

    override fun createConfiguration(): ImageSearchConfiguration {
        // The uploader needs the activity's travel card, so any other activity is rejected before
        // a configuration is built.
        if (activity !is TravelCardOcrRecognitionActivity) {
            throw ClassCastException("activity is not instance TravelCardOcrRecognitionActivity")
        }

        val app = App.from(activity)

        val interactor = app.applicationComponent.travelCardInteractor

        return ImageSearchConfiguration
            .Builder()
            .setUploader(OcrImageUploader(interactor, activity.getTravelCard()))
            .build()
    }
}
