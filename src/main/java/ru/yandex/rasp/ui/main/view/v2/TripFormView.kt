/*
 * Shows a trip search form with 'from' and 'to' fields, a swap button, a favorites button and an
 * optional action button, on top of the date form from BaseSearchViewWithDate. initDateForm binds
 * the child views and wires the clicks, so the lateinit fields must be set there before any other
 * method runs. A swap click starts a rotation and a translation AnimatorSet. When it ends, the two
 * field references and their ids are exchanged and onSwapAnimationEndListener is called. The text
 * setters keep the swap button enabled only while at least one field has text, and the favorites
 * button remembers its active state separately from its enabled state.
 */
package ru.yandex.rasp.ui.main.view.v2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.Button
import ru.yandex.rasp.R
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.ScreenUtils
import ru.yandex.rasp.util.TimeUtil
import java.util.Date

/**
 * TripFormView consists of 2 search fields, a 'switch places' button,
 * an 'Add to favorites' button and an action button
 */

open class TripFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseSearchViewWithDate(context, attrs, defStyle) {

    /**
     * Declared var because swapFields exchanges which view each of these two fields refers to, so
     * after a swap fieldFrom points at the view that used to be fieldTo.
     */
    private lateinit var fieldFrom: SearchRowLayout
    private lateinit var fieldTo: SearchRowLayout
    private lateinit var viewSwap: View
    private lateinit var viewFavorite: View
    private lateinit var actionButton: Button
    /**
     * Nullable because the inflated layout may lack this container; applyConfig then hides only
     * viewFavorite.
     */
    private var favoriteContainer: View? = null

    /**
     * Called from finishSwap after the references and ids have been exchanged, so it sees the new
     * from/to order.
     */
    private var onSwapAnimationEndListener: Function0<Unit> = { }

    val favoriteView: View
        get() = viewFavorite

    /**
     * Blocks a second swap from starting while one is running; startSwap sets it and finishSwap
     * clears it.
     */
    private var swapping = false
    /**
     * Makes the half-way fade of an empty field run once per swap; animateSwap's end handler
     * resets it.
     */
    private var alphaWasApplied = false

    private var clickListener: OnTripFormClickListener? = null

    fun getOnSwapAnimationEndListener(): Function0<Unit> {
        return onSwapAnimationEndListener
    }

    fun setOnSwapAnimationEndListener(listener: Function0<Unit>) {
        this.onSwapAnimationEndListener = listener
    }

    val onTripFormClickListener: OnTripFormClickListener?
        get() = clickListener

    private var mVerticalName: String? = null
    fun getVerticalNameForAnalytics(): String? {
        return mVerticalName
    }

    fun setVerticalNameForAnalytics(name: String?) {
        mVerticalName = name
    }

    fun setOnTripFormClickListener(listener: OnTripFormClickListener?) {
        clickListener = listener
        // The same object is also registered as the base search listener, so onInputChanged from
        // notifyInputChanged reaches it too.
        setSearchViewListener(listener)
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_layout_v2_trip_form
    }

    override fun initDateForm(view: View) {
        // super runs first so the date form is bound, and the fields are assigned before
        // setFromText and setToText, which read fieldFrom and fieldTo.
        super.initDateForm(view)
        fieldFrom = view.findViewById(R.id.trip_form_from)
        fieldTo = view.findViewById(R.id.trip_form_to)
        viewSwap = view.findViewById(R.id.trip_form_swap)
        viewFavorite = view.findViewById(R.id.trip_from_add_fav)
        favoriteContainer = view.findViewById(R.id.trip_form_fav_container)
        actionButton = view.findViewById(R.id.action_button)

        setFromText(null, false)
        setToText(null, false)

        // Dispatches by view id rather than by reference, so it keeps working after swapFields
        // reassigns the ids. Inside each let, it is the listener, not the clicked view. The
        // suggest event is reported only when a listener is set.
        val fieldClickListener: (View) -> Unit = {
            when (it.id) {
                R.id.trip_form_from -> {
                    clickListener?.let {
                        AnalyticsUtil.SuggestEvents.reportAppear(
                            "from",
                            ScreenUtils.getOrientationName(getContext()),
                            mVerticalName
                        )
                        it.onFromClick(fieldFrom)
                    }
                }
                R.id.trip_form_to -> {
                    clickListener?.let {
                        AnalyticsUtil.SuggestEvents.reportAppear(
                            "where",
                            ScreenUtils.getOrientationName(getContext()),
                            mVerticalName
                        )
                        it.onToClick(fieldTo)
                    }
                }
            }
        }

        fieldFrom.setOnClickListener(fieldClickListener)
        fieldTo.setOnClickListener(fieldClickListener)
        // The change-direction event is reported on every click, even when startSwap returns early
        // because a swap is still running.
        viewSwap.setOnClickListener {
            AnalyticsUtil.SearchEvents.reportChangeDirection(mVerticalName)
            startSwap()
        }
        viewFavorite.setOnClickListener { clickListener?.onFavoriteClick() }
        actionButton.setOnClickListener { clickListener?.onActionClick() }

        // Runs last because applyConfig touches viewFavorite and actionButton, which are bound
        // just above.
        applyConfig(defaultTripFormConfig)
    }

