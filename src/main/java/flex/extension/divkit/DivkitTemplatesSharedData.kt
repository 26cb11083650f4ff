/*
 * Base type for a SharedData slice with no members of its own.
 */
package flex.extension.divkit

import flex.core.model.SharedData

abstract class DivkitTemplatesSharedData : SharedData.Slice
