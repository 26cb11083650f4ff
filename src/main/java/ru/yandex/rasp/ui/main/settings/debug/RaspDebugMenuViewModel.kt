/*
 * Backs a debug menu that picks a host for five network host providers, toggles debug features and
 * edits several debug values. Each host list is a LiveData of CheckableItem built by postHosts,
 * with the chosen host checked. Choices, the testing flag and feature toggles stay in memory until
 * applySettings writes them to the providers, the feature manager and Prefs. init posts every
 * list, so observers see the current state right after creation.
 */
package ru.yandex.rasp.ui.main.settings.debug

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import ru.yandex.debugmenu.HostProvider
import ru.yandex.debugmenu.ui.CheckableItem
import ru.yandex.rasp.R
import ru.yandex.rasp.base.SuburbanException
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.datasync.DataSyncInteractor
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.network.DefaultS3ApiHostProvider
import ru.yandex.rasp.network.DefaultSellingHostProvider
import ru.yandex.rasp.network.DefaultSupHostProvider
import ru.yandex.rasp.network.ExportHostProvider
import ru.yandex.rasp.network.SuburbanAppHostProvider
import ru.yandex.rasp.util.arch.SingleLiveEvent
import ru.yandex.rasp.util.preferences.Prefs

class RaspDebugMenuViewModel(
    private val exportHostProvider: ExportHostProvider,
    private val s3ApiHostProvider: DefaultS3ApiHostProvider,
    private val sellingHostProvider: DefaultSellingHostProvider,
    private val supHostProvider: DefaultSupHostProvider,
    private val suburbanAppHostProvider: SuburbanAppHostProvider,
    private val debugFeatureManager: DebugFeatureManagerImpl,
    private val dataSyncInteractor: DataSyncInteractor
) : BaseViewModel() {

    /**
     * Starts from the stored flag and changes only in memory through applyTestingMode;
     * applySettings is the only place that writes it back to Prefs.
     */
    private var testingEnabled: Boolean = Prefs.isTestEnvironmentEnabled

    private val exportHostsLiveData = MutableLiveData<List<CheckableItem>>()
    private val s3HostsLiveData = MutableLiveData<List<CheckableItem>>()
    private val sellingHostsLiveData = MutableLiveData<List<CheckableItem>>()
    private val supHostsLiveData = MutableLiveData<List<CheckableItem>>()
    private val suburbanHostsLiveData = MutableLiveData<List<CheckableItem>>()
    private val featuresLiveData = MutableLiveData<List<CheckableItem>>()
    /**
     * Read once at construction; toggleFeature mutates these objects in place and applySettings
     * passes the same list to applyFeatures, so edits live here until applied.
     */
    private val debugFeatures = debugFeatureManager.getFeatureList()
    /**
     * Carries string resource IDs for the messages posted by deleteDataSync.
     */
    private val messageEvent = SingleLiveEvent<Int>()

    val exportHosts: LiveData<List<CheckableItem>> get() = exportHostsLiveData
    val s3Hosts: LiveData<List<CheckableItem>> get() = s3HostsLiveData
    val sellingHosts: LiveData<List<CheckableItem>> get() = sellingHostsLiveData
    val supHosts: LiveData<List<CheckableItem>> get() = supHostsLiveData
    val suburbanHosts: LiveData<List<CheckableItem>> get() = suburbanHostsLiveData
    val features: LiveData<List<CheckableItem>> get() = featuresLiveData
    val messages: LiveData<Int> get() = messageEvent

    /**
     * Values for the form's text fields: numbers are shown through toString, and a missing string
     * comes back as an empty one through orEmpty.
     */
    val locationCacheLifetime: String
        get() = debugFeatureManager.getLocationCacheLifetime().toString()

    val paymentToken: String
        get() = debugFeatureManager.getSellingPaymentToken().orEmpty()

    val suburbanToken: String
        get() = debugFeatureManager.getSellingSuburbanToken().orEmpty()

    val updaterUrl: String
        get() = debugFeatureManager.getUpdaterUrl().orEmpty()

    val updaterVersionCode: String
        get() = debugFeatureManager.getUpdaterVersionCode().toString()

    init {
        setExportHost(exportHostProvider.currentHost)
        setS3Host(s3ApiHostProvider.currentHost)
        setSellingHost(sellingHostProvider.currentHost)
        setSupHost(supHostProvider.currentHost)
        setSuburbanHost(suburbanAppHostProvider.currentHost)
        updateFeatureItems()
    }

    private fun updateFeatureItems() {
        val itemList = debugFeatures.map { feature ->
            CheckableItem(feature.name, feature.isEnable)
        }
        featuresLiveData.postValue(itemList)
    }

    private fun setExportHost(current: String) {
        postHosts(exportHostProvider, current, exportHostsLiveData)
    }

    private fun setS3Host(current: String) {
        postHosts(s3ApiHostProvider, current, s3HostsLiveData)
    }

    private fun setSellingHost(current: String) {
        postHosts(sellingHostProvider, current, sellingHostsLiveData)
    }

    private fun setSuburbanHost(current: String) {
        postHosts(suburbanAppHostProvider, current, suburbanHostsLiveData)
    }

    private fun setSupHost(current: String) {
        postHosts(supHostProvider, current, supHostsLiveData)
    }

    fun applySettings(
        sellingSuburbanToken: String,
        sellingPaymentToken: String,
        updaterUrl: String,
        updaterVersionCode: String,
        locationCacheLifetimeSeconds: String
    ) {
        // Each host list's current value supplies the title of its first checked item; every list
        // must hold a checked item, which postHosts gives only when the chosen host is among the
        // provider's hosts.
        Prefs.isTestEnvironmentEnabled = testingEnabled

        val exportHostChecked = exportHostsLiveData.value!!.first { it.isChecked }.title
        exportHostProvider.currentHost = exportHostChecked

        val s3HostChecked = s3HostsLiveData.value!!.first { it.isChecked }.title
        s3ApiHostProvider.currentHost = s3HostChecked

        val sellingHostChecked = sellingHostsLiveData.value!!.first { it.isChecked }.title
        sellingHostProvider.currentHost = sellingHostChecked

        val supHostChecked = supHostsLiveData.value!!.first { it.isChecked }.title
        supHostProvider.currentHost = supHostChecked

        val suburbanAppHostChecked = suburbanHostsLiveData.value!!.first { it.isChecked }.title
        suburbanAppHostProvider.currentHost = suburbanAppHostChecked

        debugFeatureManager.applyFeatures(debugFeatures)
        debugFeatureManager.setSellingSuburbanToken(sellingSuburbanToken)
        debugFeatureManager.setSellingPaymentToken(sellingPaymentToken)
        debugFeatureManager.setUpdaterUrl(updaterUrl)
        // Text is not rejected when it fails to parse: a version code of "12" becomes 12 and a
        // non-number becomes null; a lifetime of "30" becomes 30 and a non-number becomes -1.
        debugFeatureManager.setUpdaterVersionCode(updaterVersionCode.toLongOrNull())
        debugFeatureManager.setLocationCacheLifetime(locationCacheLifetimeSeconds.toIntOrNull() ?: -1)
        Prefs.commitPreferences()
    }

    fun deleteDataSync() {
        // The subscription is passed to BaseViewModel's addDisposable; success and failure each
        // post one message resource.
        dataSyncInteractor.clearRemoteData().subscribe({
            messageEvent.postValue(R.string.database_of_data_sync_was_deteted)
        }, {
            Timber.e(it)
            // Logs the error, then converts it to a SuburbanException to pick the message resource
            // to show.
            messageEvent.postValue(SuburbanException.fromThrowable(it).errorMessageRes)
        }).also { addDisposable(it) }
    }

    /**
     * Re-marks every host list. On true each list checks its provider's default host. On false
     * each checks the first host that is not the default, and a list whose provider has no such
     * host keeps its previous items.
     */
    fun applyTestingMode(isTesting: Boolean) {
        testingEnabled = isTesting

        findNextHost(exportHostProvider, ExportHostProvider.getDefaultHost(), isTesting)?.also {
            setExportHost(it)
        }
        findNextHost(sellingHostProvider, DefaultSellingHostProvider.getDefaultHost(), isTesting)?.also {
            setSellingHost(it)
        }
        findNextHost(s3ApiHostProvider, DefaultS3ApiHostProvider.getDefaultHost(), isTesting)?.also {
            setS3Host(it)
        }
        findNextHost(supHostProvider, DefaultSupHostProvider.getDefaultHost(), isTesting)?.also {
            setSupHost(it)
        }
        findNextHost(suburbanAppHostProvider, SuburbanAppHostProvider.getDefaultHost(), isTesting)?.also {
            setSuburbanHost(it)
        }
    }

    /**
     * The use* methods only re-mark the shown list; the provider keeps its current host until
     * applySettings.
     */
    fun useExportHost(host: String) {
        setExportHost(host)
    }

    fun useS3Host(host: String) {
        setS3Host(host)
    }

    fun useSellingHost(host: String) {
        setSellingHost(host)
    }

    fun useSuburbanHost(host: String) {
        setSuburbanHost(host)
    }

    fun useSupHost(host: String) {
        setSupHost(host)
    }

    fun toggleFeature(position: Int, isEnable: Boolean) {
        // An out-of-range position is ignored by getOrNull, but the feature list is still
        // re-posted.
        debugFeatures.getOrNull(position)?.isEnable = isEnable
        updateFeatureItems()
    }

    companion object {
        // In testing mode the test host is used, otherwise the first host that differs from it.
        private fun findNextHost(provider: HostProvider, testHost: String, selectTestHost: Boolean): String? {
            // Example: hosts [A, B] with default A give B when not testing; hosts [A] alone give
            // null, so the caller leaves that list unchanged.
            return if (selectTestHost) {
                testHost
            } else {
                provider.hosts.firstOrNull {
                    it != testHost
                }
            }
        }

        private fun postHosts(
            provider: HostProvider,
            currentHost: String, liveData: MutableLiveData<List<CheckableItem>>
        ) {
            // Each host becomes an item checked when it equals currentHost. If currentHost is not
            // among the hosts, no item is checked, and a repeated host is checked in every copy.
            val items = provider.hosts.map {
                CheckableItem(it, it == currentHost)
            }
            liveData.postValue(items)
        }
    }
}
