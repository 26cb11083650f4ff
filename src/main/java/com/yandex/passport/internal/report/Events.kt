/*
 * Declares a fixed tree of reporting events as nested singleton objects inside Events. Each object
 * passes its enclosing object to the Event constructor as parent, together with its own string
 * segment; top-level groups pass no parent or an explicit null. A caller refers to a leaf such as
 * Events.AutoLogin.Fail.Empty, and the parent links from that leaf lead back to its root group.
 * Nothing holds mutable state here, except under Diary, where Method, Param and Value are classes
 * built at run time from caller-supplied strings rather than singletons.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Events extends nothing and serves only as a namespace. Because it is internal, every nested
 * object stays invisible outside the module, even those declared without a modifier, since a
 * member cannot be more visible than its container.
 */
internal object Events {
    /**
     * This root uses the named form name = and leaves parent out, so it relies on a default or
     * overload for parent. Later groups write parent = null or pass null positionally instead. All
     * three forms appear in this file, and new entries must match one of them.
     */
    internal object AccountLoading : Event(name = "account_loading") {
        /**
         * A nested object has no implicit link to the object that contains it, so the parent
         * argument has to name AccountLoading explicitly. If this object is moved into another
         * group, the argument must be changed along with it.
         */
        object LoadMasterMemberIssue : Event(parent = AccountLoading, name = "load_master_member_issue")
    }

    internal object AccountUpdate : Event(name = "account_update") {
        /**
         * This branch is three levels deep. The chain from Success runs Success -> RemoveAccount
         * -> AccountUpdate, with segments success, remove_account and account_update. Failed
         * follows the same path with its own last segment.
         */
        internal object RemoveAccount : Event(parent = AccountUpdate, name = "remove_account") {
            object Success : Event(parent = RemoveAccount, name = "success")
            object Failed : Event(parent = RemoveAccount, name = "failed")
        }
    }

    object AccountUpgrade : Event(name = "account_upgrade") {
        object FinishRegistration : Event(parent = AccountUpgrade, name = "finish_registration") {
            /**
             * There are two Skip objects under AccountUpgrade: FinishRegistration.Skip here and
             * Upgrade.Skip further down. They are distinct objects with different parents, so
             * callers must qualify which one they mean.
             */
            object Skip : Event(parent = FinishRegistration, name = "skip")
        }
        object Status : Event(parent = AccountUpgrade, name = "status") {
            object Request : Event(parent = Status, name = "request")
            object Actualize : Event(parent = Status, name = "actualize")
        }
        object RelevanceCheck : Event(parent = AccountUpgrade, name = "relevance_check") {
            object Relevant : Event(parent = RelevanceCheck, name = "relevant")
            object NotRelevant : Event(parent = RelevanceCheck, name = "not_relevant")
        }
        /**
         * Upgrade holds three leaves. Url, InitedByHost and Skip all point at Upgrade, so each
         * sits two levels below AccountUpgrade.
         */
        object Upgrade : Event(parent = AccountUpgrade, name = "upgrade") {
            object Url : Event(parent = Upgrade, name = "url")
            object InitedByHost : Event(parent = Upgrade, name = "inited_by_host")
            object Skip : Event(parent = Upgrade, name = "skip")
        }
    }

    /**
     * In this group the Kotlin names and the string values differ. PassportInitError reports
     * on_init_error, and UpdatePropertiesSuccess reports on_prop_update_success, so searching by
     * string must use the value, not the name.
     */
    object AmDiagnostic : Event(name = "am_diagnostic") {
        object PassportInitError : Event(parent = AmDiagnostic, name = "on_init_error")
        object PassportInitSuccess : Event(parent = AmDiagnostic, name = "on_init_success")
        object PassportPropertiesInitError : Event(parent = AmDiagnostic, name = "on_passport_prop_init_error")
        object PassportPropertiesInitSuccess : Event(parent = AmDiagnostic, name = "on_passport_prop_init_success")
        object UpdatePropertiesError : Event(parent = AmDiagnostic, name = "on_prop_update_error")
        object UpdatePropertiesSuccess : Event(parent = AmDiagnostic, name = "on_prop_update_success")
        object SourceUrlFormation : Event(parent = AmDiagnostic, name = "source_url_formation")
        object SourceUrlFormationError : Event(parent = AmDiagnostic, name = "source_url_formation_error")
    }

    object Announcement : Event(name = "announcement") {
        object Sent : Event(parent = Announcement, name = "sent")
        object Received : Event(parent = Announcement, name = "received")
    }

    /**
     * AuthSdk mixes plain leaves, such as Open, Perf, Relogin and ChooseAccount, with two
     * subgroups, Bouncer and Sloth, that carry their own outcome leaves.
     */
    object AuthSdk : Event(name = "auth_sdk") {
        object Open : Event(parent = AuthSdk, name = "open")
        object Perf : Event(parent = AuthSdk, name = "perf")
        object Relogin : Event(parent = AuthSdk, name = "relogin")
        object ChooseAccount : Event(parent = AuthSdk, name = "choose_account")
        /**
         * This is AuthSdk.Bouncer, with value bouncer. It is a separate object from the top-level
         * Events.Bouncer, whose value is safe_bouncer. Inside this body the bare name Bouncer
         * resolves to this nested object, because the nearer scope wins, so LoggedIn,
         * FailedAndClosed and Canceled hang under auth_sdk.
         */
        object Bouncer : Event(parent = AuthSdk, name = "bouncer") {
            object LoggedIn : Event(parent = Bouncer, name = "logged_in")
            object FailedAndClosed : Event(parent = Bouncer, name = "failed_and_closed")
            object Canceled : Event(parent = Bouncer, name = "canceled")
        }
        object Sloth : Event(parent = AuthSdk, name = "sloth") {
            object Success : Event(parent = Sloth, name = "success")
            object Error : Event(parent = Sloth, name = "error")
            object Closed : Event(parent = Sloth, name = "closed")
        }
    }

