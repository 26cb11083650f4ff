/*
 * Default annotation lookup that scans annotations in order and returns the first whose k()?.b()
 * equals fqName, or null when nothing matches, including an empty list.
 */
package kotlin.reflect.jvm.internal.impl.load.java.structure

import kotlin.reflect.jvm.internal.impl.name.FqName

interface ListBasedJavaAnnotationOwner : JavaAnnotationOwner {
    override fun a(fqName: FqName): JavaAnnotation? {
        val iterator = annotations.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.k()?.b() == fqName) {
                return next
            }
        }
        return null
    }
}
