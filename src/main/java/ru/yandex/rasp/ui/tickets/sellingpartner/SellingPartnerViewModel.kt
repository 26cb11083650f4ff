/*
 * Loads one selling partner by code from the local repository and turns it into table rows for the
 * fragment. The subscription starts in init and posts to partners, which getPartners exposes
 * read-only. A found partner yields its own requisite rows followed by a fixed service-provider
 * block chosen by its code. Errors and completion post an empty list.
 */
package ru.yandex.rasp.ui.tickets.sellingpartner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.yandex.rasp.R
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.data.model.SellingPartner
import ru.yandex.rasp.selling.SellingPartnerLocalRepository
import ru.yandex.rasp.ui.tickets.adapters.TableBaseItem
import ru.yandex.rasp.ui.tickets.adapters.TableHeaderItem
import ru.yandex.rasp.ui.tickets.adapters.TwoColsItem
import timber.log.Timber

class SellingPartnerViewModel(
        sellingPartnerLocalRepository: SellingPartnerLocalRepository,
        sellingPartnerCode: String): BaseViewModel() {

    companion object {
        private const val AEROEXPRESS_ORIGIN_CODE = "aeroexpress"
    }

    private val partners = MutableLiveData<List<TableBaseItem>>()

    /**
     * postValue lets the callbacks deliver results from any thread. The subscription is handed to
     * addDisposable of BaseViewModel.
     */
    init {
        addDisposable(
                sellingPartnerLocalRepository.getPartnerByCode(sellingPartnerCode)
                        .subscribe({ sellingPartner ->
                            partners.postValue(buildPartnerItems(sellingPartner) + itemsFor(sellingPartner.code))
                        }, { throwable ->
                            Timber.e(throwable)
                            // Error and completion both post an empty list, so the fragment leaves
                            // its progress state and shows the default placeholder.
                            partners.postValue(emptyList())
                        }, {
                            partners.postValue(emptyList())
                        })
        )
    }

    fun getPartners(): LiveData<List<TableBaseItem>> = partners

    // Service provider details shown below the partner's own requisites
    private fun itemsFor(code: String): List<TableBaseItem> =
            if (code == AEROEXPRESS_ORIGIN_CODE) aeroexpressItems() else verticalsItems()

    /**
     * listOfNotNull drops the rows whose field is null, while both headers are always present and
     * a null title becomes an empty string. Example: a partner with ogrn and address but no
     * workTime gives 4 rows, and adding the 4 service rows makes 8.
     */
    private fun buildPartnerItems(sellingPartner: SellingPartner): List<TableBaseItem> = listOfNotNull(
            TableHeaderItem(R.string.partner_data_requisites_title_text),
            TableHeaderItem(R.string.partner_title_format, sellingPartner.title ?: ""),
            sellingPartner.ogrn?.let { TwoColsItem(R.string.partner_data_ogrn_title_text, it) },
            sellingPartner.address?.let { TwoColsItem(R.string.partner_data_address_text, it) },
            sellingPartner.workTime?.let { TwoColsItem(R.string.partner_data_work_time_title_text, it) }
    )

    /**
     * Fixed rows from string resources, used only when the code equals AEROEXPRESS_ORIGIN_CODE.
     */
    private fun aeroexpressItems(): List<TableBaseItem> = listOf(
            TableHeaderItem(R.string.yandex_service_default_provides_title),
            TwoColsItem(R.string.partner_data_ogrn_title_text, R.string.yandex_service_default_provides_ogrn),
            TwoColsItem(R.string.partner_data_address_text, R.string.yandex_service_default_provides_address),
            TwoColsItem(R.string.partner_data_work_time_title_text, R.string.yandex_service_default_provides_work_time)
    )

    private fun verticalsItems(): List<TableBaseItem> = listOf(
            TableHeaderItem(R.string.yandex_service_verticals_provides_title),
            TwoColsItem(R.string.partner_data_ogrn_title_text, R.string.yandex_service_verticals_provides_ogrn),
            TwoColsItem(R.string.partner_data_address_text, R.string.yandex_service_verticals_provides_address),
            TwoColsItem(R.string.partner_data_work_time_title_text, R.string.yandex_service_verticals_provides_work_time)
    )

}