    /**
     * Authorization.Success hangs directly under Authorization. It is a different object from
     * ByMasterToken.Success and ByPassword.Success, so an unqualified Success inside a subgroup
     * body refers to that subgroup's own leaf.
     */
    object Authorization : Event(name = "authorization") {
        object ByMasterToken : Event(parent = Authorization, name = "by_master_token") {
            object Started : Event(parent = ByMasterToken, name = "started")
            object Success : Event(parent = ByMasterToken, name = "success")
            object Error : Event(parent = ByMasterToken, name = "error")
        }
        /**
         * ByPassword repeats the Started/Success/Error triple of ByMasterToken. Only the middle
         * parent differs, so the two chains split at by_master_token versus by_password.
         */
        object ByPassword : Event(parent = Authorization, name = "by_password") {
            object Started : Event(parent = ByPassword, name = "started")
            object Success : Event(parent = ByPassword, name = "success")
            object Error : Event(parent = ByPassword, name = "error")
        }
        object Success : Event(parent = Authorization, name = "success")
    }

    object AutoLogin : Event(name = "autologin") {
        object Started : Event(parent = AutoLogin, name = "started")
        object Success : Event(parent = AutoLogin, name = "success")
        /**
         * Fail carries the reasons as its children. For example, Empty gives the chain empty ->
         * fail -> autologin. Error and CredentialManagerFailed hang directly off AutoLogin, so
         * they are not on the fail branch.
         */
        object Fail : Event(parent = AutoLogin, name = "fail") {
            object DisabledForAccount : Event(parent = Fail, name = "disabled_for_account")
            object Empty : Event(parent = Fail, name = "empty")
            object MoreThanOne : Event(parent = Fail, name = "more_than_one")
            object CurrentExists : Event(parent = Fail, name = "current_exists")
        }
        object Error : Event(parent = AutoLogin, name = "error")
        object CredentialManagerFailed: Event(parent = AutoLogin, name = "credential_manager_failed")
    }

    object Backend : Event(name = "backend") {
        object SendAuthToTrack : Event(parent = Backend, name = "send_auth_to_track")
        object Error : Event(parent = Backend, name = "error")
        object GetDeviceCode : Event(parent = Backend, name = "get_device_code")
        /**
         * The segments around this one are snake_case, but these two values are camelCase with a
         * dot (deviceAuth.submit and deviceAuth.commit). Anything that matches on these values
         * must use the exact strings.
         */
        object DeviceAuthorizationSubmit : Event(parent = Backend, name = "deviceAuth.submit")
        object DeviceAuthorizationCommit : Event(parent = Backend, name = "deviceAuth.commit")
    }

    /**
     * Each success and error outcome here (CacheUpdateSuccess/CacheUpdateError,
     * LoadConfigSuccess/LoadConfigError) is a flat sibling under Badges. Both results therefore
     * share Badges as their direct parent instead of sitting in a subgroup.
     */
    object Badges : Event(name = "badges") {
        object ClickAccount : Event(parent = Badges, name = "click_account")
        object ShowBadges : Event(parent = Badges, name = "show_badges")
        object GetCacheError : Event(parent = Badges, name = "get_cache_error")
        object CacheUpdateSuccess : Event(parent = Badges, name = "cache_update_success")
        object CacheUpdateError : Event(parent = Badges, name = "cache_update_error")
        object LoadConfigSuccess: Event(parent = Badges, name = "load_config_success")
        object LoadConfigError: Event(parent = Badges, name = "load_config_error")
        object CacheCorrupted: Event(parent = Badges, name = "cache_corrupted")
        object AllowUpdateCache: Event(parent = Badges, name = "allow_update_cache")
    }

    object BindPhoneNumber : Event(name = "bind_phone_number") {
        object Started : Event(parent = BindPhoneNumber, name = "started")
    }

    /**
     * From here on, children pass their arguments by position: the parent first, then the string.
     * Any new entry written this way must keep that order.
     */
    internal object BiometricVerification : Event(name = "biometric_verification") {
        internal object Started : Event(BiometricVerification, "started")
        internal object Success : Event(BiometricVerification, "success")
        internal object Cancelled : Event(BiometricVerification, "cancelled")
        internal object Failed : Event(BiometricVerification, "failed")
        internal object ChangeEbsState : Event(BiometricVerification, "change_ebs_state")
        internal object IsNeedCryptoSdkInit : Event(BiometricVerification, "is_need_crypto_sdk_init")

