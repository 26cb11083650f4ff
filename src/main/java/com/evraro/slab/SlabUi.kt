/*
 * Supplies the given Slab as the slab property of AbstractSlabUi, with view type V.
 */
package com.evraro.slab

import android.view.View

public class SlabUi<V : View>(
	override val slab: Slab
) : AbstractSlabUi<V>()
