/*
 * Turns an int, taken from I() and read as java.lang.reflect.Modifier flags, into Kotlin
 * reflection's visibility constants and into abstract, final and static flags. Implementors supply
 * I(). The static helpers in DefaultImpls take the owner as an explicit argument and query it
 * again on each call.
 */
package kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure;

import java.lang.reflect.Modifier;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;
import kotlin.reflect.jvm.internal.impl.descriptors.java.JavaVisibilities$PackageVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.java.JavaVisibilities$ProtectedAndPackage;
import kotlin.reflect.jvm.internal.impl.descriptors.java.JavaVisibilities$ProtectedStaticVisibility;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaModifierListOwner;

public interface ReflectJavaModifierListOwner extends JavaModifierListOwner {

    public int I();

    public static final class DefaultImpls {
        public static Visibility a(ReflectJavaModifierListOwner $this) {
            // Checks run in the order public, private, protected, then package. Protected splits
            // on static: protected with static gives ProtectedStaticVisibility, protected alone
            // gives ProtectedAndPackage, and flags with no access bit give PackageVisibility.
            return Modifier.isPublic(($this).I()) ? Visibilities.Public.c : Modifier.isPrivate(($this).I()) ? Visibilities.Private.c : Modifier.isProtected(($this).I()) ? Modifier.isStatic(($this).I()) ? JavaVisibilities$ProtectedStaticVisibility.c : JavaVisibilities$ProtectedAndPackage.c : JavaVisibilities$PackageVisibility.c;
        }

        public static boolean b(ReflectJavaModifierListOwner $this) {
            return Modifier.isAbstract(($this).I());
        }

        public static boolean c(ReflectJavaModifierListOwner $this) {
            return Modifier.isFinal(($this).I());
        }

        public static boolean d(ReflectJavaModifierListOwner $this) {
            return Modifier.isStatic(($this).I());
        }
    }
}
