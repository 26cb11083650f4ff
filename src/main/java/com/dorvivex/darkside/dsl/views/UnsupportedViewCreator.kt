/*
 * Reflection fallback that tries the richest constructor the style arguments call for, then falls
 * back one step at a time.
 */
package com.dorvivex.darkside.dsl.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Creates a view of a class the view factories have no case for, through its public
 * (Context, AttributeSet, Int, Int), (Context, AttributeSet, Int) or (Context) constructor.
 */
object UnsupportedViewCreator {

    /**
     * Passes no style attribute and no style resource, so only the (Context) constructor is tried.
     */
    operator fun <V : View> invoke(viewClass: Class<V>, context: Context): V = create(viewClass, context)

    @JvmStatic
    @JvmOverloads
    fun <V : View> create(viewClass: Class<V>, context: Context, defStyleAttr: Int = 0, defStyleRes: Int = 0): V {
        // A non-zero style resource tries the four-argument constructor first. If that constructor
        // is missing, the style resource is dropped.
        if (defStyleRes != 0) {
            runCatching {
                viewClass.getConstructor(
                    Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                )
            }.getOrNull()?.let { return it.newInstance(context, null, defStyleAttr, defStyleRes) }
        }
        // Reached when defStyleRes is 0 or there is no four-argument constructor. For example,
        // create(cls, ctx, 0, style) without that constructor skips this step and goes straight to
        // (Context).
        if (defStyleAttr != 0) {
            runCatching {
                viewClass.getConstructor(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType)
            }.getOrNull()?.let { return it.newInstance(context, null, defStyleAttr) }
        }
        // Ignores both style arguments. runCatching only covers the constructor lookup, so
        // exceptions thrown inside the constructor itself propagate.
        val constructor = runCatching { viewClass.getConstructor(Context::class.java) }.getOrNull()
            ?: throw IllegalArgumentException("Unsupported view class: ${viewClass.name}")
        return constructor.newInstance(context)
    }
}
