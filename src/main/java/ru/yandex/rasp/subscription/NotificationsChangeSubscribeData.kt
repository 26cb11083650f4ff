/*
 * Parcelable carrier for a subscription state, an optional info response, a new-subscription flag
 * and a schedule-changes state. writeToParcel and createFromParcel must handle the fields in the
 * same order; enums travel as their names and the flag as 1 or 0.
 */
package ru.yandex.rasp.subscription

import android.os.Parcel
import android.os.Parcelable
import ru.yandex.rasp.api.subscribeNotifications.SubscribeNotificationInfoResponse
import ru.yandex.rasp.interactors.ScheduleChangesState
import ru.yandex.rasp.model.helpers.SubscriptionState

data class NotificationsChangeSubscribeData @JvmOverloads constructor(
    val subscriptionState: SubscriptionState,
    val responseInfo: SubscribeNotificationInfoResponse?,
    var isNewSubscription: Boolean = false,
    val scheduleChangesState: ScheduleChangesState = ScheduleChangesState.EMPTY_CHANGES
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(subscriptionState.name)
            writeParcelable(responseInfo, flags)
            writeInt(if (isNewSubscription) 1 else 0)
            writeString(scheduleChangesState.name)
        }
    }

    class Creator : Parcelable.Creator<NotificationsChangeSubscribeData> {
        override fun createFromParcel(parcel: Parcel): NotificationsChangeSubscribeData =
            NotificationsChangeSubscribeData(
                SubscriptionState.valueOf(parcel.readString()!!),
                parcel.readParcelable(NotificationsChangeSubscribeData::class.java.classLoader),
                parcel.readInt() != 0,
                ScheduleChangesState.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<NotificationsChangeSubscribeData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationsChangeSubscribeData> = Creator()
    }
}
