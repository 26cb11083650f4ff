/*
 * Exposes debug toggles to the app through the DebugFeatureManager interface and leaves storage to
 * DebugFeatureLocalRepository. Several flags combine the local toggle with a Prefs flag by OR, so
 * either source can switch them on. The string setters turn empty input into null before storing
 * it.
 */
package ru.yandex.rasp.debugfeature

import ru.yandex.rasp.core.debugtoggle.DebugFeatureManager
import ru.yandex.rasp.util.preferences.Prefs

class DebugFeatureManagerImpl(
    private val debugFeatureLocalRepository: DebugFeatureLocalRepository
): DebugFeatureManager {

    /**
     * True when the local troika-banner toggle or Prefs.isTroikaBannerEnabled is on.
     */
    override fun isDebugMenuEnabled(): Boolean {
        return debugFeatureLocalRepository.isTroikaBanner || Prefs.isTroikaBannerEnabled
    }

    /**
     * Mirrors the unsafe-mode toggle, which reads true until false is stored.
     */
    override fun isDebugFeatureOverridden(): Boolean {
        return debugFeatureLocalRepository.isUnsafeMode
    }

    fun applyFeatures(value: List<DebugFeature>) {
        debugFeatureLocalRepository.applyFeatures(value)
    }

    /**
     * Returns the repository's cached list, whose items the caller may change before passing them
     * to applyFeatures.
     */
    fun getFeatureList(): List<DebugFeature> {
        return debugFeatureLocalRepository.featureList
    }

    val isDrive: Boolean
        get() = debugFeatureLocalRepository.isDrive

    val isMusic: Boolean
        get() = debugFeatureLocalRepository.isMusic

    val isCameraLibrary: Boolean
        get() = debugFeatureLocalRepository.isCameraLibrary

    val isGooglePay: Boolean
        get() = debugFeatureLocalRepository.isGooglePay

    /**
     * When the Prefs flag is on, switching the local toggle off does not disable this, and the
     * same holds for the SBP and fintech flags below.
     */
    val isTrains: Boolean
        get() = debugFeatureLocalRepository.isTrains || Prefs.isTrainSearchRemoteFlagEnabled

    val isTrainsDebugCookies: Boolean
        get() = debugFeatureLocalRepository.isTrainsDebugCookies

    val isVtbDiscount: Boolean
        get() = debugFeatureLocalRepository.isVtbDiscount

    val isAdfoxDebug: Boolean
        get() = debugFeatureLocalRepository.isAdfoxDebug

    val isSbp: Boolean
        get() = debugFeatureLocalRepository.isSbp || Prefs.isSbpAvailable

    val isSbpNewToken: Boolean
        get() = debugFeatureLocalRepository.isSbpNewToken || Prefs.isNewSbpTokenAvailable

    val isSbpToken: Boolean
        get() = debugFeatureLocalRepository.isSbpToken || Prefs.isSbpTokenAvailable

    val isFintechSdk: Boolean
        get() = debugFeatureLocalRepository.isFintechSdk || Prefs.isFintechSdkEnabled

    /**
     * Returns -1 when nothing has been stored.
     */
    fun getLocationCacheLifetime(): Int {
        return debugFeatureLocalRepository.locationCacheLifetime
    }

    fun setLocationCacheLifetime(value: Int) {
        debugFeatureLocalRepository.locationCacheLifetime = value
    }

    /**
     * An empty string becomes null, which removes the stored key, so getUpdaterUrl returns null
     * afterwards; the token setters below behave the same way.
     */
    fun setUpdaterUrl(value: String?) {
        debugFeatureLocalRepository.updaterUrl = if (value.isNullOrEmpty()) null else value
    }

    fun getUpdaterUrl(): String? {
        return debugFeatureLocalRepository.updaterUrl
    }

    /**
     * Returns -1 rather than null when no code is stored or when null was set.
     */
    fun getUpdaterVersionCode(): Long? {
        return debugFeatureLocalRepository.updaterVersionCode
    }

    fun setUpdaterVersionCode(value: Long?) {
        debugFeatureLocalRepository.updaterVersionCode = value
    }

    fun getSellingPaymentToken(): String? {
        return debugFeatureLocalRepository.sellingPaymentToken
    }

    fun setSellingPaymentToken(value: String?) {
        debugFeatureLocalRepository.sellingPaymentToken = if (value.isNullOrEmpty()) null else value
    }

    fun getSellingSuburbanToken(): String? {
        return debugFeatureLocalRepository.sellingSuburbanToken
    }

    fun setSellingSuburbanToken(value: String?) {
        debugFeatureLocalRepository.sellingSuburbanToken = if (value.isNullOrEmpty()) null else value
    }
}
