/*
 * Carries out the provider's account and preference methods inside this process. Each method takes
 * the API's PassportUidImpl, converts it to the internal Uid, and acts through the injected
 * retriever, updater, token wrapper, preference storage or experiment overrides. The class keeps
 * no state of its own: every call reads or writes those objects at the time it runs.
 */
package com.yandex.passport.internal.provider

import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingWrapper
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.stash.StashCell
import com.yandex.passport.internal.storage.PreferenceStorage
import org.json.JSONArray
import org.json.JSONObject

/**
 * The provider's methods that have no performer of their own: they act on the accounts and the
 * preferences of this process directly.
 */
internal class InternalProviderHelper(
    private val accountsRetriever: AccountsRetriever,
    private val accountsUpdater: AccountsUpdater,
    private val clientTokenDroppingWrapper: ClientTokenDroppingWrapper,
    private val preferenceStorage: PreferenceStorage,
    private val experimentsOverrides: ExperimentsOverrides,
) {

    fun dropAllTokensByUid(uid: PassportUidImpl) {
        // Every client token of the account goes through the dropping wrapper, keyed by the
        // converted uid.
        clientTokenDroppingWrapper.dropAccountByUid(uid.passportUidToUid())
    }

    fun stashValue(uid: PassportUidImpl, cell: StashCell, value: String?) {
        // A single uid takes the batch path, so an unknown uid throws
        // PassportAccountNotFoundException here too.
        stashValueBatch(listOf(uid), cell, value)
    }

    /**
     * Every uid must name an account on the device; the first that does not stops the batch.
     */
    fun stashValueBatch(uids: List<PassportUidImpl>, cell: StashCell, value: String?) {
        // One snapshot serves the whole batch, and updates run uid by uid. If the third of three
        // uids is unknown, the first two are already stashed when the exception leaves.
        val snapshot = accountsRetriever.retrieve()
        for (uid in uids) {
            val account = snapshot.findByUid(uid.passportUidToUid()) ?: throw PassportAccountNotFoundException(uid)
            accountsUpdater.updateStash(account, cell to value)
        }
    }

    /**
     * This flag is kept per account in that account's preferences, unlike the device-wide
     * smartlock flag below.
     */
    fun isAutoLoginDisabled(uid: PassportUidImpl): Boolean =
        preferenceStorage.accountPreferences(uid.passportUidToUid()).isAutoLoginDisabled

    fun setAutoLoginDisabled(uid: PassportUidImpl, isAutoLoginDisabled: Boolean) {
        preferenceStorage.accountPreferences(uid.passportUidToUid()).isAutoLoginDisabled = isAutoLoginDisabled
    }

    fun isAutoLoginFromSmartlockDisabled(): Boolean = preferenceStorage.isAutoLoginDisabledGlobally

    fun setAutoLoginFromSmartlockDisabled(isAutoLoginDisabled: Boolean) {
        preferenceStorage.isAutoLoginDisabledGlobally = isAutoLoginDisabled
    }

    fun overrideExperiments(experiments: Map<String, Any>) {
        // Overrides are stored as strings, so true becomes "true" and 3 becomes "3".
        experimentsOverrides.setOverrides(experiments.mapValues { it.value.toString() })
    }

    /**
     * The accounts on the device, the current one and the overridden experiments, for a debug
     * screen of the calling app; no token is written.
     */
    fun getDebugJSon(): String {
        // The result has the shape
        // {"accounts":[{"uid","name","type"}],"current_uid":...,"experiments_overrides":{key:value}}.
        // org.json drops a key that is put with null, so when there is no current account
        // "current_uid" is absent.
        val accounts = JSONArray()
        for (account in accountsRetriever.retrieve().getAllAccounts()) {
            accounts.put(
                JSONObject()
                    .put("uid", account.uid.serialize())
                    .put("name", account.name)
                    .put("type", account.accountType.name)
            )
        }
        val experiments = JSONObject()
        for (key in experimentsOverrides.getAllKeys()) {
            experiments.put(key, experimentsOverrides.getOverride(key))
        }
        return JSONObject()
            .put("accounts", accounts)
            .put("current_uid", preferenceStorage.currentUid?.serialize())
            .put("experiments_overrides", experiments)
            .toString()
    }
}