        /**
         * Ebs goes four levels deep. For example, Ebs.Init.Failed gives the chain failed -> init
         * -> ebs -> biometric_verification. Init and Verification each define their own
         * Started/Success/Failed, which are distinct objects.
         */
        internal object Ebs : Event(BiometricVerification, "ebs") {
            internal object Init : Event(Ebs, "init") {
                internal object Started : Event(Init, "started")
                internal object Success : Event(Init, "success")
                internal object Failed : Event(Init, "failed")
            }

            internal object Verification : Event(Ebs, "verification") {
                internal object Started : Event(Verification, "started")
                internal object Success : Event(Verification, "success")
                internal object Failed : Event(Verification, "failed")
            }
        }

        /**
         * Request groups four steps, each with its own start and outcome leaves. CreateTrackId's
         * completion leaf is Finish, with value finish, while CheckTrackId, CreateJwt and
         * StartSession use Success.
         */
        internal object Request : Event(BiometricVerification, "request") {
            internal object CreateTrackId : Event(Request, "create_track_id") {
                internal object Started : Event(CreateTrackId, "started")
                internal object Finish : Event(CreateTrackId, "finish")
                internal object Failed : Event(CreateTrackId, "failed")
            }

            internal object CheckTrackId : Event(Request, "check_track_id") {
                internal object Started : Event(CheckTrackId, "started")
                internal object Success : Event(CheckTrackId, "success")
                internal object Failed : Event(CheckTrackId, "failed")
            }

            internal object CreateJwt : Event(Request, "create_jwt") {
                internal object Started : Event(CreateJwt, "started")
                internal object Success : Event(CreateJwt, "success")
                internal object Failed : Event(CreateJwt, "failed")
            }

            internal object StartSession : Event(Request, "start_session") {
                internal object Started : Event(StartSession, "started")
                internal object Success : Event(StartSession, "success")
                internal object Failed : Event(StartSession, "failed")
            }
        }

        /**
         * EsiaBind sits under BiometricVerification with value esia_bind. It is unrelated to the
         * top-level EsiaBinding group further down, whose value is esia_binding.
         */
        internal object EsiaBind : Event(BiometricVerification, "esia_bind") {
            internal object Started : Event(EsiaBind, "started")
            internal object Success : Event(EsiaBind, "success")
            internal object Failed : Event(EsiaBind, "failed")
        }
    }

    /**
     * Here the Kotlin name is Bouncer but the value is safe_bouncer. Children pass Bouncer
     * positionally, and at this level that name resolves to this top-level object.
     */
    internal object Bouncer : Event(name = "safe_bouncer") {

        internal object Fallback : Event(Bouncer, "fallback") {
            internal object Launch : Event(Fallback, "launch")
            internal object Result : Event(Fallback, "result")
            internal object Failed : Event(Fallback, "failed")
        }

        internal object Renderer : Event(Bouncer, "renderer") {
            internal object Render : Event(Renderer, "render")
        }

        internal object Roundabout : Event(Bouncer, "roundabout") {
            internal object Bind : Event(Roundabout, "bind")
            internal object Show : Event(Roundabout, "show")
            internal object Hide : Event(Roundabout, "hide")
        }

        /**
         * Activity has four leaves: OnCreate, OnDestroy, Bind and Recreate. All of them hang under
         * Events.Bouncer through Activity, which is a different branch from Roundabout's own Bind
         * leaf.
         */
        internal object Activity : Event(Bouncer, "activity") {
            internal object OnCreate : Event(Activity, "on_create")
            internal object OnDestroy : Event(Activity, "on_destroy")
            internal object Bind : Event(Activity, "bind")
            internal object Recreate : Event(Activity, "recreate")
        }

        /**
         * Perf appears as a direct child in several groups: here, under AuthSdk, Standalone and
         * WebCard. Each one is distinct, and only its parent tells them apart.
         */
        internal object Perf : Event(Bouncer, "perf")
    }

    internal object ClientToken : Event(name = "client_token") {
        /**
         * The parent is positional and name is named in the same call, which Kotlin allows when
         * the positional argument comes first. The value token_received does not repeat the Kotlin
         * name Received.
         */
        internal object Received : Event(ClientToken, name = "token_received") {
            internal object Success : Event(Received, name = "success")
            internal object Error : Event(Received, name = "error")
        }
    }

    internal object Config : Event(name = "config") {
        internal object LoadingStart : Event(Config, "loading_start")
        internal object LoadingSuccess : Event(Config, "loading_success")
        internal object LoadingError : Event(Config, "loading_error")
    }

    /**
     * CookieByToken splits into three subgroups. Update and Removing each have Started, Success
     * and Failed, while Receiving has only Success and Failed.
     */
    internal object CookieByToken : Event(name = "cookie_by_token") {
        internal object Receiving : Event(CookieByToken, "receiving") {
            internal object Success : Event(Receiving, "success")
            internal object Failed : Event(Receiving, "failed")
        }

        internal object Update : Event(CookieByToken, "update") {
            internal object Started : Event(Update, "started")
            internal object Success : Event(Update, "success")
            internal object Failed : Event(Update, "failed")
        }

        internal object Removing : Event(CookieByToken, "Removing") {
            internal object Started : Event(Removing, "started")
            internal object Success : Event(Removing, "success")
            internal object Failed : Event(Removing, "failed")
        }
    }

