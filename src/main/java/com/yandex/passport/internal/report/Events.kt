package com.yandex.passport.internal.report

/**
 * Each object passes its enclosing object as parent. Kotlin nesting alone links nothing, so a
 * child with a wrong or missing parent argument is silently placed elsewhere in the tree.
 */
internal object Events {
    internal object AccountLoading : Event(name = "account_loading") {
        /**
         * Building a child reads its parent object, which Kotlin creates lazily on first access. A
         * parent must never read its children while it is being built, or creation would loop.
         */
        object LoadMasterMemberIssue : Event(parent = AccountLoading, name = "load_master_member_issue")
    }

    internal object AccountUpdate : Event(name = "account_update") {
        internal object RemoveAccount : Event(parent = AccountUpdate, name = "remove_account") {
            /**
             * Leaf names such as "success", "error" and "skip" repeat under many parents. A name
             * is unique only together with its parent chain.
             */
            object Success : Event(parent = RemoveAccount, name = "success")
            object Failed : Event(parent = RemoveAccount, name = "failed")
        }
    }

    /**
     * Objects without the internal modifier are still internal in effect, because the enclosing
     * Events is internal.
     */
    object AccountUpgrade : Event(name = "account_upgrade") {
        object FinishRegistration : Event(parent = AccountUpgrade, name = "finish_registration") {
            /**
             * FinishRegistration.Skip and Upgrade.Skip share both identifier and name. Refer to
             * them qualified by their parent.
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
        object Upgrade : Event(parent = AccountUpgrade, name = "upgrade") {
            object Url : Event(parent = Upgrade, name = "url")
            object InitedByHost : Event(parent = Upgrade, name = "inited_by_host")
            object Skip : Event(parent = Upgrade, name = "skip")
        }
    }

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

    object AuthSdk : Event(name = "auth_sdk") {
        object Open : Event(parent = AuthSdk, name = "open")
        object Perf : Event(parent = AuthSdk, name = "perf")
        object Relogin : Event(parent = AuthSdk, name = "relogin")
        object ChooseAccount : Event(parent = AuthSdk, name = "choose_account")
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

    object Authorization : Event(name = "authorization") {
        object ByMasterToken : Event(parent = Authorization, name = "by_master_token") {
            object Started : Event(parent = ByMasterToken, name = "started")
            object Success : Event(parent = ByMasterToken, name = "success")
            object Error : Event(parent = ByMasterToken, name = "error")
        }
        object ByPassword : Event(parent = Authorization, name = "by_password") {
            object Started : Event(parent = ByPassword, name = "started")
            object Success : Event(parent = ByPassword, name = "success")
            object Error : Event(parent = ByPassword, name = "error")
        }
        /**
         * Authorization.Success is a sibling of ByMasterToken and ByPassword, not their child. It
         * is a separate event from their Success leaves.
         */
        object Success : Event(parent = Authorization, name = "success")
    }

    object AutoLogin : Event(name = "autologin") {
        object Started : Event(parent = AutoLogin, name = "started")
        object Success : Event(parent = AutoLogin, name = "success")
        /**
         * Fail groups its specific causes as children, while Error is a separate sibling of Fail.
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
         * Event receives the name string, not the Kotlin identifier. Renaming the object leaves
         * that string unchanged, but editing the string changes what Event gets.
         */
        object DeviceAuthorizationSubmit : Event(parent = Backend, name = "deviceAuth.submit")
        object DeviceAuthorizationCommit : Event(parent = Backend, name = "deviceAuth.commit")
    }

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
}
