/*
 * Each call wraps the receiving Slab in a new SlabUi, returned as a Ui of View.
 */
package com.evraro.slab

import android.view.View
import com.evraro.visum.ui.Ui

public fun Slab.toUi(): Ui<View> {
	return SlabUi<View>(slab = this)
}
