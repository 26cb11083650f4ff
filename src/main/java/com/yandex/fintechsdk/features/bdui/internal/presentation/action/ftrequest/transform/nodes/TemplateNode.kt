package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes

import kotlinx.serialization.Serializable

/**
 * Base class for template nodes, each described by a pattern and a template
 */
sealed class TemplateNode : ValueTransferNode() {

    /**
     * Every subclass overrides pattern and template as serializable constructor properties, so
     * their JSON field names are fixed by these names.
     */
    abstract val pattern: String

    abstract val template: String

    /**
     * Oauth template node
     */
    @Serializable
    data class Oauth(
        override val pattern: String,
        override val template: String,
    ) : TemplateNode()

    /**
     * Generated UUID template node
     */
    @Serializable
    data class GenUuid(
        override val pattern: String,
        override val template: String,
    ) : TemplateNode()

}
