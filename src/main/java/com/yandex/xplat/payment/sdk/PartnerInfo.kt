package com.yandex.xplat.payment.sdk

import android.os.Parcelable
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem
import kotlinx.parcelize.Parcelize

/**
 * Информация о партнерском контексте
 */
@Parcelize
class PartnerInfo(
    /**
     * Признак того, что контекст обоюдно партнерский (пользователю известно о партнерстве)
     */
    val isYbCard: Boolean,
    /**
     * Признак того, что пользователь является владельцем партнерской карты
     */
    val isYbCardOwner: Boolean,
    /**
     * Тип партнерской карты
     */
    val ybCardType: YBCardType?
): Parcelable {
    companion object {
        fun parse(json: JSONItem): Result<PartnerInfo> {
            return decodeJSONItem(json, ::parsePartnerInfo)
        }

        private fun parsePartnerInfo(json: JSONItem): PartnerInfo {
            val dict = json.requireMap()

            val isYbCard = dict.tryGetBoolean("is_yb_card")
            val isYbCardOwner = dict.tryGetBoolean("is_yb_card_owner")
            // Labels are optional; without the array the card type is null.
            val labels = dict.getArray("yb_card_labels")
            // The first label parseYBCardType recognises wins and unknown labels are skipped; no
            // recognised label gives null. A non-string label throws in requireString.
            val ybCardType = labels?.filter { parseYBCardType(it.requireString().value) != null }
                ?.map { parseYBCardType(it.requireString().value) }?.getOrNull(0)

            return PartnerInfo(isYbCard, isYbCardOwner, ybCardType)
        }
    }
}
