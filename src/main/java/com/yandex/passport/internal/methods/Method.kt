/*
 * Describes each IPC call of the passport service as a Method subclass that holds its typed
 * arguments and a handler for its typed result, and converts both to and from Android Bundles. On
 * the calling side a Method is built from plain values, toBundle produces the request bundle, and
 * parseResult turns the reply bundle into a Result. On the serving side, create picks a factory by
 * MethodRef to rebuild the same Method from the request bundle, and resultToBundle packs the
 * outcome. A failure travels as a serialized Throwable under the "exception" key, and parseResult
 * checks for it before reading any value. Each subclass keeps its arguments list and its
 * Bundle-reading constructor in step, so what one side writes the other side can read.
 */
package com.yandex.passport.internal.methods

import android.net.Uri
import android.os.Bundle
import com.evraro.cookies.success
import com.yandex.passport.api.PassportAccountUpgradeStatus
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.PushPlatform
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import com.yandex.passport.api.impl.UserIdProperties
import com.yandex.passport.data.network.GetTrackFromMagicRequest
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.PassportAvailableAccountImpl
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.credentials.CredentialProvider
import com.yandex.passport.internal.entities.AliasType
import com.yandex.passport.internal.entities.AuthCookie
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.entities.TrackPayload
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.entities.VpnStatus
import com.yandex.passport.internal.link_auth.QrLink
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.TurboAppAuthProperties
import com.yandex.passport.internal.properties.UpdateableProperties
import com.yandex.passport.internal.push.PushPayload
import com.yandex.passport.internal.push.PushPayloadHolder
import com.yandex.passport.internal.push.SilentPushProperties
import com.yandex.passport.internal.stash.StashCell
import com.yandex.passport.internal.upgrader.UpgradeStatusRequestType
import com.yandex.passport.internal.util.SystemUtil

/**
 * An IPC call: the arguments written into the request bundle and the handler
 * that writes and reads the result bundle.
 */
internal sealed class Method<T> private constructor(val ref: MethodRef) {
    /**
     * Empty by default, so methods with no inputs (the objects and Echo) produce an empty request
     * bundle. Subclasses override it with their Argument wrappers, and this list alone decides
     * what toBundle writes.
     */
    open val arguments: List<Argument<*>> = emptyList()
    /**
     * Folds every argument into one fresh Bundle by letting each one write itself, in list order.
     * An empty list yields an empty Bundle. If two arguments wrote the same key, the Bundle would
     * keep only the later value.
     */
    fun toBundle() = arguments.fold(Bundle()) { bundle, arg ->
        arg.writeToBundle(bundle);
        // The return value of writeToBundle is not used; the accumulator is passed on explicitly,
        // so one Bundle instance collects all arguments.
        bundle
    }

    /**
     * Runs block once on the serving side and packs its Result. A success gets a new Bundle
     * written by this method's handler; a failure becomes the single-entry exception bundle from
     * throwableToBundle. Only a failure returned inside the Result is packed; an exception thrown
     * out of block itself is not caught here and reaches the caller.
     */
    fun resultToBundle(block: () -> Result<T>): Bundle =
        block().fold(
            onSuccess = { value -> Bundle().also { handler.write(it, value) } },
            onFailure = { throwableToBundle(it) }
        )

    /**
     * Delegates to the MethodRef given at construction, so every instance of a subclass reports
     * the same name.
     */
    val name get() = ref.name
    /**
     * The result codec: resultToBundle writes T with it and parseResult reads T with it. Both
     * sides get the same codec because each subclass fixes its handler in its own body rather than
     * taking it as a parameter.
     */
    abstract val handler: ArgumentHandler<T>

    /**
     * Checks for a packed failure first and returns it as Result.failure. Only when the bundle
     * holds no Throwable under the exception key does it ask the handler to read a value and pass
     * it through success(), so a reply from a failed call never reaches the handler.
     */
    fun parseResult(bundle: Bundle): Result<T> = extractResult<T>(bundle) ?: handler.read(bundle).success()

    /**
     * Singleton with no arguments; its nullable result type lets the service answer with no
     * account at all.
     */
    object GetCurrentAccount : Method<PassportAccountImpl?>(MethodRef.GetCurrentAccount) {
        // An optional handler to match the nullable T. GetLinkageCandidate uses the same handler
        // for its nullable account.
        override val handler = OptionalPassportAccountHandler
    }

    /**
     * Looks up one account by uid. Like most subclasses it has three constructors: the primary
     * takes the Argument wrapper, the second wraps a plain value for the caller, and the Bundle
     * one rebuilds the call on the serving side.
     */
    class GetAccountByUid internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<PassportAccountImpl>(MethodRef.GetAccountByUid) {

        /**
         * Unwraps the argument so the serving side sees a plain uid, whichever constructor built
         * the instance.
         */
        val uid get() = uidArgument.value

