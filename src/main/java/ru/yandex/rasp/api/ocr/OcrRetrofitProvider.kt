/*
 * Supplies the parts the RetrofitProvider base needs for the OCR client: a base URL that debug
 * prefs may replace, snake_case Gson conversion, RxJava2 call adapters, timeouts of 30 and no
 * extra interceptors.
 */
package ru.yandex.rasp.api.ocr

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.yandex.debugmenu.DebugPrefs
import ru.yandex.rasp.App
import ru.yandex.rasp.network.RetrofitProvider

class OcrRetrofitProvider : RetrofitProvider() {

    /**
     * The debug menu's prefs may name another OCR host under [HOST_KEY].
     */
    override fun getBaseUrl(): String =
        DebugPrefs(App.getInstance(), HOST_KEY).getPreferredHost("https://api.ocr.example")

    companion object {
        const val HOST_KEY = "debug_prefs_ocr_host"
    }

    override fun getConverterFactory(): Converter.Factory = GsonConverterFactory.create(
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    )

    override fun getCallAdapterFactory(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()

    override fun getConnectTimeout(): Int = 30
    override fun getReadTimeout(): Int = 30
    /**
     * Returns a new empty list on each call.
     */
    override fun getInterceptors(): List<Interceptor> = mutableListOf()
}
