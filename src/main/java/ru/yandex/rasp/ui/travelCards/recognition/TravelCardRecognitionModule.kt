/*
 * Supplies the recognition screen's dependencies from the activity it is built with. The travel
 * card comes from the activity's lazy property. That card picks which detector layouts are built,
 * and the factory receives the card and the detector list as Providers.
 */
package ru.yandex.rasp.ui.travelCards.recognition

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import javax.inject.Provider

import ru.yandex.rasp.permissions.CameraPermissionController
import ru.yandex.rasp.permissions.IPermissionController
import ru.yandex.rasp.ui.travelCards.TravelCard
import ru.yandex.rasp.util.PermissionHelper

@Module
class TravelCardRecognitionModule(private val activity: TravelCardRecognitionActivity) {

    /**
     * Providers let the factory resolve the card and detectors only when it actually needs them.
     */
    @Provides
    @TravelCardRecognitionScope
    fun provideViewModelFactory(
            travelCard: Provider<TravelCard>,
            detectors: Provider<List<Pair<CardTextRecognizer, CardDetectorProcessor>>>
    ): ViewModelProvider.Factory =
            TravelCardRecognitionViewModelFactory(travelCard, detectors)

    /**
     * Each pair's first number goes to CardTextRecognizer and its second to CardNumberRecognizer
     * inside a CardDetectorProcessor. TROIKA yields three pairs in the order (0,1), (3,4), (1,2);
     * every other card yields only (0,1).
     */
    @Provides
    @TravelCardRecognitionScope
    fun provideCardDetectors(context: Context, travelCard: TravelCard): List<Pair<CardTextRecognizer, CardDetectorProcessor>> {
        val cardWithOutlines = 0 to 1
        val cardWithoutOutlines = 1 to 2
        val cardBack = 3 to 4
        val layouts = when (travelCard) {
            TravelCard.TROIKA -> listOf(cardWithOutlines, cardBack, cardWithoutOutlines)
            else -> listOf(cardWithOutlines)
        }
        return layouts.map { Pair(CardTextRecognizer(context, it.first), CardDetectorProcessor(CardNumberRecognizer(travelCard, it.second))) }
    }

    @Provides
    @TravelCardRecognitionScope
    fun providePermissionController(permissionHelper: PermissionHelper): IPermissionController =
            CameraPermissionController(activity, permissionHelper)

    /**
     * Reads the activity's lazy card, so a missing extra throws here.
     */
    @Provides
    @TravelCardRecognitionScope
    fun provideTravelCard(): TravelCard = activity.currentTravelCard
}