        /**
         * Caller-side entry point. Wrapping here keeps the arguments list and uid backed by the
         * same PassportUidArgument instance.
         */
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))

        /**
         * PassportUidHandler is also the result handler of GetUidByNormalizedLogin, so its read
         * yields a PassportUidImpl. This call therefore resolves to the value constructor above,
         * not to the primary one.
         */
        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle)
        )

        /**
         * The single entry toBundle writes. The Bundle constructor reads it back with
         * PassportUidHandler, so the argument and that handler have to agree on where the uid sits
         * in the bundle.
         */
        override val arguments = listOf(uidArgument)
        override val handler = PassportAccountHandler
    }

    /**
     * Looks up an account by account name, with the same three-constructor shape;
     * AccountNameHandler reads the name back on the serving side.
     */
    class GetAccountByName internal constructor(
        private val accountNameArgument: AccountNameArgument
    ) : Method<PassportAccountImpl>(MethodRef.GetAccountByName) {
        val accountName get() = accountNameArgument.value
        constructor(accountName: String) : this(AccountNameArgument(accountName))
        constructor(bundle: Bundle) : this(AccountNameHandler.read(bundle))
        override val arguments = listOf(accountNameArgument)
        override val handler = PassportAccountHandler
    }

    /**
     * Resolves a normalized login to a uid. Its result handler, PassportUidHandler, is the same
     * codec that the uid-taking methods use to read their uid argument.
     */
    class GetUidByNormalizedLogin internal constructor(
        private val normalizedLoginArgument: NormalizedLoginArgument
    ) : Method<PassportUidImpl>(MethodRef.GetUidByNormalizedLogin) {
        val normalizedLogin get() = normalizedLoginArgument.value
        constructor(normalizedLogin: String) : this(NormalizedLoginArgument(normalizedLogin))
        constructor(bundle: Bundle) : this(NormalizedLoginHandler.read(bundle))
        override val arguments = listOf(normalizedLoginArgument)
        override val handler = PassportUidHandler
    }

    /**
     * Looks up an account by machine-readable login and returns a full account, like
     * GetAccountByUid.
     */
    class GetAccountByMachineReadableLogin internal constructor(
        private val machineReadableLoginArgument: MachineReadableLoginArgument
    ) : Method<PassportAccountImpl>(MethodRef.GetAccountByMachineReadableLogin) {
        val machineReadableLogin get() = machineReadableLoginArgument.value
        constructor(machineReadableLogin: String) : this(MachineReadableLoginArgument(machineReadableLogin))
        constructor(bundle: Bundle) : this(MachineReadableLoginHandler.read(bundle))
        override val arguments = listOf(machineReadableLoginArgument)
        override val handler = PassportAccountHandler
    }

    /**
     * Lists the accounts that match a Filter. The filter is the only argument: FilterArgument
     * writes it and FilterHandler reads it back.
     */
    class GetAccountsList internal constructor(
        private val filterArgument: FilterArgument
    ) : Method<List<PassportAccountImpl>>(MethodRef.GetAccountsList) {
        val filter get() = filterArgument.value
        constructor(filter: Filter) : this(FilterArgument(filter))
        constructor(bundle: Bundle) : this(FilterHandler.read(bundle))
        override val arguments = listOf(filterArgument)
        override val handler = PassportAccountListHandler
    }

    /**
     * Takes the same Filter argument and handler as GetAccountsList but returns
     * PassportAvailableAccountImpl entries through a different list handler. The two calls differ
     * only in ref and result codec.
     */
    class GetAvailableAccounts internal constructor(
        private val filterArgument: FilterArgument
    ) : Method<List<PassportAvailableAccountImpl>>(MethodRef.GetAvailableAccounts) {
        val filter get() = filterArgument.value
        constructor(filter: Filter) : this(FilterArgument(filter))
        constructor(bundle: Bundle) : this(FilterHandler.read(bundle))
        override val arguments = listOf(filterArgument)
        override val handler: ArgumentHandler<List<PassportAvailableAccountImpl>> = PassportAvailableAccountsHandler
    }

    /**
     * Gets a client token for a uid. The client credentials may be null; the optional argument and
     * OptionalClientCredentialsHandler carry that absence across.
     */
    class GetToken internal constructor(
        private val uidArgument: PassportUidArgument,
        private val clientCredentialsOptionalArgument: ClientCredentialsOptionalArgument
    ) : Method<ClientToken>(MethodRef.GetToken) {
        val uid get() = uidArgument.value
        /**
         * Null when the caller passed no credentials.
         */
        val clientCredentials get() = clientCredentialsOptionalArgument.value
        constructor(uid: PassportUidImpl, clientCredentials: ClientCredentials?) : this(
            PassportUidArgument(uid),
            ClientCredentialsOptionalArgument(clientCredentials)
        )

        /**
         * Reads the uid and the optional credentials in the order of the value constructor's
         * parameters. A null credentials read yields a call with null credentials.
         */
        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            OptionalClientCredentialsHandler.read(bundle)
        )

        /**
         * Both entries go into one bundle, and the serving side needs both handlers in the
         * constructor above to find them.
         */
        override val arguments = listOf(uidArgument, clientCredentialsOptionalArgument)
        /**
         * ClientTokenHandler also reads DropToken's argument. A token returned here is therefore
         * carried in the same encoding when it is passed back to DropToken.
         */
        override val handler = ClientTokenHandler
    }

    /**
     * Drops every token held for one uid. The result is Unit, so a success reply carries only what
     * UnitHandler writes.
     */
    class DropAllTokensByUid internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<Unit>(MethodRef.DropAllTokensByUid) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = UnitHandler
    }

    /**
     * Drops one client token. The token is read with ClientTokenHandler, the same handler GetToken
     * uses for its result.
     */
    class DropToken internal constructor(
        private val clientTokenArgument: ClientTokenArgument
    ) : Method<Unit>(MethodRef.DropToken) {
        val clientToken get() = clientTokenArgument.value
        constructor(clientToken: ClientToken) : this(ClientTokenArgument(clientToken))
        constructor(bundle: Bundle) : this(ClientTokenHandler.read(bundle))
        override val arguments = listOf(clientTokenArgument)
        override val handler = UnitHandler
    }

    /**
     * Stores a value in a stash cell of one account. The value is nullable, and a null passes
     * through StashValueArgument.
     */
    class StashValue internal constructor(
        private val uidArgument: PassportUidArgument,
        private val stashCellArgument: StashCellArgument,
        private val stashValueArgument: StashValueArgument
    ) : Method<Unit>(MethodRef.StashValue) {
        val uid get() = uidArgument.value
        /**
         * Converted by toStashCell on each access rather than stored, because the argument holds
         * the cell as the String the caller passed.
         */
        val stashCell: StashCell get() = stashCellArgument.toStashCell()
        val stashValue get() = stashValueArgument.value
        /**
         * Here the cell is a plain String; it becomes a StashCell only when stashCell is read.
         */
        constructor(uid: PassportUidImpl, cell: String, value: String?) : this(
            PassportUidArgument(uid),
            StashCellArgument(cell),
            StashValueArgument(value)
        )

        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            StashCellHandler.read(bundle),
            StashValueHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, stashCellArgument, stashValueArgument)
        override val handler = UnitHandler
    }

    /**
     * Same cell and value as StashValue, but for a list of uids sent as one UidListArgument, so a
     * single call covers every uid in the list.
     */
    class StashValueBatch internal constructor(
        private val uidListArgument: UidListArgument,
        private val stashCellArgument: StashCellArgument,
        private val stashValueArgument: StashValueArgument
    ) : Method<Unit>(MethodRef.StashValueBatch) {
        /**
         * The uid list, as UidListHandler read it on the serving side.
         */
        val uids get() = uidListArgument.value
        val stashCell: StashCell get() = stashCellArgument.toStashCell()
        val stashValue get() = stashValueArgument.value
        constructor(uids: List<PassportUidImpl>, cell: String, value: String?) : this(
            UidListArgument(uids),
            StashCellArgument(cell),
            StashValueArgument(value)
        )

        constructor(bundle: Bundle) : this(
            UidListHandler.read(bundle),
            StashCellHandler.read(bundle),
            StashValueHandler.read(bundle)
        )

        override val arguments = listOf(uidListArgument, stashCellArgument, stashValueArgument)
        override val handler = UnitHandler
    }

    /**
     * Builds an authorization URL from AuthorizationUrlProperties. The result is a String handled
     * by UrlStringHandler, not a Uri.
     */
    class GetAuthorizationUrl internal constructor(
        private val propertiesArgument: AuthorizationUrlPropertiesArgument
    ) : Method<String>(MethodRef.GetAuthorizationUrl) {
        val properties get() = propertiesArgument.value
        constructor(properties: AuthorizationUrlProperties) : this(
            AuthorizationUrlPropertiesArgument(properties)
        )

        constructor(bundle: Bundle) : this(AuthorizationUrlPropertiesHandler.read(bundle))
        override val arguments = listOf(propertiesArgument)
        override val handler = UrlStringHandler
    }

    /**
     * Exchanges a Cookie for a Code. The Code result goes through CodeHandler, the same codec
     * AuthorizeByCode and GetCodeByUid use, so a code from here is carried in the form
     * AuthorizeByCode reads.
     */
    class GetCodeByCookie(
        private val cookieArgument: CookieArgument
    ) : Method<Code>(MethodRef.GetCodeByCookie) {
        val cookie get() = cookieArgument.value
        constructor(cookie: Cookie) : this(CookieArgument(cookie))
        constructor(bundle: Bundle) : this(CookieHandler.read(bundle))
        override val arguments = listOf(cookieArgument)
        override val handler = CodeHandler
    }

    /**
     * Authorizes with a Code and a CredentialProvider. The Bundle constructor reads both back in
     * parameter order.
     */
    class AuthorizeByCode internal constructor(
        private val codeArgument: CodeArgument,
        private val credentialProviderArgument: CredentialProviderArgument
    ) : Method<PassportAccountImpl>(MethodRef.AuthorizeByCode) {
        val code get() = codeArgument.value
        val credentialProvider get() = credentialProviderArgument.value
        constructor(code: Code, credentialProvider: CredentialProvider) : this(
            CodeArgument(code),
            CredentialProviderArgument(credentialProvider)
        )

        constructor(bundle: Bundle) : this(
            CodeHandler.read(bundle),
            CredentialProviderHandler.read(bundle)
        )

        override val arguments = listOf(codeArgument, credentialProviderArgument)
        override val handler = PassportAccountHandler
    }

    /**
     * Authorizes directly from a Cookie. It shares CookieArgument and CookieHandler with
     * GetCodeByCookie but returns an account instead of a code.
     */
    class AuthorizeByCookie(
        private val cookieArgument: CookieArgument
    ) : Method<PassportAccountImpl>(MethodRef.AuthorizeByCookie) {
        val cookie get() = cookieArgument.value
        constructor(cookie: Cookie) : this(CookieArgument(cookie))
        constructor(bundle: Bundle) : this(CookieHandler.read(bundle))
        override val arguments = listOf(cookieArgument)
        override val handler = PassportAccountHandler
    }

    /**
     * Issues a Code for an existing uid under a CredentialProvider; the result goes through
     * CodeHandler.
     */
    class GetCodeByUid internal constructor(
        private val uidArgument: PassportUidArgument,
        private val credentialProviderArgument: CredentialProviderArgument
    ) : Method<Code>(MethodRef.GetCodeByUid) {
        val uid get() = uidArgument.value
        val credentialProvider get() = credentialProviderArgument.value
        constructor(uid: PassportUidImpl, credentialProvider: CredentialProvider) : this(
            PassportUidArgument(uid),
            CredentialProviderArgument(credentialProvider)
        )

        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            CredentialProviderHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, credentialProviderArgument)
        override val handler = CodeHandler
    }

    /**
     * Issues a Code for a child account, given the child uid, the parent uid and a provider. Child
     * and parent use separate argument and handler types, so the two uids stay distinct within one
     * bundle.
     */
    class GetChildCodeByUidParent internal constructor(
        private val childUidArgument: ChildUidArgument,
        private val parentUidArgument: ParentUidArgument,
        private val credentialProviderArgument: CredentialProviderArgument
    ) : Method<Code>(MethodRef.GetChildCodeByUidParent) {
        val childUid get() = childUidArgument.value
        val parentUid get() = parentUidArgument.value
        val credentialProvider get() = credentialProviderArgument.value
        constructor(childUid: PassportUidImpl, parentUid: PassportUidImpl, credentialProvider: CredentialProvider) : this(
            ChildUidArgument(childUid),
            ParentUidArgument(parentUid),
            CredentialProviderArgument(credentialProvider)
        )

        /**
         * Reads in the order child, parent, provider, matching the constructor parameters.
         */
        constructor(bundle: Bundle) : this(
            ChildUidHandler.read(bundle),
            ParentUidHandler.read(bundle),
            CredentialProviderHandler.read(bundle)
        )

        override val arguments = listOf(childUidArgument, parentUidArgument, credentialProviderArgument)
        override val handler = CodeHandler
    }

    /**
     * Attempts automatic login with AutoLoginProperties and returns the resulting account.
     */
    class TryAutoLogin internal constructor(
        private val propertiesArgument: AutoLoginPropertiesArgument
    ) : Method<PassportAccountImpl>(MethodRef.TryAutoLogin) {
        val properties get() = propertiesArgument.value
        constructor(properties: AutoLoginProperties) : this(
            AutoLoginPropertiesArgument(
                properties
            )
        )

        constructor(bundle: Bundle) : this(AutoLoginPropertiesHandler.read(bundle))
        override val arguments = listOf(propertiesArgument)
        override val handler = PassportAccountHandler
    }

    /**
     * Logs out one uid; the result is Unit.
     */
    class Logout internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<Unit>(MethodRef.Logout) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = UnitHandler
    }

    /**
     * Queries whether auto-login is disabled for one uid.
     */
    class IsAutoLoginDisabled internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<Boolean>(MethodRef.IsAutoLoginDisabled) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        /**
         * The BooleanHandler is built per instance from this literal. Caller and service both
         * construct it here, so both use the same literal; the other Boolean methods pass their
         * own literals.
         */
        override val handler = BooleanHandler("is-auto-login-disabled")
    }

    /**
     * Sets the auto-login-disabled flag for one uid. The flag is read with
     * AutoLoginDisabledHandler, which is also the result handler of
     * IsAutoLoginFromSmartlockDisabled.
     */
    class SetAutoLoginDisabled internal constructor(
        private val uidArgument: PassportUidArgument,
        private val autoLoginDisabledArgument: AutoLoginDisabledArgument
    ) : Method<Unit>(MethodRef.SetAutoLoginDisabled) {
        val uid get() = uidArgument.value
        val isAutoLoginDisabled get() = autoLoginDisabledArgument.value
        constructor(uid: PassportUidImpl, isDisabled: Boolean) : this(
            PassportUidArgument(uid),
            AutoLoginDisabledArgument(isDisabled)
        )

        /**
         * AutoLoginDisabledHandler serves elsewhere as a Boolean result handler, so its read
         * yields a Boolean and this delegates to the (uid, isDisabled) constructor.
         */
        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            AutoLoginDisabledHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, autoLoginDisabledArgument)
        override val handler = UnitHandler
    }

    /**
     * Finds an account that may be linked to the given uid, or none; the nullable result uses the
     * optional account handler.
     */
    class GetLinkageCandidate internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<PassportAccountImpl?>(MethodRef.GetLinkageCandidate) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = OptionalPassportAccountHandler
    }

    /**
     * Forces linkage between two accounts given as one Pair, sent as a single UidPairArgument
     * rather than as two uid arguments.
     */
    class PerformLinkageForce internal constructor(
        private val uidPairArgument: UidPairArgument
    ) : Method<Unit>(MethodRef.PerformLinkageForce) {
        val uidPair get() = uidPairArgument.value
        constructor(uids: Pair<PassportUidImpl, PassportUidImpl>) : this(
            UidPairArgument(uids)
        )

        constructor(bundle: Bundle) : this(UidPairHandler.read(bundle))
        override val arguments = listOf(uidPairArgument)
        override val handler = UnitHandler
    }

    /**
     * A single-uid call with a Unit result. DowngradeAccount and RemoveLegacyExtraDataUid below
     * have the same shape and differ only in ref.
     */
    class CorruptMasterToken internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<Unit>(MethodRef.CorruptMasterToken) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = UnitHandler
    }

    class DowngradeAccount internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<Unit>(MethodRef.DowngradeAccount) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = UnitHandler
    }

    class RemoveLegacyExtraDataUid internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<Unit>(MethodRef.RemoveLegacyExtraDataUid) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = UnitHandler
    }

    /**
     * Adds an account from an environment, a master token string and the allowed alias types. The
     * Bundle constructor reads the three back in the same order.
     */
    class AddAccount internal constructor(
        private val environmentArgument: PassportEnvironmentArgument,
        private val masterTokenArgument: MasterTokenArgument,
        private val aliasTypeArgument: AliasTypeArgument
    ) : Method<PassportAccountImpl>(MethodRef.AddAccount) {
        val environment get() = environmentArgument.value
        val masterToken get() = masterTokenArgument.value
        /**
         * The allowed alias types exactly as the caller passed them; an empty list is still
         * carried as an argument.
         */
        val aliasTypes get() = aliasTypeArgument.value
        constructor(
            passportEnvironment: PassportEnvironmentImpl,
            masterTokenValue: String,
            allowedAliasTypes: List<AliasType>
        ) : this(
            PassportEnvironmentArgument(passportEnvironment),
            MasterTokenArgument(masterTokenValue),
            AliasTypeArgument(allowedAliasTypes)
        )

        constructor(bundle: Bundle) : this(
            PassportEnvironmentHandler.read(bundle),
            MasterTokenHandler.read(bundle),
            AliasTypeHandler.read(bundle)
        )

        override val arguments = listOf(environmentArgument, masterTokenArgument, aliasTypeArgument)
        override val handler = PassportAccountHandler
    }

    /**
     * Removes one account by uid. RemoveAccountExplicitly has the same shape under a different
     * ref.
     */
    class RemoveAccount internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<Unit>(MethodRef.RemoveAccount) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = UnitHandler
    }

    /**
     * Sets the current account. The uid may be null, so it uses the nullable uid argument and
     * handler instead of PassportUidArgument.
     */
    class SetCurrentAccount internal constructor(
        private val uidNullableArgument: PassportUidNullableArgument
    ) : Method<Unit>(MethodRef.SetCurrentAccount) {
        val uid get() = uidNullableArgument.value
        constructor(uid: PassportUidImpl?) : this(PassportUidNullableArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidNullableHandler.read(bundle))
        override val arguments = listOf(uidNullableArgument)
        override val handler = UnitHandler
    }

    /**
     * Hands a received push message to the service as a sender string and the push data Bundle,
     * both stored as arguments. The result is a PushPayloadHolder.
     */
    class OnPushMessageReceived internal constructor(
        private val fromArgument: FromArgument,
        private val pushDataArgument: PushDataArgument
    ) : Method<PushPayloadHolder>(MethodRef.OnPushMessageReceived) {
        /**
         * The push data as a nested Bundle. The sender value has no accessor here and is only
         * carried in the request bundle.
         */
        val pushData get() = pushDataArgument.value
        constructor(fromValue: String, pushData: Bundle) : this(
            FromArgument(fromValue),
            PushDataArgument(pushData)
        )

        constructor(bundle: Bundle) : this(
            FromValueHandler.read(bundle),
            PushDataHandler.read(bundle)
        )

        override val arguments = listOf(fromArgument, pushDataArgument)
        override val handler = PushPayloadHolderHandler
    }

    /**
     * Reports a new push token for a platform; the token may be null.
     */
    class OnNewPushToken internal constructor(
        private val pushPlatformArgument: PushPlatformArgument,
        private val tokenArgument: TokenArgument
    ) : Method<Unit>(MethodRef.OnNewPushToken) {
        val pushPlatform get() = pushPlatformArgument.value
        val token get() = tokenArgument.value
        constructor(pushPlatform: PushPlatform, newToken: String?) : this(
            PushPlatformArgument(pushPlatform),
            TokenArgument(newToken)
        )

        constructor(bundle: Bundle) : this(
            PushPlatformHandler.read(bundle),
            TokenValueHandler.read(bundle)
        )

        override val arguments = listOf(pushPlatformArgument, tokenArgument)
        override val handler = UnitHandler
    }

    /**
     * Requests a device code for an environment, with an optional device name and a client-bound
     * flag.
     */
    class GetDeviceCode internal constructor(
        private val environmentArgument: PassportEnvironmentArgument,
        private val deviceNameArgument: DeviceNameArgument,
        private val isClientBoundArgument: IsClientBoundArgument
    ) : Method<DeviceCode>(MethodRef.GetDeviceCode) {
        val environment get() = environmentArgument.value
        val deviceName get() = deviceNameArgument.value
        val isClientBound get() = isClientBoundArgument.value
        constructor(environment: PassportEnvironmentImpl, deviceName: String?, isClientBound: Boolean) : this(
            PassportEnvironmentArgument(environment),
            DeviceNameArgument(deviceName),
            IsClientBoundArgument(isClientBound)
        )

        constructor(bundle: Bundle) : this(
            PassportEnvironmentHandler.read(bundle),
            DeviceNameHandler.read(bundle),
            IsClientBoundHandler.read(bundle)
        )

        override val arguments = listOf(environmentArgument, deviceNameArgument, isClientBoundArgument)
        override val handler = DeviceCodeHandler
    }

    /**
     * Authorizes with a device code given as a String, plus the environment. The String form uses
     * DeviceCodeStringArgument, which is separate from the DeviceCode type that GetDeviceCode
     * returns.
     */
    class AuthorizeByDeviceCode internal constructor(
        private val environmentArgument: PassportEnvironmentArgument,
        private val deviceCodeStringArgument: DeviceCodeStringArgument
    ) : Method<PassportAccountImpl>(MethodRef.AuthorizeByDeviceCode) {
        val environment get() = environmentArgument.value
        val deviceCode get() = deviceCodeStringArgument.value
        constructor(environment: PassportEnvironmentImpl, deviceCode: String) : this(
            PassportEnvironmentArgument(environment),
            DeviceCodeStringArgument(deviceCode)
        )

        constructor(bundle: Bundle) : this(
            PassportEnvironmentHandler.read(bundle),
            DeviceCodeStringHandler.read(bundle)
        )

        override val arguments = listOf(environmentArgument, deviceCodeStringArgument)
        override val handler = PassportAccountHandler
    }

    /**
     * Authorizes from raw JSON text in the given environment and returns the account.
     */
    class AuthorizeByRawJson internal constructor(
        private val environmentArgument: PassportEnvironmentArgument,
        private val rawJsonArgument: RawJsonArgument
    ) : Method<PassportAccountImpl>(MethodRef.AuthorizeByRawJson) {
        val environment get() = environmentArgument.value
        val rawJson get() = rawJsonArgument.value
        constructor(environment: PassportEnvironmentImpl, rawJson: String) : this(
            PassportEnvironmentArgument(environment),
            RawJsonArgument(rawJson)
        )

        constructor(bundle: Bundle) : this(
            PassportEnvironmentHandler.read(bundle),
            RawJsonHandler.read(bundle)
        )

        override val arguments = listOf(environmentArgument, rawJsonArgument)
        override val handler = PassportAccountHandler
    }

    /**
     * Accepts a device authorization for a uid with a user code; the client id may be null.
     */
    class AcceptDeviceAuthorization internal constructor(
        private val uidArgument: PassportUidArgument,
        private val userCodeArgument: UserCodeArgument,
        private val clientIdArgument: ClientIdArgument
    ) : Method<Unit>(MethodRef.AcceptDeviceAuthorization) {
        val uid get() = uidArgument.value
        val userCode get() = userCodeArgument.value
        val clientId get() = clientIdArgument.value
        constructor(uid: PassportUidImpl, userCode: String, clientId: String?) : this(
            PassportUidArgument(uid),
            UserCodeArgument(userCode),
            ClientIdArgument(clientId)
        )

        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            UserCodeHandler.read(bundle),
            ClientIdHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, userCodeArgument, clientIdArgument)
        override val handler = UnitHandler
    }

    /**
     * Authorizes from UserCredentials wrapped in a single argument.
     */
    class AuthorizeByUserCredentials internal constructor(
        private val userCredentialsArgument: UserCredentialsArgument
    ) : Method<PassportAccountImpl>(MethodRef.AuthorizeByUserCredentials) {
        val userCredentials get() = userCredentialsArgument.value
        constructor(credentials: UserCredentials) : this(UserCredentialsArgument(credentials))
        constructor(bundle: Bundle) : this(UserCredentialsHandler.read(bundle))
        override val arguments = listOf(userCredentialsArgument)
        override val handler = PassportAccountHandler
    }

    /**
     * Returns the account management URL as a Uri through UriHandler, the same codec UpdateAvatar
     * uses to read its uri argument.
     */
    class GetAccountManagementUrl internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<Uri>(MethodRef.GetAccountManagementUrl) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = UriHandler
    }

    /**
     * Sends an updated PersonProfile for a uid. The profile is read back with
     * PersonProfileHandler, which is also GetPersonProfile's result handler, so a fetched profile
     * and an updated one share one encoding.
     */
    class UpdatePersonProfile internal constructor(
        private val uidArgument: PassportUidArgument,
        private val personProfileArgument: PersonProfileArgument
    ) : Method<Unit>(MethodRef.UpdatePersonProfile) {
        val uid get() = uidArgument.value
        val personProfile get() = personProfileArgument.value
        constructor(uid: PassportUidImpl, personProfile: PersonProfile) : this(
            PassportUidArgument(uid),
            PersonProfileArgument(personProfile)
        )

        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            PersonProfileHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, personProfileArgument)
        override val handler = UnitHandler
    }

    /**
     * Fetches a PersonProfile, optionally with display name variants; the flag travels as its own
     * Boolean argument.
     */
    class GetPersonProfile internal constructor(
        private val uidArgument: PassportUidArgument,
        private val needDisplayNameVariantsArgument: NeedDisplayNameVariantsArgument
    ) : Method<PersonProfile>(MethodRef.GetPersonProfile) {
        val uid get() = uidArgument.value
        val needDisplayNameVariants get() = needDisplayNameVariantsArgument.value
        constructor(uid: PassportUidImpl, needDisplayNameVariants: Boolean) : this(
            PassportUidArgument(uid),
            NeedDisplayNameVariantsArgument(needDisplayNameVariants)
        )

        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            NeedDisplayNameVariantsHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, needDisplayNameVariantsArgument)
        override val handler = PersonProfileHandler
    }

    /**
     * Updates the avatar from a Uri; the serving side reads the uri argument with UriHandler.
     */
    class UpdateAvatar internal constructor(
        private val uidArgument: PassportUidArgument,
        private val uriArgument: UriArgument
    ) : Method<Unit>(MethodRef.UpdateAvatar) {
        val uid get() = uidArgument.value
        val uri get() = uriArgument.value
        constructor(uid: PassportUidImpl, uri: Uri) : this(
            PassportUidArgument(uid),
            UriArgument(uri)
        )

        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            UriHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, uriArgument)
        override val handler = UnitHandler
    }

    /**
     * Returns the linkage state between a parent and a child as a nullable String. Its arguments
     * come parent first, the reverse of GetChildCodeByUidParent.
     */
    class GetLinkageState internal constructor(
        private val parentUidArgument: ParentUidArgument,
        private val childUidArgument: ChildUidArgument
    ) : Method<String?>(MethodRef.GetLinkageState) {
        val parentUid get() = parentUidArgument.value
        val childUid get() = childUidArgument.value
        constructor(parentUid: PassportUidImpl, childUid: PassportUidImpl) : this(
            ParentUidArgument(parentUid),
            ChildUidArgument(childUid)
        )

        constructor(bundle: Bundle) : this(
            ParentUidHandler.read(bundle),
            ChildUidHandler.read(bundle)
        )

        override val arguments = listOf(parentUidArgument, childUidArgument)
        override val handler = OptionalLinkageStateHandler
    }

    /**
     * Starts a sync for one uid; the result is Unit.
     */
    class PerformSync internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<Unit>(MethodRef.PerformSync) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = UnitHandler
    }

    /**
     * Sends authorization to a track for a uid. extra and extraTag are nullable and are read with
     * the Optional handlers on the serving side.
     */
    class SendAuthToTrack internal constructor(
        private val uidArgument: PassportUidArgument,
        private val trackIdStringArgument: TrackIdStringArgument,
        private val extraArgument: ExtraArgument,
        private val extraTagArgument: ExtraTagArgument
    ) : Method<Unit>(MethodRef.SendAuthToTrack) {
        val uid get() = uidArgument.value
        val trackIdString get() = trackIdStringArgument.value
        val extra get() = extraArgument.value
        val extraTag get() = extraTagArgument.value
        constructor(uid: PassportUidImpl, trackIdString: String, extra: String?, extraTag: String?) : this(
            PassportUidArgument(uid),
            TrackIdStringArgument(trackIdString),
            ExtraArgument(extra),
            ExtraTagArgument(extraTag)
        )

        /**
         * The track id is read as a String by TrackIdStringHandler, not as the TrackId type that
         * AuthorizeByTrackId uses.
         */
        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            TrackIdStringHandler.read(bundle),
            OptionalExtraHandler.read(bundle),
            OptionalExtraTagHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, trackIdStringArgument, extraArgument, extraTagArgument)
        override val handler = UnitHandler
    }

    /**
     * Authorizes using a TrackId object and returns the account.
     */
    class AuthorizeByTrackId internal constructor(
        private val trackIdArgument: TrackIdArgument
    ) : Method<PassportAccountImpl>(MethodRef.AuthorizeByTrackId) {
        val trackId get() = trackIdArgument.value
        constructor(trackId: TrackId) : this(TrackIdArgument(trackId))
        constructor(bundle: Bundle) : this(TrackIdHandler.read(bundle))
        override val arguments = listOf(trackIdArgument)
        override val handler = PassportAccountHandler
    }

    /**
     * Accepts authorization in a track from a uid and a Uri. The Boolean result comes through
     * AcceptedOrDeclinedHandler, not a BooleanHandler.
     */
    class AcceptAuthInTrack internal constructor(
        private val uidArgument: PassportUidArgument,
        private val urlArgument: UrlArgument
    ) : Method<Boolean>(MethodRef.AcceptAuthInTrack) {
        val uid get() = uidArgument.value
        val url get() = urlArgument.value
        constructor(uid: PassportUidImpl, uri: Uri) : this(
            PassportUidArgument(uid),
            UrlArgument(uri)
        )

        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            UrlHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, urlArgument)
        override val handler = AcceptedOrDeclinedHandler
    }

    /**
     * Gets the upgrade status of an account for a given request type; the status comes back
     * through UpgradeStatusHandler.
     */
    class GetAccountUpgradeStatus internal constructor(
        private val uidArgument: PassportUidArgument,
        private val requestTypeArgument: RequestTypeArgument
    ) : Method<PassportAccountUpgradeStatus>(MethodRef.GetAccountUpgradeStatus) {
        val uid get() = uidArgument.value
        val requestType get() = requestTypeArgument.value
        constructor(uid: PassportUidImpl, requestType: UpgradeStatusRequestType) : this(
            PassportUidArgument(uid),
            RequestTypeArgument(requestType)
        )

        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            RequestTypeHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, requestTypeArgument)
        override val handler = UpgradeStatusHandler
    }

    /**
     * Reports that the upgrade for a uid was declined; the result is Unit.
     */
    class OnAccountUpgradeDeclined internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<Unit>(MethodRef.OnAccountUpgradeDeclined) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = UnitHandler
    }

    /**
     * Requests a QR link for an environment; qrPath may be null.
     */
    class GetQrLink internal constructor(
        private val environmentArgument: PassportEnvironmentArgument,
        private val qrPathArgument: QrPathArgument
    ) : Method<QrLink>(MethodRef.GetQrLink) {
        val environment get() = environmentArgument.value
        val qrPath get() = qrPathArgument.value
        constructor(environment: PassportEnvironmentImpl, qrPath: String?) : this(
            PassportEnvironmentArgument(environment),
            QrPathArgument(qrPath)
        )

        constructor(bundle: Bundle) : this(
            PassportEnvironmentHandler.read(bundle),
            QrPathHandler.read(bundle)
        )

        override val arguments = listOf(environmentArgument, qrPathArgument)
        override val handler = PassportQrLinkHandler
    }

    /**
     * Authorizes with a track id string and a track-from-magic state in an environment. The
     * property is named trackIdArgument, but its type is TrackIdStringArgument, and
     * TrackIdStringHandler reads it.
     */
    class AuthByQrLink internal constructor(
        private val environmentArgument: PassportEnvironmentArgument,
        private val trackIdArgument: TrackIdStringArgument,
        private val trackFromMagicStateArgument: TrackFromMagicStateArgument
    ) : Method<PassportAccountImpl>(MethodRef.AuthByQrLink) {
        val environment get() = environmentArgument.value
        val trackIdString get() = trackIdArgument.value
        val trackFromMagicState get() = trackFromMagicStateArgument.value
        constructor(
            environment: PassportEnvironmentImpl,
            trackIdString: String,
            state: GetTrackFromMagicRequest.State
        ) : this(
            PassportEnvironmentArgument(environment),
            TrackIdStringArgument(trackIdString),
            TrackFromMagicStateArgument(state)
        )

        constructor(bundle: Bundle) : this(
            PassportEnvironmentHandler.read(bundle),
            TrackIdStringHandler.read(bundle),
            TrackFromMagicStateHandler.read(bundle)
        )

        override val arguments = listOf(environmentArgument, trackIdArgument, trackFromMagicStateArgument)
        override val handler = PassportAccountHandler
    }

    /**
     * Reads the track payload for a uid and a process tag; the result is nullable.
     */
    class GetTrackPayload internal constructor(
        private val uidArgument: PassportUidArgument,
        private val processTagArgument: ProcessTagArgument
    ) : Method<TrackPayload?>(MethodRef.GetTrackPayload) {
        val uid get() = uidArgument.value
        val processTag get() = processTagArgument.value
        constructor(uid: PassportUidImpl, processTag: String) : this(
            PassportUidArgument(uid),
            ProcessTagArgument(processTag)
        )

        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            ProcessTagHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, processTagArgument)
        override val handler = TrackPayloadHandler
    }

    /**
     * Fetches a track-from-magic result for a track id string together with the crsfToken value,
     * with a nullable result from TrackFromMagicHandler. AuthByQrLink takes the State type that is
     * nested in the same GetTrackFromMagicRequest.
     */
    class GetTrackFromMagic internal constructor(
        private val environmentArgument: PassportEnvironmentArgument,
        private val trackIdArgument: TrackIdStringArgument,
        private val crsfTokenArgument: CrsfTokenArgument
    ) : Method<GetTrackFromMagicRequest.Result?>(MethodRef.GetTrackFromMagic) {
        val environment get() = environmentArgument.value
        val trackIdString get() = trackIdArgument.value
        val crsfToken get() = crsfTokenArgument.value
        constructor(environment: PassportEnvironmentImpl, trackIdString: String, crsfToken: String) : this(
            PassportEnvironmentArgument(environment),
            TrackIdStringArgument(trackIdString),
            CrsfTokenArgument(crsfToken)
        )

        constructor(bundle: Bundle) : this(
            PassportEnvironmentHandler.read(bundle),
            TrackIdStringHandler.read(bundle),
            CrsfTokenHandler.read(bundle)
        )

        override val arguments = listOf(environmentArgument, trackIdArgument, crsfTokenArgument)
        override val handler = TrackFromMagicHandler
    }

    /**
     * Updates the auth cookie of a uid for a host, optionally forcing the update; the result is
     * Unit.
     */
    class UpdateAuthCookie internal constructor(
        private val uidArgument: PassportUidArgument,
        private val hostArgument: HostArgument,
        private val isForceUpdateArgument: IsForceUpdateArgument
    ) : Method<Unit>(MethodRef.UpdateAuthCookie) {
        val uid get() = uidArgument.value
        val host get() = hostArgument.value
        val isForceUpdate get() = isForceUpdateArgument.value
        constructor(uid: PassportUidImpl, host: String, isForceUpdate: Boolean) : this(
            PassportUidArgument(uid),
            HostArgument(host),
            IsForceUpdateArgument(isForceUpdate)
        )

        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            HostHandler.read(bundle),
            IsForceUpdateHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, hostArgument, isForceUpdateArgument)
        override val handler = UnitHandler
    }

    /**
     * Returns the auth cookie of a uid for a host, or null.
     */
    class GetAuthCookie internal constructor(
        private val uidArgument: PassportUidArgument,
        private val hostArgument: HostArgument
    ) : Method<AuthCookie?>(MethodRef.GetAuthCookie) {
        val uid get() = uidArgument.value
        val host get() = hostArgument.value
        constructor(uid: PassportUidImpl, host: String) : this(
            PassportUidArgument(uid),
            HostArgument(host)
        )

        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            HostHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, hostArgument)
        override val handler = AuthCookieHandler
    }

    /**
     * Returns a list of AuthCookie for one uid. The factory maps
     * MethodRef.GetInvalideCookiesAndDeleteAuthCookie to this class, so the ref name and the class
     * name do not match letter for letter.
     */
    class GetInvalidateCookiesAndDeleteAuthCookies internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<List<AuthCookie>>(MethodRef.GetInvalideCookiesAndDeleteAuthCookie) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = AuthCookieListHandler
    }

    /**
     * Returns a nullable location id for a uid through LocationIdHandler.
     */
    class GetLocationId internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<String?>(MethodRef.GetLocationId) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = LocationIdHandler
    }

    /**
     * Sends UpdateableProperties in one argument; the result is Unit.
     */
    class UpdateProperties internal constructor(
        private val updateablePropertiesArgument: UpdateablePropertiesArgument
    ) : Method<Unit>(MethodRef.UpdateProperties) {
        val updateableProperties get() = updateablePropertiesArgument.value
        constructor(updateableProperties: UpdateableProperties) : this(
            UpdateablePropertiesArgument(
                updateableProperties
            )
        )

        constructor(bundle: Bundle) : this(UpdateablePropertiesHandler.read(bundle))
        override val arguments = listOf(updateablePropertiesArgument)
        override val handler = UnitHandler
    }

    /**
     * Asks for a push code from a PushPayload; the result is a nullable String.
     */
    class GetPushCode internal constructor(
        private val pushPayloadArgument: PushPayloadArgument
    ) : Method<String?>(MethodRef.GetPushCode) {
        val pushPayload get() = pushPayloadArgument.value
        constructor(pushPayload: PushPayload) : this(PushPayloadArgument(pushPayload))
        constructor(bundle: Bundle) : this(PushPayloadHandler.read(bundle))
        override val arguments = listOf(pushPayloadArgument)
        override val handler = PushCodeHandler
    }

    /**
     * Tries to add a device for a uid with service and brand strings. The Boolean result goes
     * through a BooleanHandler built from its own literal.
     */
    class TryAddPLusDevice internal constructor(
        private val uidArgument: PassportUidArgument,
        private val serviceArgument: ServiceArgument,
        private val brandArgument: BrandArgument
    ) : Method<Boolean>(MethodRef.TryAddPlusDevice) {
        val uid get() = uidArgument.value
        val service get() = serviceArgument.value
        val brand get() = brandArgument.value
        constructor(uid: PassportUidImpl, service: String, brand: String) : this(
            PassportUidArgument(uid),
            ServiceArgument(service),
            BrandArgument(brand)
        )

        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            ServiceHandler.read(bundle),
            BrandHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, serviceArgument, brandArgument)
        override val handler = BooleanHandler("has_plus_device_added")
    }

    /**
     * Reads one boolean flag named by a FlagName. FlagName is not imported, so it resolves from
     * this package.
     */
    class GetBooleanFlag internal constructor(
        private val flagNameArgument: FlagNameArgument
    ) : Method<Boolean>(MethodRef.GetBooleanFlag) {
        val flagName get() = flagNameArgument.value
        constructor(flagName: FlagName) : this(FlagNameArgument(flagName))
        constructor(bundle: Bundle) : this(FlagNameHandler.read(bundle))
        override val arguments = listOf(flagNameArgument)
        override val handler = BooleanHandler("is_flag_enabled")
    }

    /**
     * Checks whether the master token of a uid is valid and returns a Boolean under its own
     * literal.
     */
    class IsMasterTokenValid(
        private val uidArgument: PassportUidArgument
    ) : Method<Boolean>(MethodRef.IsMasterTokenValid) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = BooleanHandler("master_token_valid")
    }

    /**
     * Returns a nullable URL String built from UserIdProperties.
     */
    class GetUserIdUrl(
        private val propertiesArgument: UserIdPropertiesArgument
    ) : Method<String?>(MethodRef.GetUserIdUrl) {
        val properties get() = propertiesArgument.value
        constructor(properties: UserIdProperties) : this(UserIdPropertiesArgument(properties))
        constructor(bundle: Bundle) : this(UserIdPropertiesHandler.read(bundle))
        override val arguments = listOf(propertiesArgument)
        override val handler = UserIdUrlHandler
    }

    /**
     * Returns a nullable String for a uid and a TrackId.
     */
    class GetOtpByTrack internal constructor(
        private val uidArgument: PassportUidArgument,
        private val trackIdArgument: TrackIdArgument
    ) : Method<String?>(MethodRef.GetOtpByTrack) {
        val uid get() = uidArgument.value
        val trackId get() = trackIdArgument.value
        constructor(uid: PassportUidImpl, trackId: TrackId) : this(
            PassportUidArgument(uid),
            TrackIdArgument(trackId)
        )

        constructor(bundle: Bundle) : this(
            PassportUidHandler.read(bundle),
            TrackIdHandler.read(bundle)
        )

        override val arguments = listOf(uidArgument, trackIdArgument)
        /**
         * An OptionalStringHandler built from the literal "otp"; both sides construct it here, so
         * they use the same literal.
         */
        override val handler = OptionalStringHandler("otp")
    }

    /**
     * Removes an account by uid under its own ref, in the same shape as RemoveAccount.
     */
    class RemoveAccountExplicitly internal constructor(
        private val uidArgument: PassportUidArgument
    ) : Method<Unit>(MethodRef.RemoveAccountExplicitly) {
        val uid get() = uidArgument.value
        constructor(uid: PassportUidImpl) : this(PassportUidArgument(uid))
        constructor(bundle: Bundle) : this(PassportUidHandler.read(bundle))
        override val arguments = listOf(uidArgument)
        override val handler = UnitHandler
    }

    /**
     * Singleton with no arguments that returns a String through DebugJsonHandler.
     */
    object GetDebugJSon : Method<String>(MethodRef.GetDebugJSon) {
        override val handler = DebugJsonHandler
    }

    /**
     * Takes no arguments and returns Unit, so a round trip carries only the ref and UnitHandler's
     * reply.
     */
    class Echo internal constructor() : Method<Unit>(MethodRef.Echo) {
        /**
         * Ignores the request bundle. It gives the factory a constructor that matches (Bundle) ->
         * Method<*> for ::Echo.
         */
        constructor(bundle: Bundle) : this()

        override val handler = UnitHandler
    }

    /**
     * Carries an open set of string key-value pairs rather than fixed arguments; each pair is a
     * StringArgument.
     */
    class OverrideExperiments internal constructor(
        private val experimentArguments: List<StringArgument>,
    ) : Method<Unit>(MethodRef.OverrideExperiments) {
        /**
         * Turns every key of the request bundle into an experiment, so any extra key in that
         * bundle counts as well. getString returns null for a value that is not a String, and that
         * aborts with IllegalStateException naming the key. Example: a bundle {a="1", b=2} fails
         * on b.
         */
        constructor(bundle: Bundle) : this(bundle.keySet().map {
            StringArgument(
                it,
                bundle.getString(it) ?: error("can't get required string $it")
            )
        })

        /**
         * Rebuilt on each access. A repeated name would keep its last value, which cannot arise
         * from the Bundle constructor because bundle keys are unique.
         */
        val experiments: Map<String, Any> get() = experimentArguments.associate { it.name to it.value }

        /**
         * The list itself serves as the argument list, so toBundle writes exactly these pairs; an
         * empty list gives an empty request bundle.
         */
        override val arguments = experimentArguments

        override val handler = UnitHandler
    }

    /**
     * Gets a JwtToken from TurboAppAuthProperties.
     */
    class GetAnonymizedUserInfo internal constructor(
        private val turboAppAuthPropertiesArgument: TurboAppAuthPropertiesArgument
    ) : Method<JwtToken>(MethodRef.GetAnonymizedUserInfo) {
        val turboAppAuthProperties get() = turboAppAuthPropertiesArgument.value
        constructor(turboAppAuthProperties: TurboAppAuthProperties) : this(
            TurboAppAuthPropertiesArgument(
                turboAppAuthProperties
            )
        )

        constructor(bundle: Bundle) : this(TurboAppAuthPropertiesHandler.read(bundle))
        override val arguments = listOf(turboAppAuthPropertiesArgument)
        override val handler = JwtTokenHandler
    }

    /**
     * Gets a JwtToken for an environment and an OAuth token string. It shares JwtTokenHandler with
     * GetAnonymizedUserInfo.
     */
    class GetTurboAppUserInfo internal constructor(
        private val environmentArgument: PassportEnvironmentArgument,
        private val oAuthTokenArgument: OAuthTokenArgument
    ) : Method<JwtToken>(MethodRef.GetTurboAppUserInfo) {
        val environment get() = environmentArgument.value
        val oAuthToken get() = oAuthTokenArgument.value
        constructor(environment: PassportEnvironmentImpl, oauthToken: String) : this(
            PassportEnvironmentArgument(environment),
            OAuthTokenArgument(oauthToken)
        )

        constructor(bundle: Bundle) : this(
            PassportEnvironmentHandler.read(bundle),
            OAuthTokenHandler.read(bundle)
        )

        override val arguments = listOf(environmentArgument, oAuthTokenArgument)
        override val handler = JwtTokenHandler
    }

    /**
     * Singleton with no arguments and an Int result, read by an IntHandler built from this
     * literal.
     */
    object UploadDiary : Method<Int>(MethodRef.UploadDiary) {
        override val handler = IntHandler("UPLOAD_DIARY_RESULT_KEY")
    }

    /**
     * Singleton that returns a Boolean through its own dedicated handler rather than a
     * BooleanHandler.
     */
    object GetFlagCredentialManagerForAutoLogin : Method<Boolean>(MethodRef.GetFlagCredentialManagerForAutoLogin) {
        override val handler = GetFlagCredentialManagerForAutoLoginHandler
    }

    /**
     * Bound to MethodRef.IsAutoLoginFromCredentialManagerDisabled and takes no uid. Its Boolean
     * result uses AutoLoginDisabledHandler, the codec SetAutoLoginDisabled uses for its flag
     * argument.
     */
    object IsAutoLoginFromSmartlockDisabled : Method<Boolean>(MethodRef.IsAutoLoginFromCredentialManagerDisabled) {
        override val handler = AutoLoginDisabledHandler
    }

    /**
     * Counterpart of SetAutoLoginDisabled with no uid, bound to
     * MethodRef.SetAutoLoginFromCredentialManagerDisabled.
     */
    class SetAutoLoginFromSmartlockDisabled internal constructor(
        private val autoLoginDisabledArgument: AutoLoginDisabledArgument
    ) : Method<Unit>(MethodRef.SetAutoLoginFromCredentialManagerDisabled) {
        val isAutoLoginDisabled get() = autoLoginDisabledArgument.value
        constructor(isDisabled: Boolean) : this(AutoLoginDisabledArgument(isDisabled))
        /**
         * Reading with AutoLoginDisabledHandler yields a Boolean, so this delegates to the Boolean
         * constructor.
         */
        constructor(bundle: Bundle) : this(AutoLoginDisabledHandler.read(bundle))
        override val arguments = listOf(autoLoginDisabledArgument)
        override val handler = UnitHandler
    }

    /**
     * Singleton that returns nullable SilentPushProperties.
     */
    object GetSilentPushConfig : Method<SilentPushProperties?>(MethodRef.GetSilentPushConfig) {
        override val handler = SilentPushConfigHandler
    }

    /**
     * Singleton that returns a nullable saved PushPayload through the optional payload handler.
     */
    object GetSavedPushPayload : Method<PushPayload?>(MethodRef.GetSavedPushPayload) {
        override val handler = OptionalPushPayloadHandler
    }

    /**
     * Deletes a saved push payload by id. The id may be null, and the Boolean result comes through
     * its own handler.
     */
    class DeleteSavedPushPayload internal constructor(
        private val pushIdArgument: PushIdArgument
    ) : Method<Boolean>(MethodRef.DeleteSavedPushPayload) {
        val pushId get() = pushIdArgument.value
        constructor(pushId: String?) : this(PushIdArgument(pushId))
        /**
         * PushIdStringHandler reads the nullable id and passes it to the String? constructor.
         */
        constructor(bundle: Bundle) : this(PushIdStringHandler.read(bundle))
        override val arguments = listOf(pushIdArgument)
        override val handler = DeleteSavedPushPayloadHandler
    }

    /**
     * Passes the list of supported push platforms as one PushPlatformsArgument; the result is
     * Unit.
     */
    class ProvidePushProviderSupportedPlatforms(
        private val pushPlatformsArgument: PushPlatformsArgument
    ) : Method<Unit>(MethodRef.ProvidePushProviderSupportedPlatforms) {
        val pushPlatforms get() = pushPlatformsArgument.value
        constructor(platforms: List<PushPlatform>) : this(PushPlatformsArgument(platforms))
        constructor(bundle: Bundle) : this(PushPlatformListHandler.read(bundle))
        override val arguments = listOf(pushPlatformsArgument)
        override val handler = UnitHandler
    }

    /**
     * Singleton with no arguments that returns a VpnStatus.
     */
    object ExecuteCheckVpnStatus : Method<VpnStatus>(MethodRef.ExecuteCheckVpnStatus) {
        override val handler = VpnStatusHandler
    }

    /**
     * Shared by all subclasses: the serving-side factory plus the exception codec that
     * resultToBundle and parseResult rely on.
     */
    companion object {

        /**
         * Maps each MethodRef to a function that builds its Method from a request bundle. The when
         * has no else branch, so it compiles only while every MethodRef has a case, and a new ref
         * needs a new line here.
         */
        private fun getMethodFactory(ref: MethodRef): (Bundle) -> Method<*> = when (ref) {
            // A constructor reference picks the overload that fits (Bundle) -> Method<*>, so every
            // class referenced this way needs a constructor that takes only a Bundle.
            MethodRef.Echo -> ::Echo
            MethodRef.GetAccountsList -> ::GetAccountsList
            MethodRef.GetAccountByUid -> ::GetAccountByUid
            MethodRef.GetAccountByName -> ::GetAccountByName
            MethodRef.GetAccountByMachineReadableLogin -> ::GetAccountByMachineReadableLogin
            MethodRef.GetUidByNormalizedLogin -> ::GetUidByNormalizedLogin

            // Singletons get a lambda instead of a constructor reference; it ignores the bundle
            // and returns the single instance.
            MethodRef.GetCurrentAccount -> { bundle: Bundle -> GetCurrentAccount }
            MethodRef.SetCurrentAccount -> ::SetCurrentAccount

            MethodRef.GetToken -> ::GetToken
            MethodRef.DropAllTokensByUid -> ::DropAllTokensByUid
            MethodRef.DropToken -> ::DropToken

            MethodRef.StashValue -> ::StashValue
            MethodRef.StashValueBatch -> ::StashValueBatch

            MethodRef.GetAuthorizationUrl -> ::GetAuthorizationUrl
            MethodRef.GetCodeByCookie -> ::GetCodeByCookie
            MethodRef.AuthorizeByCode -> ::AuthorizeByCode
            MethodRef.AuthorizeByCookie -> ::AuthorizeByCookie
            MethodRef.GetCodeByUid -> ::GetCodeByUid
            MethodRef.GetChildCodeByUidParent -> ::GetChildCodeByUidParent

            MethodRef.TryAutoLogin -> ::TryAutoLogin
            MethodRef.Logout -> ::Logout
            MethodRef.IsAutoLoginDisabled -> ::IsAutoLoginDisabled
            MethodRef.SetAutoLoginDisabled -> ::SetAutoLoginDisabled


            MethodRef.GetLinkageCandidate -> ::GetLinkageCandidate
            MethodRef.PerformLinkageForce -> ::PerformLinkageForce


            MethodRef.CorruptMasterToken -> ::CorruptMasterToken
            MethodRef.DowngradeAccount -> ::DowngradeAccount
            MethodRef.RemoveLegacyExtraDataUid -> ::RemoveLegacyExtraDataUid
            MethodRef.AddAccount -> ::AddAccount
            MethodRef.RemoveAccount -> ::RemoveAccount


            MethodRef.OnPushMessageReceived -> ::OnPushMessageReceived
            MethodRef.OnNewPushToken -> ::OnNewPushToken
            MethodRef.GetDebugJSon -> { bundle: Bundle -> GetDebugJSon }

            MethodRef.OverrideExperiments -> ::OverrideExperiments


            MethodRef.GetDeviceCode -> ::GetDeviceCode
            MethodRef.AuthorizeByDeviceCode -> ::AuthorizeByDeviceCode
            MethodRef.AuthorizeByRawJson -> ::AuthorizeByRawJson
            MethodRef.AcceptDeviceAuthorization -> ::AcceptDeviceAuthorization
            MethodRef.AuthorizeByUserCredentials -> ::AuthorizeByUserCredentials
            MethodRef.PerformSync -> ::PerformSync
            MethodRef.GetAccountManagementUrl -> ::GetAccountManagementUrl

            MethodRef.GetPersonProfile -> ::GetPersonProfile
            MethodRef.UpdatePersonProfile -> ::UpdatePersonProfile

            MethodRef.UpdateAvatar -> ::UpdateAvatar
            MethodRef.GetLinkageState -> ::GetLinkageState

            MethodRef.SendAuthToTrack -> ::SendAuthToTrack
            MethodRef.AuthorizeByTrackId -> ::AuthorizeByTrackId

            MethodRef.GetQrLink -> ::GetQrLink
            MethodRef.AuthByQrLink -> ::AuthByQrLink
            MethodRef.GetTrackPayload -> ::GetTrackPayload
            MethodRef.GetTrackFromMagic -> ::GetTrackFromMagic

            MethodRef.AcceptAuthInTrack -> ::AcceptAuthInTrack

            MethodRef.GetAccountUpgradeStatus -> ::GetAccountUpgradeStatus
            MethodRef.OnAccountUpgradeDeclined -> ::OnAccountUpgradeDeclined

            MethodRef.GetAnonymizedUserInfo -> ::GetAnonymizedUserInfo
            MethodRef.GetTurboAppUserInfo -> ::GetTurboAppUserInfo

            MethodRef.UploadDiary -> { bundle: Bundle -> UploadDiary }

            MethodRef.GetAuthCookie -> ::GetAuthCookie
            MethodRef.UpdateAuthCookie -> ::UpdateAuthCookie
            // Here the ref GetInvalideCookiesAndDeleteAuthCookie is bound to the class
            // GetInvalidateCookiesAndDeleteAuthCookies.
            MethodRef.GetInvalideCookiesAndDeleteAuthCookie -> ::GetInvalidateCookiesAndDeleteAuthCookies

            MethodRef.GetLocationId -> ::GetLocationId

            MethodRef.IsMasterTokenValid -> ::IsMasterTokenValid
            MethodRef.GetBooleanFlag -> ::GetBooleanFlag
            MethodRef.GetOtpByTrack -> ::GetOtpByTrack

            MethodRef.GetFlagCredentialManagerForAutoLogin -> { bundle: Bundle -> GetFlagCredentialManagerForAutoLogin }
            // The CredentialManager refs are bound to the Smartlock-named classes.
            MethodRef.IsAutoLoginFromCredentialManagerDisabled -> { bundle: Bundle -> IsAutoLoginFromSmartlockDisabled }
            MethodRef.SetAutoLoginFromCredentialManagerDisabled -> ::SetAutoLoginFromSmartlockDisabled

            MethodRef.GetPushCode -> ::GetPushCode
            MethodRef.GetSilentPushConfig -> { bundle: Bundle -> GetSilentPushConfig }

            MethodRef.GetSavedPushPayload -> { bundle: Bundle -> GetSavedPushPayload }
            MethodRef.DeleteSavedPushPayload -> ::DeleteSavedPushPayload
            MethodRef.TryAddPlusDevice -> ::TryAddPLusDevice

            MethodRef.GetAvailableAccounts -> ::GetAvailableAccounts
            MethodRef.ProvidePushProviderSupportedPlatforms -> ::ProvidePushProviderSupportedPlatforms

            MethodRef.GetUserIdUrl -> ::GetUserIdUrl
            MethodRef.RemoveAccountExplicitly -> ::RemoveAccountExplicitly
            MethodRef.UpdateProperties -> ::UpdateProperties

            MethodRef.ExecuteCheckVpnStatus -> { bundle: Bundle -> ExecuteCheckVpnStatus }

        }

        /**
         * Serving-side entry point: looks up the factory and applies it, so the request bundle
         * should come from toBundle of the same Method type. Example:
         * create(MethodRef.GetAccountByUid, b) runs GetAccountByUid(b), which reads the uid with
         * PassportUidHandler.
         */
        fun create(ref: MethodRef, bundle: Bundle) = getMethodFactory(ref)(bundle)

        /**
         * Wraps a failure as the only entry of a new Bundle under the exception key. Throwable
         * implements Serializable, so the putSerializable call accepts any failure.
         */
        private fun throwableToBundle(e: Throwable) = Bundle().apply {
            putSerializable("exception", e)
        }

        // A failure stored by throwableToBundle, or null when the bundle carries no exception.
        private fun <T> extractResult(bundle: Bundle) = (bundle.apply {
            // Sets the class loader on the incoming bundle itself before reading, so that
            // exception classes can be resolved while the Throwable is deserialized. The bundle
            // passed to parseResult keeps this loader afterwards.
            classLoader = SystemUtil.getClassLoader()
        }.getSerializable("exception") as? Throwable)?.let { Result.failure<T>(it) }
    }
}
