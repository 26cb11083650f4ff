/*
 * Fetches the account manager's remote configuration from the backend and decodes it into the
 * serializable classes declared here. RequestFactory builds a GET request for the config path on
 * the base URL picked for the given environment and adds the common query parameters.
 * ResponseTransformer reads the response body as a string and decodes it with the shared json
 * instance into Result. The dispatchers, reporter, retrying OkHttp use case and transformer go to
 * BaseBackendRequest, and requestFactory() hands it this file's factory. Most properties have
 * defaults, so keys missing from the payload decode as empty lists or nulls.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.GetRequestBuilder
import com.yandex.passport.common.network.ResponseError
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.common.network.extractResponseBodyString
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.BackendRequestFactory
import com.yandex.passport.data.network.core.BackendResponseTransformer
import com.yandex.passport.data.network.core.BaseBackendRequest
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.data.network.core.json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request
import okhttp3.Response
import kotlin.io.use

class GetConfigRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: RetryingOkHttpUseCase,
    backendReporter: BackendReporterWrapper,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<GetConfigRequest.Params, GetConfigRequest.Result>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer
) {
    /**
     * Exposes the injected factory to BaseBackendRequest, whose constructor call above receives no
     * factory.
     */
    override fun requestFactory(): RequestFactory = requestFactory


    @Serializable
    data class Backend(
        @SerialName("app_ids") val appIds: List<String> = emptyList(),
        val locations: List<Location> = emptyList()
    ) {
        /**
         * id, mobileproxy and webam have no defaults, so a location object missing any of them
         * makes decoding of the whole Result throw. The two yandex URLs may be absent and then
         * stay null.
         */
        @Serializable
        data class Location(
            @SerialName("location_id") val id: Long,
            val mobileproxy: String,
            val webam: String,
            @SerialName("webam_yandex") val webamYandex: String? = null,
            @SerialName("webam_id_yandex") val webamIdYandex: String? = null,
        )
    }


    @Serializable
    data class BlockVpnEntryDTO(
        @SerialName("app_id") val appId: String,
        val version: Long
    )

    /**
     * Every property has a default, so a response body of just an empty JSON object decodes to
     * empty lists and nulls.
     */
    @Serializable
    data class Result(
        val backends: List<Backend> = emptyList(),
        @SerialName("am_config") val accountManagerConfig: List<ConfigEntryDTO> = emptyList(),
        @SerialName("android_white_list_regex") val whiteListRegex: String? = null,
        @SerialName("default_locations") val defaultLocations: List<Backend.Location> = emptyList(),
        @SerialName("url_templates") val urlTemplatesConfig: UrlTemplateConfigDTO? = null,
        @SerialName("android_ebs_config") val ebsConfig: EbsConfig? = null,
        @SerialName("android_block_vpn") val blockVpnConfig: List<BlockVpnEntryDTO> = emptyList()
    )

    @Serializable
    data class EbsConfig(
        @SerialName("bio_collection_type") val bioCollectionType: String? = null,
        @SerialName("tib_uri") val tibUri: String? = null,
        @SerialName("backend_uri_template") val backendUriTemplate: String? = null,
        @SerialName("ebs_uri_template") val ebsUriTemplate: String? = null
    )

    @Serializable
    data class UrlTemplateConfigDTO(
        @SerialName("update_token_with_master") val updateTokenWithMasterUrl: URLConfigEntryDTO? = null,
        @SerialName("switch_member") val switchMemberUrl: URLConfigEntryDTO? = null
    )

    @Serializable
    data class URLConfigEntryDTO(val path: String? = null, val params: String? = null)

    /**
     * filterRules has no default, so one am_config entry without filter_rules fails the whole
     * decode. This is a plain class rather than a data class, so two entries compare equal only
     * when they are the same instance.
     */
    @Serializable
    class ConfigEntryDTO(
        val platform: String? = null,
        @SerialName("am_version") val amVersion: VersionRuleDTO? = null,
        @SerialName("app_version") val appVersion: VersionRuleDTO? = null,
        @SerialName("app_id") val appId: List<String>? = null,
        @SerialName("filter_rules") val filterRules: Map<String, ParameterRuleDTO>
    )

    /**
     * Versions are kept as raw strings; nothing here parses or compares them.
     */
    @Serializable
    data class VersionRuleDTO(
        @SerialName("gte") val versionGreaterOrEqual: String? = null,
        @SerialName("eq") val versionEqual: String? = null
    )

    /**
     * The eq and ne sets are both optional, so a rule may carry either, both or neither.
     */
    @Serializable
    data class ParameterRuleDTO(
        @SerialName("eq") val includeParameters: Set<String>? = null,
        @SerialName("ne") val excludeParameters: Set<String>? = null
    )

    data class Params(val environment: DataEnvironment)

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            // The base URL comes from the requester created for params.environment, so the same
            // path is requested against a different base URL per environment.
            val requester = requestCreator.createRequester(params.environment, null)
            return GetRequestBuilder(requester.baseUrl).apply {
                addPathSegment("/1/am/config.json")
                // Runs inside apply, so the common parameters go onto the same builder after the
                // path segment and before build().
                commonBackendQuery.addCommonParams(this)
            }.build()
        }
    }

    class ResponseTransformer : BackendResponseTransformer<Result, ResponseError.DefaultErrorResponse> {
        override fun transform(response: Response): BackendResult<Result, ResponseError.DefaultErrorResponse> {
            // use closes the response even when decoding throws. Only BackendResult.Ok is built
            // here, so a malformed body surfaces as an exception rather than as an error result.
            return response.use {
                val body = it.extractResponseBodyString()
                val result = json.decodeFromString(Result.serializer(), body)
                BackendResult.Ok(result)
            }
        }
    }
}
