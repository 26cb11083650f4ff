/*
 * Declares an abstract SharedData.Slice with no members of its own.
 */
package flex.feature

import flex.core.model.SharedData

abstract class JasonStathamSharedData : SharedData.Slice
