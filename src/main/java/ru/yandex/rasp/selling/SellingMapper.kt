/*
 * Turns selling API responses into local partner and tariff models, skipping entries that lack the
 * fields the models need. Both public mappers build a new list in input order and return only the
 * entries that pass their check. Tariff types go through a private lookup that treats a missing
 * type as usual.
 */
package ru.yandex.rasp.selling

import ru.yandex.rasp.data.model.SellingPartner
import ru.yandex.rasp.data.model.SellingTariff
import ru.yandex.rasp.data.model.TariffType
import ru.yandex.rasp.data.model.TariffTypeCode
import ru.yandex.rasp.model.SellingPartnerResponse
import ru.yandex.rasp.model.SellingTariffResponse

object SellingMapper {

    /**
     * Keeps only responses with a non-null, non-empty code; for example, codes "a", "" and null
     * give a one-element list.
     */
    @JvmStatic
    public fun mapPartners(sellingPartnerResponses: List<SellingPartnerResponse>): List<SellingPartner> {
        val partners = ArrayList<SellingPartner>()
        sellingPartnerResponses.forEach { partnerResponse ->
            val code = partnerResponse.code
            val partner: SellingPartner? = if (!code.isNullOrEmpty()) SellingPartner(
                code = code,
                title = partnerResponse.title,
                provider = partnerResponse.provider,
                workTime = partnerResponse.workTime,
                ogrn = partnerResponse.ogrn,
                address = partnerResponse.address
            ) else null
            partner?.let { partners.add(partner) }
        }

        return partners
    }

    @JvmStatic
    public fun mapTariffs(sellingTariffResponses: List<SellingTariffResponse>): List<SellingTariff> {
        val tariffs = ArrayList<SellingTariff>()
        // A tariff is kept only when both bookData and provider are present, so a response lacking
        // either is silently dropped and never reaches the caller.
        sellingTariffResponses.forEach { tariffResponse ->
            val tariff: SellingTariff? = if (tariffResponse.bookData != null &&
                tariffResponse.provider != null) {
                SellingTariff(
                    name = tariffResponse.name,
                    type = mapTariffType(tariffResponse.type),
                    partner = tariffResponse.partner,
                    provider = tariffResponse.provider,
                    description = tariffResponse.description,
                    bookData = tariffResponse.bookData,
                    validFromDate = tariffResponse.validFromDate,
                    validUntilDate = tariffResponse.validUntilDate,
                    price = tariffResponse.price,
                    idInTrip = tariffResponse.id,
                    discountKey = tariffResponse.discountKey
                )
            } else null
            tariff?.let { tariffs.add(it) }
        }

        return tariffs
    }

    /**
     * A null type falls back to USUAL; the when is used as an expression, so adding a TariffType
     * constant fails compilation until it gets a branch here.
     */
    private fun mapTariffType(tariffType: TariffType?): TariffTypeCode {
        return when (tariffType) {
            null, TariffType.USUAL -> TariffTypeCode.USUAL
            TariffType.EXPRESS -> TariffTypeCode.EXPRESS
            TariffType.AEROEXPRESS -> TariffTypeCode.AEROEXPRESS
            TariffType.LASTOCHKA -> TariffTypeCode.LASTOCHKA
            TariffType.COMFORT -> TariffTypeCode.COMFORT
        }
    }
}
