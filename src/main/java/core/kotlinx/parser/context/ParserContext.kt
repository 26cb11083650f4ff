package core.kotlinx.parser.context

import kotlin.reflect.KClass

/**
 * Values a parse needs beside the JSON itself (the document, the query, the request's log id).
 * Parsers look them up by class; a lookup by a base class finds the first context that extends it.
 */
class ParserContext {

    abstract class Context

    private val contexts = ArrayList<Context>()

    @Synchronized
    fun setContexts(vararg contexts: Context) {
        contexts.forEach { context ->
            this.contexts.removeAll { it::class == context::class }
            this.contexts.add(context)
        }
    }

    @Synchronized
    fun <T : Any> getContext(kClass: KClass<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return contexts.firstOrNull { kClass.isInstance(it) } as T?
    }

    fun <T : Any> get(kClass: KClass<T>): T? = getContext(kClass)

    /**
     * Runs [block] and then drops whatever contexts it set, restoring the ones before it.
     */
    @Synchronized
    fun <R> runScoped(block: ParserContext.() -> R): R {
        val saved = contexts.toList()
        try {
            return block()
        } finally {
            contexts.clear()
            contexts.addAll(saved)
        }
    }
}
