/*
 * A ConstraintLayout that inflates its own requisites layout and fills four text fields from
 * custom XML attributes. The one- and two-argument constructors delegate to the three-argument
 * one, so inflation always happens before the attributes are read.
 */
package ru.yandex.rasp.ui.info.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.yandex.rasp.R

class RequisitesInfoView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // The layout must be inflated first, because applyAttributes looks up the child TextViews
        // inside this view.
        View.inflate(context, R.layout.view_layout_requisites_info, this)

        applyAttributes(this, attrs)
    }

    fun applyAttributes(view: View, attrs: AttributeSet?) {
        // A view built in code has no AttributeSet, so its text fields keep whatever text the
        // layout sets.
        if (attrs == null) return

        val array = context.obtainStyledAttributes(attrs, R.styleable.RequisitesInfoView)

        val organizationName: TextView = view.findViewById(R.id.organizationNameTextView)
        val ogrn: TextView = view.findViewById(R.id.ogrnTextView)
        val address: TextView = view.findViewById(R.id.addressTextView)
        val workingTime: TextView = view.findViewById(R.id.workTimeTextView)

        // If an attribute is missing, getString returns null, and the TextView then shows empty
        // text.
        organizationName.text = array.getString(R.styleable.RequisitesInfoView_rivOrganizationName)
        ogrn.text = array.getString(R.styleable.RequisitesInfoView_rivOgrn)
        address.text = array.getString(R.styleable.RequisitesInfoView_rivAddress)
        workingTime.text = array.getString(R.styleable.RequisitesInfoView_rivWorkingTime)

        // The TypedArray must be recycled once reading is done and must not be used afterwards.
        array.recycle()
    }

}
