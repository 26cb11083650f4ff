/*
 * Holds the application-wide Dagger component and caches one subcomponent per screen instance for
 * four kinds of screen. Each get method returns the cached subcomponent for that screen. On the
 * first request, it instead builds one from applicationComponent with a module wrapping the
 * screen, and stores it. The matching release removes the entry. Because the maps hold strong
 * references, a screen that never calls release stays reachable together with its component.
 */
package ru.yandex.rasp.dagger

import android.app.Application
import androidx.collection.ArrayMap
import ru.yandex.rasp.dagger.tripinfo.IChooseTariffScreen
import ru.yandex.rasp.dagger.tripinfo.TripInfoComponent
import ru.yandex.rasp.dagger.tripinfo.TripInfoModule
import ru.yandex.rasp.recognition.RecognitionActivity
import ru.yandex.rasp.recognition.RecognitionComponent
import ru.yandex.rasp.recognition.RecognitionModule
import ru.yandex.rasp.selling.IPaymentScreen
import ru.yandex.rasp.selling.PaymentComponent
import ru.yandex.rasp.selling.PaymentModule
import ru.yandex.rasp.ui.alarmclock.AlarmClockComponent
import ru.yandex.rasp.ui.alarmclock.AlarmClockModule
import ru.yandex.rasp.ui.alarmclock.IAlarmClockScreen

class Injector(application: Application) {

    /**
     * Built once when the Injector is constructed; every screen subcomponent is created from it.
     */
    private val applicationComponent: ApplicationComponent = DaggerApplicationComponent.builder()
        .androidApplicationModule(AndroidApplicationModule(application))
        .build()
    /**
     * ArrayMap finds keys by equals and hashCode, so each distinct screen object gets its own
     * component unless a screen type overrides equals.
     */
    private val recognitionComponents = ArrayMap<RecognitionActivity, RecognitionComponent>()
    private val alarmClockComponents = ArrayMap<IAlarmClockScreen, AlarmClockComponent>()
    private val tripInfoComponents = ArrayMap<IChooseTariffScreen, TripInfoComponent>()
    private val paymentComponents = ArrayMap<IPaymentScreen, PaymentComponent>()

    fun getApplicationComponent(): ApplicationComponent {
        return applicationComponent
    }

    /**
     * Repeated calls with the same screen return the same component instance until
     * releaseRecognitionComponent is called.
     */
    fun getRecognitionComponent(screen: RecognitionActivity): RecognitionComponent {
        var component = recognitionComponents[screen]
        if (component == null) {
            component = applicationComponent.createRecognitionComponent(RecognitionModule(screen))
            recognitionComponents[screen] = component
        }
        return component
    }

    fun releaseRecognitionComponent(screen: RecognitionActivity) {
        // Removing an absent screen does nothing; the next get for this screen builds a fresh
        // component.
        recognitionComponents.remove(screen)
    }

    fun getAlarmClockComponent(screen: IAlarmClockScreen): AlarmClockComponent {
        var component = alarmClockComponents[screen]
        if (component == null) {
            component = applicationComponent.createAlarmClockComponent(AlarmClockModule(screen))
            alarmClockComponents[screen] = component
        }
        return component
    }

    fun releaseAlarmClockComponent(screen: IAlarmClockScreen) {
        alarmClockComponents.remove(screen)
    }

    /**
     * Same lookup-or-create steps as the other get methods, keyed by the tariff screen.
     */
    fun getTripInfoComponent(screen: IChooseTariffScreen): TripInfoComponent {
        var component = tripInfoComponents[screen]
        if (component == null) {
            component = applicationComponent.createTripInfoComponent(TripInfoModule(screen))
            tripInfoComponents[screen] = component
        }
        return component
    }

    fun releaseTripInfoComponent(screen: IChooseTariffScreen) {
        tripInfoComponents.remove(screen)
    }

    fun getPaymentComponent(screen: IPaymentScreen): PaymentComponent {
        var component = paymentComponents[screen]
        if (component == null) {
            component = applicationComponent.createPaymentComponent(PaymentModule(screen))
            paymentComponents[screen] = component
        }
        return component
    }

    fun releasePaymentComponent(screen: IPaymentScreen) {
        paymentComponents.remove(screen)
    }
}
