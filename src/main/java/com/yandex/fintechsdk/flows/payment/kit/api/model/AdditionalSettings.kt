/*
 * Holds optional settings that tune the payment kit and carries them across Android parcels.
 * Callers build an instance through the nested Builder, and PaymentFactory passes its theme to the
 * theme storage when it creates the kit. writeToParcel and CREATOR.createFromParcel work as a
 * pair: each field is written and read in the same fixed order. Every nullable field that is not a
 * plain string is preceded by an int flag, 0 for null and 1 for present. Changing the order or a
 * flag in one method without the other shifts every later read.
 */
package com.yandex.fintechsdk.flows.payment.kit.api.model

import android.os.Parcel
import android.os.Parcelable
import com.yandex.fintechsdk.entities.theme.Theme
import java.util.LinkedHashMap

class AdditionalSettings(
    val currency: String?,
    val enableDebranding: Boolean?,
    val integrationInfo: IntegrationInfo?,
    val integrationProfileId: String?,
    val params: Map<String, String?>?,
    val partition: String?,
    val paymentTo: String?,
    val pos: String?,
    val redirectURLForSbpTokenBinding: String?,
    val regionId: Int,
    val showFailureScreen: Boolean,
    val showSuccessScreen: Boolean,
    val spanId: String?,
    val theme: Theme?,
    val traceId: String?,
) : Parcelable {

    /**
     * Starts with regionId 225, both result screens shown and everything else null. Only
     * debranding, the two screen flags and the theme have setters, so the other fields keep these
     * defaults when built here.
     */
    class Builder {

        private var currency: String? = null
        private var enableDebranding: Boolean? = null
        private var integrationInfo: IntegrationInfo? = null
        private var integrationProfileId: String? = null
        private var params: MutableMap<String, String?>? = null
        private var partition: String? = null
        private var paymentTo: String? = null
        private var pos: String? = null
        private var redirectURLForSbpTokenBinding: String? = null
        private var regionId: Int = 225
        private var showFailureScreen: Boolean = true
        private var showSuccessScreen: Boolean = true
        private var spanId: String? = null
        private var theme: Theme? = null
        private var traceId: String? = null

        fun build() = AdditionalSettings(
            currency,
            enableDebranding,
            integrationInfo,
            integrationProfileId,
            params,
            partition,
            paymentTo,
            pos,
            redirectURLForSbpTokenBinding,
            regionId,
            showFailureScreen,
            showSuccessScreen,
            spanId,
            theme,
            traceId
        )

        fun setEnableDebranding(enableDebranding: Boolean) = apply { this.enableDebranding = enableDebranding }

        fun setShowFailureScreen(showFailureScreen: Boolean) = apply { this.showFailureScreen = showFailureScreen }

        fun setShowSuccessScreen(showSuccessScreen: Boolean) = apply { this.showSuccessScreen = showSuccessScreen }

        fun setTheme(theme: Theme) = apply { this.theme = theme }
    }

    companion object {

        private val DEFAULT = Builder().build()

        @JvmField
        val CREATOR = object : Parcelable.Creator<AdditionalSettings> {
            override fun createFromParcel(parcel: Parcel): AdditionalSettings {
                // Named arguments are evaluated in the order written, so this listing must follow
                // the write order in writeToParcel exactly.
                return AdditionalSettings(
                    currency = parcel.readString(),
                    enableDebranding = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    integrationInfo = if (parcel.readInt() == 0) null else IntegrationInfo.CREATOR.createFromParcel(parcel),
                    integrationProfileId = parcel.readString(),
                    params = if (parcel.readInt() == 0) null else run {
                        // A present map is stored as its entry count followed by alternating keys
                        // and values. For example, the map {a=1} arrives as the flag 1, the size
                        // 1, then "a" and "1".
                        val size = parcel.readInt()
                        val map = LinkedHashMap<String, String?>(size)
                        // Keys must be non-null or !! throws, while values may be null. The
                        // LinkedHashMap keeps the entries in the order they were written.
                        repeat(size) { map[parcel.readString()!!] = parcel.readString() }
                        map
                    },
                    partition = parcel.readString(),
                    paymentTo = parcel.readString(),
                    pos = parcel.readString(),
                    redirectURLForSbpTokenBinding = parcel.readString(),
                    regionId = parcel.readInt(),
                    showFailureScreen = parcel.readInt() != 0,
                    showSuccessScreen = parcel.readInt() != 0,
                    spanId = parcel.readString(),
                    theme = if (parcel.readInt() == 0) null else Theme.valueOf(parcel.readString()!!),
                    traceId = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AdditionalSettings?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currency)
        // A nullable Boolean takes two ints: true is written as 1, 1, and null as a single 0.
        // createFromParcel mirrors this with two readInt calls.
        if (enableDebranding == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (enableDebranding) 1 else 0)
        }
        if (integrationInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object is written inline, so the field order of IntegrationInfo becomes
            // part of this layout.
            integrationInfo.writeToParcel(dest, flags)
        }
        dest.writeString(integrationProfileId)
        if (params == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes first so the reader knows how many key-value pairs follow.
            dest.writeInt(params.size)
            params.forEach { (k, v) ->
                dest.writeString(k)
                dest.writeString(v)
            }
        }
        dest.writeString(partition)
        dest.writeString(paymentTo)
        dest.writeString(pos)
        dest.writeString(redirectURLForSbpTokenBinding)
        dest.writeInt(regionId)
        // Non-null Booleans are stored as 1 or 0 with no presence flag.
        dest.writeInt(if (showFailureScreen) 1 else 0)
        dest.writeInt(if (showSuccessScreen) 1 else 0)
        dest.writeString(spanId)
        if (theme == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The theme is stored by enum name. Reading uses Theme.valueOf, which throws
            // IllegalArgumentException if that name is missing from Theme.
            dest.writeString(theme.name)
        }
        dest.writeString(traceId)
    }
}