    override fun notifyInputChanged() {
        // Passes whether a date is chosen, so listeners learn about input changes together with
        // the date state.
        onSearchViewListener?.onInputChanged(hasDate())
    }

    fun applyConfig(config: TripFormConfig) {
        /**
         * Контейнер избранного скрывается полностью, а одиночная кнопка только становится невидимой
         */
        val container = favoriteContainer
        if (container != null) {
            container.visibility = if (config.enableFavorites) View.VISIBLE else View.GONE
        } else {
            viewFavorite.visibility = if (config.enableFavorites) View.VISIBLE else View.INVISIBLE
        }
        // Forwards the date-related part of the config to the base class overload.
        applyConfig(config.toDateFormConfig())
        updateActionButton(config.actionButton)
    }

    private fun updateActionButton(config: TripFormActionButton?) {
        // A null config hides the button with GONE, so it takes no layout space, and the title is
        // set only when a config is given.
        actionButton.visibility = if (config != null) View.VISIBLE else View.GONE
        config?.let { actionButton.setText(it.title) }
    }

    private fun startSwap() {
        if (swapping) return
        swapping = true
        rotateSwapView()
        // The rotation and the translation start together, and the field exchange waits for the
        // AnimatorSet to end.
        animateSwap { finishSwap() }
    }

    private fun rotateSwapView() {
        // Keeps the rotation in -180..0. For example, the first swap animates 0 to -180, and the
        // next one first resets -180 to 0 and then animates to -180 again.
        if (viewSwap.rotation < 0) {
            viewSwap.rotation += 180
        }
        viewSwap.animate().rotation(viewSwap.rotation - 180).start()
    }

    private fun finishSwap() {
        swapping = false
        swapFields()
        onSwapAnimationEndListener()
    }