    /**
     * The group value is create_master_profile, and the leaf values carry button or chooser
     * wording. Click reports create_button_click and ShowChooser reports show_master_chooser.
     */
    internal object CreateProfile : Event(name = "create_master_profile") {
        internal object Click : Event(CreateProfile, "create_button_click")
        internal object Show : Event(CreateProfile, "create_button_show")
        internal object ShowChooser : Event(CreateProfile, "show_master_chooser")
    }

    internal object CredentialManager : Event(name = "credential_manager") {
        internal object Failed : Event(CredentialManager, "failed")
        /**
         * Request and Save are children of Success, so they refine a success rather than sitting
         * beside Failed. AutoLogin.CredentialManagerFailed is a separate leaf under AutoLogin, not
         * under this group.
         */
        internal object Success : Event(CredentialManager, "success") {
            internal object Request : Event(Success, "request")
            internal object Save : Event(Success, "save")
        }
    }

    internal object CurrentAccount : Event(name = "current_account") {
        internal object Dropped : Event(CurrentAccount, "dropped")
    }

    internal object DeepLink : Event(name = "deeplink") {
        internal object OnCreate : Event(DeepLink, "on_create")
        internal object AccountSelectionStarted : Event(DeepLink, "account_selection_started")
        internal object AccountSelectionCancelled : Event(DeepLink, "account_selection_cancelled")
        internal object LaunchBrowser : Event(DeepLink, "launch_browser")
        internal object StartLinkHandling : Event(DeepLink, "start_link_handling")
        internal object Result : Event(DeepLink, "result")
        internal object Closed : Event(DeepLink, "closed")

        /**
         * Slider is the only subgroup under DeepLink. Open and Finish give chains such as open ->
         * slider -> deeplink, while the other DeepLink leaves sit one level higher.
         */
        internal object Slider : Event(DeepLink, "slider") {
            internal object Open : Event(Slider, "open")
            internal object Finish : Event(Slider, "finish")
        }
    }

    /**
     * The values carry an on_ prefix that the Kotlin names leave out. For example, SaveSuccess
     * reports on_save_success, so searching by string must use the value, not the name.
     */
    internal object DelayedAccount : Event(name = "delayed_account") {
        internal object SaveSuccess : Event(DelayedAccount, "on_save_success")
        internal object SaveError : Event(DelayedAccount, "on_save_error")
        internal object UpdateError : Event(DelayedAccount, "on_update_error")
        internal object LocalDeleteSuccess : Event(DelayedAccount, "on_success_recover")
        internal object OnFailedRestoreAccounts : Event(DelayedAccount, "on_failed_restore_accounts")
    }

    internal object DependenciesInfo : Event(name = "dependencies_info") {
        internal object Success : Event(DependenciesInfo, "success")
    }

    /**
     * Diary switches to the named parameter eventValue with an explicit parent = null. It is the
     * only group whose leaves are not all fixed objects.
     */
    internal object Diary : Event(parent = null, eventValue = "dear_diary") {
        object Methods : Event(parent = Diary, eventValue = "methods") {
            /**
             * Method is a class, not an object. Each call such as Method(value) builds a new
             * instance whose parent is Methods. Unlike the singletons around it, there is no
             * single shared Method to refer to, and the string comes from the caller.
             */
            class Method(value: String) : Event(parent = Methods, eventValue = value)
        }

        object Params : Event(parent = Diary, eventValue = "params") {
            /**
             * Param is also a class built per value with parent Params. Its inner class Value lets
             * a value be attached beneath one particular Param instance.
             */
            class Param(value: String) : Event(parent = Params, eventValue = value) {
                /**
                 * Because Value is an inner class, it can only be created from an existing Param.
                 * The expression this@Param passes that enclosing instance as the parent. For
                 * example, Params.Param("p").Value("v") gives the chain v -> p -> params ->
                 * dear_diary.
                 */
                inner class Value(value: String) : Event(parent = this@Param, eventValue = value)
            }
        }

        object Upload : Event(parent = Diary, eventValue = "upload")

        /**
         * The Kotlin name is Error, but the value is error_work_with_db.
         */
        object Error : Event(parent = Diary, eventValue = "error_work_with_db")
    }

    object Encrypter : Event(parent = null, eventValue = "encrypter") {
        object DecryptFailed : Event(parent = Encrypter, eventValue = "decrypt_failed")
        object EncryptFailed : Event(parent = Encrypter, eventValue = "encrypt_failed")
        object SecretsFailed : Event(parent = Encrypter, eventValue = "secrets_failed")
    }

    /**
     * Inside EsiaBinding, the bare name Social resolves to EsiaBinding.Social, not to the
     * top-level Events.Social. Nested children pass parent = Start or parent = Redirect, which
     * likewise resolve to the objects declared in this group.
     */
    internal object EsiaBinding : Event(parent = null, eventValue = "esia_binding") {

        internal object Start : Event(parent = EsiaBinding, eventValue = "start") {
            internal object Success : Event(parent = Start, eventValue = "success")
        }

        internal object OpenEsia : Event(parent = EsiaBinding, eventValue = "open_esia")

