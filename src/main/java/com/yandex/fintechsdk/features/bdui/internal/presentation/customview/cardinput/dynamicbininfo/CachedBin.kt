package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.dynamicbininfo

import com.yandex.fintechsdk.entities.card.BinInfo

/**
 * Данные, сохранённые в кэше.
 *
 * @property prefix BIN-префикс карты.
 * @property binInfo полученная информация о BIN.
 * @property context контекст запроса, в рамках которого BIN был получен.
 */
@Suppress("BddExtendedDataClassesRule")
internal data class CachedBin(
    val prefix: String,
    val binInfo: BinInfo,
    val context: BinRequestContext,
)
