package com.yandex.passport.sloth.data

/**
 * The screen a sloth session shows; each SlothVariant fixes one.
 */
enum class SlothMode {
    Phonish,
    Registration,
    Relogin,
    Login,
    Turbo,
    AuthQr,
    AuthQrWithoutQr,
    AuthQrWithoutQrSlider,
    AuthSdk,
    SwitchMasterMember,
    Upgrade,
    BiometricVerification,
    WebUrlPush,
    PhoneConfirm,
    PayUrl,
    Bear,
    UserMenu,
    AccountDeleteForever,
    ManagingPlusDevices,
}