        /**
         * Redirect has four outcome leaves. EsiaError is kept separate from Failed, and each one
         * points at Redirect, so both appear as redirect children under esia_binding.
         */
        internal object Redirect : Event(parent = EsiaBinding, eventValue = "redirect") {
            internal object Success : Event(parent = Redirect, eventValue = "success")
            internal object Cancelled : Event(parent = Redirect, eventValue = "cancelled")
            internal object Failed : Event(parent = Redirect, eventValue = "failed")
            internal object EsiaError : Event(parent = Redirect, eventValue = "esia_error")
        }

        internal object Social : Event(parent = EsiaBinding, eventValue = "social") {
            internal object GetUrl : Event(parent = Social, eventValue = "get_url")
        }

        internal object Finish : Event(parent = EsiaBinding, eventValue = "finish")
    }

    /**
     * ExitReason has no children and passes parent null, so it serves as both a root and a leaf.
     */
    internal object ExitReason : Event(parent = null, eventValue = "exit_reason")

    object Experiments : Event(parent = null, eventValue = "experiments") {
        object UpdateSuccess : Event(parent = Experiments, eventValue = "update_success")
        object UpdateError : Event(parent = Experiments, eventValue = "update_error")
        object ParseError : Event(parent = Experiments, eventValue = "parse_error")
    }

    internal object Family : Event(parent = null, eventValue = "family") {
        internal object Challenge : Event(parent = Family, eventValue = "challenge") {
            internal object Shown : Event(parent = Challenge, eventValue = "shown")
            internal object CheckState : Event(parent = Challenge, eventValue = "check_state")
            internal object CheckAgainFailed : Event(parent = Challenge, eventValue = "check_again_failed")
            internal object WebFinished : Event(parent = Challenge, eventValue = "web_finished")
            internal object Error : Event(parent = Challenge, eventValue = "error")
        }
    }

    /**
     * The Kotlin name is the short GetAuthUrl, but the value spells out get_authorization_url.
     */
    internal object GetAuthUrl : Event(parent = null, eventValue = "get_authorization_url") {
        internal object Started : Event(parent = GetAuthUrl, eventValue = "started")
        internal object Success : Event(parent = GetAuthUrl, eventValue = "success")
        internal object Error : Event(parent = GetAuthUrl, eventValue = "error")
    }

    internal object LinkAuth : Event(parent = null, eventValue = "link_auth") {
        internal object GetTrackSuccess : Event(parent = LinkAuth, eventValue = "on_get_track_success")
        internal object GetTrackError : Event(parent = LinkAuth, eventValue = "on_get_track_error")
        internal object GetQrLinkError : Event(parent = LinkAuth, eventValue = "on_get_qr_link_error")
        internal object SaveError : Event(parent = LinkAuth, eventValue = "on_save_error")
    }

    /**
     * The Kotlin name is Logout, but the value is exit_screen. Its three leaves, show,
     * delete_account_click and continue_click, sit under that value.
     */
    object Logout : Event(parent = null, eventValue = "exit_screen") {
        object Show : Event(parent = Logout, eventValue = "show")
        object DeleteAccountClick : Event(parent = Logout, eventValue = "delete_account_click")
        object ContinueClick : Event(parent = Logout, eventValue = "continue_click")
    }

    /**
     * ManagingPlusDevices has two subgroups. ShowManaging covers the device-list flow, with
     * Started, Closed and RemovedDevice, and Adding covers the add flow, with Started, Finished
     * and Failed.
     */
    internal object ManagingPlusDevices : Event(parent = null, eventValue = "managing_plus_devices") {
        internal object ShowManaging : Event(parent = ManagingPlusDevices, eventValue = "show_managing") {
            internal object Started : Event(parent = ShowManaging, eventValue = "started")
            internal object Closed : Event(parent = ShowManaging, eventValue = "closed")
            internal object RemovedDevice : Event(parent = ShowManaging, eventValue = "removed_device")
        }

        internal object Adding : Event(parent = ManagingPlusDevices, eventValue = "adding") {
            internal object Failed : Event(parent = Adding, eventValue = "failed")
            internal object Finished : Event(parent = Adding, eventValue = "finished")
            internal object Started : Event(parent = Adding, eventValue = "started")
        }
    }

    /**
     * MasterToken is public, but its children are internal, and inside the internal Events none of
     * them leaves the module. The direct leaves carry a token_ prefix in their values: Started
     * reports token_received_started, Received reports token_received_success, and Error reports
     * token_received_error.
     */
    object MasterToken : Event(parent = null, eventValue = "master_token") {
        /**
         * Quarantine groups list, add and remove leaves. SharedPrefIsNull also hangs here with
         * value shared_preferences_is_null.
         */
        internal object Quarantine : Event(parent = MasterToken, eventValue = "quarantine") {
            internal object GetList : Event(parent = Quarantine, eventValue = "get_list")
            internal object Add : Event(parent = Quarantine, eventValue = "add")
            internal object Remove : Event(parent = Quarantine, eventValue = "remove")
            internal object SharedPrefIsNull : Event(parent = Quarantine, eventValue = "shared_preferences_is_null")
        }

        /**
         * Rotation has two leaves, Started and GetNewToken. It is separate from the top-level
         * UpdateMasterToken group further down, which has its own values.
         */
        internal object Rotation : Event(parent = MasterToken, eventValue = "rotation") {
            internal object Started : Event(parent = Rotation, eventValue = "started")
            internal object GetNewToken : Event(parent = Rotation, eventValue = "get_new_token")
        }

