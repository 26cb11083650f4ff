package com.yandex.fintechsdk.core.bdui.api.action

/**
 * An action carried inside another one (onSuccess, onError, ...). The document engine decodes it
 * through a contextual serializer and gets it back, unchanged, when a handler dispatches it.
 */
class NestedAction(val action: Any)
