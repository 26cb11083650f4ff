package ru.yandex.rasp.selling.model

import com.google.gson.annotations.SerializedName

/**
 * Данные о покупателе, которые уходят вместе с заказом.
 * @param email - почта, на которую придёт билет
 */
data class UserInfo(@SerializedName("email") val email: String)