        internal object Started : Event(parent = MasterToken, eventValue = "token_received_started")
        internal object Received : Event(parent = MasterToken, eventValue = "token_received_success")
        internal object RevokeFailed : Event(parent = MasterToken, eventValue = "token_revoke_failed")
        internal object Error : Event(parent = MasterToken, eventValue = "token_received_error")
        internal object Revoked : Event(parent = MasterToken, eventValue = "token_revoked")
        internal object Dropped : Event(parent = MasterToken, eventValue = "token_dropped")
    }

    /**
     * The named arguments are written in the reverse order, with eventValue before parent. Named
     * arguments may appear in any order, so this builds the same kind of root as parent = null,
     * eventValue = ....
     */
    internal object OtpWa : Event(eventValue = "otp_wa", parent = null) {
        internal object IntentReceived : Event(parent = OtpWa, eventValue = "intent_received")
        internal object SuccessfulCodeReceived : Event(parent = OtpWa, eventValue = "successful_code_received")
        internal object FailedCodeReceived : Event(parent = OtpWa, eventValue = "failed_code_received")
    }

    /**
     * Every value in Pay carries the processing_ prefix, and several values differ from the names.
     * OpenCard reports processing_open_popup, FinishWithExternalRedirect reports
     * processing_close_popup, and GetAccountFailed reports processing_get_account_failure.
     */
    object Pay : Event(eventValue = "pay", parent = null) {
        object Start : Event(parent = Pay, eventValue = "processing_started")
        object OpenCard : Event(parent = Pay, eventValue = "processing_open_popup")
        object FinishWithExternalRedirect : Event(parent = Pay, eventValue = "processing_close_popup")
        object SuccessParse : Event(parent = Pay, eventValue = "processing_parse_url_success")
        object FailedParse : Event(parent = Pay, eventValue = "processing_parse_url_error")
        object GetAccountSuccess : Event(parent = Pay, eventValue = "processing_get_account_success")
        object GetAccountFailed : Event(parent = Pay, eventValue = "processing_get_account_failure")
    }

    internal object PhoneNumberConfirm : Event(eventValue = "confirm_phone_number", parent = null) {
        internal object Success : Event(parent = PhoneNumberConfirm, eventValue = "success")
        internal object Cancelled : Event(parent = PhoneNumberConfirm, eventValue = "cancelled")
    }

    internal object Phonish : Event(parent = null, eventValue = "phonish") {
        /**
         * This is Phonish.Upgrade, which is unrelated to AccountUpgrade.Upgrade. Open reports
         * open_enter_phone and OpenUpgrade reports open_enter_name, so the names do not mirror the
         * values.
         */
        internal object Upgrade : Event(parent = Phonish, eventValue = "upgrade") {
            internal object StartUpgrade : Event(parent = Upgrade, eventValue = "start_upgrade")
            internal object Open : Event(parent = Upgrade, eventValue = "open_enter_phone")
            internal object SendSms : Event(parent = Upgrade, eventValue = "send_sms")
            internal object OpenUpgrade : Event(parent = Upgrade, eventValue = "open_enter_name")
            internal object Success : Event(parent = Upgrade, eventValue = "success")
            internal object Failed : Event(parent = Upgrade, eventValue = "failed")
        }
    }

    /**
     * From here on, roots pass null and children pass their parent by position. The group value is
     * push_subscription, not push.
     */
    @StabilityInferred(parameters = 1)
    object Push : Event(null, "push_subscription") {

        @StabilityInferred(parameters = 1)
        object Permission : Event(Push, "permission_check")

        /**
         * The two 2FA leaves are split by whether a code is present. Show2FaWithoutCode reports
         * 2fa_show_without_code and Show2FaCode reports 2fa_show_with_code.
         */
        @StabilityInferred(parameters = 1)
        object Show2FaWithoutCode : Event(Push, "2fa_show_without_code")

        @StabilityInferred(parameters = 1)
        object Show2FaCode : Event(Push, "2fa_show_with_code")

        @StabilityInferred(parameters = 1)
        object PushParsingFailed : Event(Push, "push_parsing_failed")

        @StabilityInferred(parameters = 1)
        object PushReceived : Event(Push, "push_received")

        @StabilityInferred(parameters = 1)
        object GetTokenError : Event(Push, "get_token_error")

        @StabilityInferred(parameters = 1)
        object TokenChanged : Event(Push, "token_changed")

        @StabilityInferred(parameters = 1)
        object Code2FaLoadingFailed : Event(Push, "2fa_code_loading_failed")

        @StabilityInferred(parameters = 1)
        object SubscribeSend : Event(Push, "subscribe_send")

        @StabilityInferred(parameters = 1)
        object UnsubscribeSend : Event(Push, "unsubscribe_send")

        @StabilityInferred(parameters = 1)
        object FailedCreateNotificationChannel : Event(Push, "failed_create_notification_channel")

        /**
         * FallbackNotificationChannel reports fallback_to_another_channel. Both it and
         * FailedFallbackNotificationChannel are flat siblings of FailedCreateNotificationChannel
         * under Push, not its children.
         */
        @StabilityInferred(parameters = 1)
        object FallbackNotificationChannel : Event(Push, "fallback_to_another_channel")