    private fun animateSwap(endAction: () -> Unit) {
        val animators = createSwapAnimators()

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animators)
        animatorSet.duration = 300
        // Both fields are disabled while they move, so their clicks can't open a suggest screen on
        // a field that is moving.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Set dividers visible only on vertical layout
                if (!isHorizontalLayout()) {
                    setAdditionDividersVisible(true)
                }
                fieldFrom.isEnabled = false
                fieldTo.isEnabled = false
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                // Hide dividers again only on vertical layout
                if (!isHorizontalLayout()) {
                    setAdditionDividersVisible(false)
                }
                // Empty fields are restored before the fields are re-enabled and before endAction
                // swaps the references.
                restoreEmptyFields()
                fieldFrom.isEnabled = true
                fieldTo.isEnabled = true
                alphaWasApplied = false
                endAction.invoke()
            }
        })
        animatorSet.start()
    }

    private fun createSwapAnimators(): List<Animator> {
        val (fromTo, toFrom) = computeTranslations()

        val translation = getTranslationProperty()
        val fromAnimator = ObjectAnimator.ofFloat(fieldFrom, translation, fromTo)
        val toAnimator = ObjectAnimator.ofFloat(fieldTo, translation, toFrom)

        return collectAnimators(fromAnimator, toAnimator)
    }

    private fun computeTranslations(): Pair<Float, Float> {
        val fromTo = computeOffset(fieldFrom, fieldTo)
        val toFrom = computeOffset(fieldTo, fieldFrom)
        return fromTo to toFrom
    }

    /**
     * If the source has no translation yet, it moves by the distance to the target; if it is
     * already translated, it moves back to 0. For example, with from at y=0 and to at y=120, the
     * first swap gives from 120 and to -120. On the next swap the references have been exchanged,
     * so both views are translated and both animate back to 0.
     */
    private fun computeOffset(source: View, target: View): Float {
        return if (isHorizontalLayout()) {
            valueIfUntranslated(source.translationX) { horizontalDelta(target, source) }
        } else {
            valueIfUntranslated(source.translationY) { verticalDelta(target, source) }
        }
    }

    private fun horizontalDelta(target: View, source: View): Float {
        return target.x - source.x
    }

    private fun verticalDelta(target: View, source: View): Float {
        return target.y - source.y
    }

    private fun valueIfUntranslated(translation: Float, calculation: () -> Float): Float {
        return if (translation == 0f) calculation() else 0f
    }

    /**
     * An empty field gets no translation animator. Instead it fades out once the other field's
     * animator is past half way. If one field is empty, the set holds only the other field's
     * animator.
     */
    private fun collectAnimators(fromAnimator: ObjectAnimator, toAnimator: ObjectAnimator): List<Animator> {
        val animators = mutableListOf<Animator>()

        if (fieldFrom.text.length > 0) {
            animators += fromAnimator
        } else {
            attachFadeListener(fieldFrom, toAnimator)
        }

        if (fieldTo.text.length > 0) {
            animators += toAnimator
        } else {
            attachFadeListener(fieldTo, fromAnimator)
        }

        return animators
    }

    /**
     * The horizontal layout is detected by the top additional divider being absent from the
     * inflated layout.
     */
    private fun isHorizontalLayout() = findViewById<View>(R.id.trip_form_additional_divider_top) == null

    private fun getTranslationProperty() = if (isHorizontalLayout()) "translationX" else "translationY"

    private fun attachFadeListener(view: View, otherFieldAnimator: ObjectAnimator) {
        otherFieldAnimator.addUpdateListener { animation ->
            if (!alphaWasApplied && animation.animatedFraction > 0.5f) {
                alphaWasApplied = true
                view.animate().alpha(0f).setDuration(100)
            }
        }
    }

    /**
     * Each empty field was not moved during the swap, so it jumps to the slot the other field left
     * and becomes visible again.
     */
    private fun restoreEmptyFields() {
        if (fieldFrom.text.length == 0) {
            resetView(fieldFrom, fieldTo)
        }
        if (fieldTo.text.length == 0) {
            resetView(fieldTo, fieldFrom)
        }
    }

    private fun resetView(empty: View, nonEmpty: View) {
        empty.clearAnimation()
        alignTranslation(empty, nonEmpty)
        empty.alpha = 1f
    }

    private fun alignTranslation(view: View, target: View) {
        if (isHorizontalLayout()) {
            // Mirrors the other field's offset. If the moved field ended at translationY -120, the
            // empty one is set to 120, which is the vacated position.
            view.translationX = target.translationX * -1
        } else {
            view.translationY = target.translationY * -1
        }
    }

    /**
     * Swaps the references, hints and ids so that clicks, getters and text setters follow the
     * on-screen positions rather than the original views.
     */
    private fun swapFields() {
        val from = fieldFrom
        val to = fieldTo

        fieldFrom = to
        fieldFrom.setHint(context.getString(R.string.trip_form_from_hint))

        fieldTo = from
        fieldTo.setHint(context.getString(R.string.trip_form_to_hint))

        fieldFrom.id = R.id.trip_form_from
        fieldTo.id = R.id.trip_form_to
    }

    open fun isBothFieldsEmpty(): Boolean {
        return fieldFrom.text.isEmpty() && fieldTo.text.isEmpty()
    }

    private val canSwap: Boolean
        get() = !isBothFieldsEmpty()

    private fun setSwapState(enabled: Boolean) {
        viewSwap.isEnabled = enabled
        // A disabled swap button stays visible but faded to 30% opacity.
        viewSwap.alpha = if (enabled) 1f else 0.3f
    }

    val isFavoriteActivated: Boolean
        get() = viewFavorite.isActivated

    val isFavoriteEnabled: Boolean
        get() = viewFavorite.isEnabled

    /**
     * Remembered even while the button is disabled, so setFavoriteButtonEnabled(true) can restore
     * it later. It starts as true.
     */
    private var favoriteButtonActive = true

    /**
     * Сохраняем состояние кнопки или ставим вью кнопкы в активированное или неактивное состояние
     */
    fun setFavoriteButtonActive(active: Boolean) {
        this.favoriteButtonActive = active
        // While the button is disabled, only the remembered value changes and the view stays
        // deactivated.
        if (viewFavorite.isEnabled) {
            setFavoriteButtonActivated(favoriteButtonActive)
        }
    }

    /**
     * Сохраняем состояние кнопки или ставим вью кнопкы в активированное или неактивное состояние
     */
    fun setFavoriteButtonEnabled(enabled: Boolean) {
        viewFavorite.isEnabled = enabled
        // Disabling always clears activation. Enabling re-applies the remembered active state.
        setFavoriteButtonActivated(enabled && favoriteButtonActive)
    }

    open fun reset() {
        setFavoriteButtonActive(false)
        // check is false for both texts so that listeners are notified once, by the call below,
        // and not three times.
        setFromText(null, false)
        setToText(null, false)
        notifyInputChanged()
    }

    fun refreshInputState() {
        notifyInputChanged()
    }

    /**
     * Устанавливаем состояние активированности кнопки
     */
    private fun setFavoriteButtonActivated(activated: Boolean) {
        viewFavorite.setActivated(activated)
        // The content description follows the activation, so accessibility reads remove or add
        // according to the current state.
        val icon = if (activated) R.string.talkback_trip_from_remove_fav else R.string.talkback_trip_from_add_fav
        viewFavorite.setContentDescription(context.getString(icon))
    }

    fun setFromText(fromText: String?, check: Boolean) {
        fieldFrom.setText(fromText)
        setSwapState(canSwap)
        // When check is false the text changes quietly; only the swap button state is updated.
        if (check) {
            notifyInputChanged()
        }
    }

    fun setToText(toText: String?, check: Boolean) {
        fieldTo.setText(toText)
        setSwapState(canSwap)
        if (check) {
            notifyInputChanged()
        }
    }

    fun setDate(date: Date?) {
        setDates(date, null)
    }

    /**
     * The large text shows the formatted range, or the default string when there is no range. The
     * day selection depends only on start: null selects all days, today and tomorrow get their own
     * choices, and any other date is selected as is.
     */
    fun setDates(start: Date?, end: Date?) {
        val emptyRange = context.getString(R.string.trip_form_calendar_large_default_text)
        val largeText = TimeUtil.Locale.formatDateRange(start, end, emptyRange)
        dateForm.setCalendarLargeText(largeText)
        val dateToSelect = start

        if (dateToSelect == null) {
            selectAllDays(true)
        } else if (TimeUtil.Locale.isToday(dateToSelect.getTime())) {
            selectToday(true)
        } else if (TimeUtil.Locale.isTomorrow(dateToSelect.getTime())) {
            selectTomorrow(true)
        } else {
            selectDate(dateToSelect, true)
        }
    }

    fun setErrorState(isError: Boolean) {
        // Both fields share the same error state.
        fieldFrom.setErrorState(isError)
        fieldTo.setErrorState(isError)
    }

    /**
     * Показываем или скрываем дополнительные дивайдеры
     */
    private fun setAdditionDividersVisible(isVisible: Boolean) {
        // Only called for the vertical layout, where isHorizontalLayout has confirmed the dividers
        // exist, so these lookups find views.
        findViewById<View>(R.id.trip_form_additional_divider_top)
            .visibility = if (isVisible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.trip_form_additional_divider_bottom)
            .visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun shakeFields(fromEmpty: Boolean, toEmpty: Boolean) {
        val animation = TranslateAnimation(-1f, 1f, 0f, 0f)
        // Each flag shakes only its own field, so both can shake at once.
        if (fromEmpty) {
            shakeView(fieldFrom)
        }
        if (toEmpty) {
            shakeView(fieldTo)
        }
    }

    private fun shakeView(view: View) {
        // Keyframes shrink from 25 to 6 pixels and end at 0 over 600 ms, so the field stops at
        // the translationX it had before shaking.
        val baseTranslation = view.translationX
        ValueAnimator.ofFloat(0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
            .setDuration(600)
            .apply {
                addUpdateListener {
                    view.translationX = baseTranslation + (it.animatedValue as Float)
                }
            }.start()
    }

    /**
     * Extends the base search listener, so one object can get both field clicks and input-change
     * callbacks.
     */
    interface OnTripFormClickListener : BaseSearchViewWithDate.OnSearchViewListener {
        /**
         * Вызывается по клику на поле 'Куда'
         */
        fun onToClick(toField: SearchRowLayout)

        /**
         * Вызывается по клику на поле 'Откуда'
         */
        fun onFromClick(fromField: SearchRowLayout)

        /**
         * Вызывается по клику на кнопку добавления маршрута в избранное
         */
        fun onFavoriteClick()

        /**
         * Вызывается по клику на кнопку действия
         */
        fun onActionClick()
    }
}