        @StabilityInferred(parameters = 1)
        object FailedFallbackNotificationChannel : Event(Push, "failed_fallback_to_another_channel")

        @StabilityInferred(parameters = 1)
        object NotificationCreate : Event(Push, "notification_create")

        @StabilityInferred(parameters = 1)
        object NotificationDismiss : Event(Push, "notification_dismiss")
    }

    /**
     * Start here has the value processing_started, the same value as Pay.Start. Only the parent,
     * qr_without_qr versus pay, tells the two apart.
     */
    @StabilityInferred(parameters = 1)
    object QrWithoutQr : Event(null, "qr_without_qr") {
        @StabilityInferred(parameters = 1)
        object Start : Event(QrWithoutQr, "processing_started")
    }

    /**
     * This top-level SendAuthToTrack shares the value send_auth_to_track with
     * Backend.SendAuthToTrack. This one is a root with Started, Success and Error leaves, while
     * the Backend one is a leaf under backend.
     */
    @StabilityInferred(parameters = 1)
    object SendAuthToTrack : Event(null, "send_auth_to_track") {

        @StabilityInferred(parameters = 1)
        object Started : Event(SendAuthToTrack, "started")

        @StabilityInferred(parameters = 1)
        object Success : Event(SendAuthToTrack, "success")

        @StabilityInferred(parameters = 1)
        object Error : Event(SendAuthToTrack, "error")
    }

    /**
     * SilentPush uses the value push_silent and is a separate root from Push, whose value is
     * push_subscription.
     */
    @StabilityInferred(parameters = 1)
    object SilentPush : Event(null, "push_silent") {

        @StabilityInferred(parameters = 1)
        object SavePush : Event(SilentPush, "save_push")

        @StabilityInferred(parameters = 1)
        object GetSavedPush : Event(SilentPush, "get_saved_push")

        @StabilityInferred(parameters = 1)
        object DeleteSavedPush : Event(SilentPush, "delete_saved_push")

        @StabilityInferred(parameters = 1)
        object RequestOtp : Event(SilentPush, "request_otp")

        @StabilityInferred(parameters = 1)
        object RequestOtpSuccess : Event(SilentPush, "request_otp_success")

        @StabilityInferred(parameters = 1)
        object RequestOtpFailed : Event(SilentPush, "request_otp_failed")
    }

    /**
     * Social holds two parallel subgroups, Auth and Binding, with the same six leaf names. They
     * differ only in their middle parent, so for example Auth.Success and Binding.Success are
     * distinct objects.
     */
    @StabilityInferred(parameters = 1)
    object Social : Event(null, "social") {

        @StabilityInferred(parameters = 1)
        object Auth : Event(Social, "auth") {

            @StabilityInferred(parameters = 1)
            object Started : Event(Auth, "started")

            @StabilityInferred(parameters = 1)
            object ShowActivity : Event(Auth, "show_activity")

            @StabilityInferred(parameters = 1)
            object ActivityResult : Event(Auth, "activity_result")

            @StabilityInferred(parameters = 1)
            object Cancelled : Event(Auth, "cancelled")

            @StabilityInferred(parameters = 1)
            object Success : Event(Auth, "success")

            @StabilityInferred(parameters = 1)
            object Failed : Event(Auth, "failed")

            /**
             * Native nests inside Auth. Native.Cancelled and Native.Failed give chains such as
             * failed -> native -> auth -> social, which are separate from Auth's own Cancelled and
             * Failed one level up.
             */
            @StabilityInferred(parameters = 1)
            object Native : Event(Auth, "native") {

                @StabilityInferred(parameters = 1)
                object Cancelled : Event(Native, "cancelled")

                @StabilityInferred(parameters = 1)
                object Failed : Event(Native, "failed")

                @StabilityInferred(parameters = 1)
                object NotSupported : Event(Native, "not_supported")
            }
        }

        @StabilityInferred(parameters = 1)
        object Binding : Event(Social, "binding") {

            @StabilityInferred(parameters = 1)
            object Started : Event(Binding, "started")

            @StabilityInferred(parameters = 1)
            object ShowActivity : Event(Binding, "show_activity")

            @StabilityInferred(parameters = 1)
            object ActivityResult : Event(Binding, "activity_result")

            @StabilityInferred(parameters = 1)
            object Cancelled : Event(Binding, "cancelled")

            @StabilityInferred(parameters = 1)
            object Success : Event(Binding, "success")

            @StabilityInferred(parameters = 1)
            object Failed : Event(Binding, "failed")
        }
    }

    @StabilityInferred(parameters = 1)
    object Standalone : Event(null, "standalone") {

        @StabilityInferred(parameters = 1)
        object Perf : Event(Standalone, "perf")
    }

    /**
     * Stash has two leaves, Updated and SizeChanged, both hanging directly under the stash root.
     */
    @StabilityInferred(parameters = 1)
    object Stash : Event(null, "stash") {

        @StabilityInferred(parameters = 1)
        object Updated : Event(Stash, "updated")

        @StabilityInferred(parameters = 1)
        object SizeChanged : Event(Stash, "size_changed")
    }

    @StabilityInferred(parameters = 1)
    object Storage : Event(null, "storage") {

        @StabilityInferred(parameters = 1)
        object CorruptionHandlerExecuted : Event(Storage, "corruption_handler_executed")
    }

    @StabilityInferred(parameters = 1)
    object SuggestedLanguage : Event(null, "suggested_language") {
        @StabilityInferred(parameters = 1)
        object Started : Event(SuggestedLanguage, "started")

        @StabilityInferred(parameters = 1)
        object Success : Event(SuggestedLanguage, "success")
    }

    @StabilityInferred(parameters = 1)
    object Tombstone : Event(null, "tombstone") {
        @StabilityInferred(parameters = 1)
        object Add : Event(Tombstone, "add")

        @StabilityInferred(parameters = 1)
        object Delete : Event(Tombstone, "delete")
    }

    /**
     * UpdateMasterToken is a root of its own with values success, cool_down and need_update. It is
     * not connected to the MasterToken group.
     */
    @StabilityInferred(parameters = 1)
    object UpdateMasterToken : Event(null, "update_master_token") {

        @StabilityInferred(parameters = 1)
        object Success : Event(UpdateMasterToken, "success")

        @StabilityInferred(parameters = 1)
        object CoolDown : Event(UpdateMasterToken, "cool_down")

        @StabilityInferred(parameters = 1)
        object NeedUpdate : Event(UpdateMasterToken, "need_update")
    }

    @StabilityInferred(parameters = 1)
    object UserInfo : Event(null, "user_info") {

        @StabilityInferred(parameters = 1)
        object LimitExceeded : Event(UserInfo, "limit_exceeded")
    }

    /**
     * The Kotlin name is VpnChallenge, but the value is vpn_blocker. OpenUrl reports openurl,
     * without the underscore that the other values use between words.
     */
    @StabilityInferred(parameters = 1)
    object VpnChallenge : Event(null, "vpn_blocker") {

        @StabilityInferred(parameters = 1)
        object Show : Event(VpnChallenge, "show")

        @StabilityInferred(parameters = 1)
        object Close : Event(VpnChallenge, "close")

        @StabilityInferred(parameters = 1)
        object Hide : Event(VpnChallenge, "hide")

        @StabilityInferred(parameters = 1)
        object Reload : Event(VpnChallenge, "reload")

        @StabilityInferred(parameters = 1)
        object OpenUrl : Event(VpnChallenge, "openurl")

        @StabilityInferred(parameters = 1)
        object Settings : Event(VpnChallenge, "settings")
    }

    /**
     * The finishing variants are flat siblings of Finish rather than its children.
     * FinishDueStartedLogin reports finish_due_started_login and FinishWithTimeOut reports
     * finish_with_time_out.
     */
    @StabilityInferred(parameters = 1)
    object WarmUpWebView : Event(null, "warm_up_web_view") {
        @StabilityInferred(parameters = 1)
        object Start : Event(WarmUpWebView, "start")

        @StabilityInferred(parameters = 1)
        object Finish : Event(WarmUpWebView, "finish")

        @StabilityInferred(parameters = 1)
        object FinishDueStartedLogin : Event(WarmUpWebView, "finish_due_started_login")

        @StabilityInferred(parameters = 1)
        object FinishWithTimeOut : Event(WarmUpWebView, "finish_with_time_out")

        @StabilityInferred(parameters = 1)
        object ActivityDestroy : Event(WarmUpWebView, "activity_destroy")
    }

    /**
     * AuthFromCookieFailed reports cookie_auth_failed, which reverses the word order of its Kotlin
     * name.
     */
    @StabilityInferred(parameters = 1)
    object WebAm : Event(null, "web_am") {
        @StabilityInferred(parameters = 1)
        object UnsupportedEvent : Event(WebAm, "unsupported_event")

        @StabilityInferred(parameters = 1)
        object AuthFromCookieFailed : Event(WebAm, "cookie_auth_failed")

        @StabilityInferred(parameters = 1)
        object FetchAuthCookieFailed : Event(WebAm, "fetch_auth_cookie_failed")
    }

    @StabilityInferred(parameters = 1)
    object WebCard : Event(null, "web_card") {

        /**
         * The value show2Fa is camelCase, while most values in this file are snake_case.
         */
        @StabilityInferred(parameters = 1)
        object Show2Fa : Event(WebCard, "show2Fa")

        @StabilityInferred(parameters = 1)
        object Error : Event(WebCard, "error")

        @StabilityInferred(parameters = 1)
        object Perf : Event(WebCard, "perf")
    }

    /**
     * This root goes back to the named name = form with parent left out. Its children pass the
     * parent by position, and the group value is webauthn.
     */
    object WenAuthN : Event(name = "webauthn") {
        object CheckAvailabilityStart : Event(WenAuthN, "check_availability_start")
        object CheckAvailabilitySuccess : Event(WenAuthN, "check_availability_success")
        object CheckAvailabilityFailed : Event(WenAuthN, "check_availability_failed")
        object Register : Event(WenAuthN, "register")
        object RegisterFinished : Event(WenAuthN, "register_finished")
        object RegisterFailed : Event(WenAuthN, "register_failed")
        object SignIn : Event(WenAuthN, "sign_in")
        object SignInFinished : Event(WenAuthN, "sign_in_finished")
        object SignInFailed : Event(WenAuthN, "sign_in_failed")
    }
}
