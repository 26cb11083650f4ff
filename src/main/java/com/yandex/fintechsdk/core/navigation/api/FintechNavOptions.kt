package com.yandex.fintechsdk.core.navigation.api

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import com.yandex.fintechsdk.resources.R

/**
 * Additional options for navigation methods
 * @param singleTop Whether this should be a single top instance of the destination. If true,
 *  any existing instance available in the back stack will become the top of back stack,
 *  with this new navigate event becoming the new head of the stack
 * @param restoreState Whether the back stack and the state that was previously cleared with [popUpToRoute]
 *  should be restored. If true, the previously removed back stack will become the top of back stack,
 *  with this new navigate event becoming the new head of the stack. The back stack will also have its state restored.
 * @param popUpToRoute Route for the destination in the back stack to pop up to before navigating.
 *  When the new destination is set as the top of the backstack the old destination will be removed
 *  and the state will optionally be saved.
 * @param popUpToInclusive Optional flag to pair with [popUpToRoute]. If true, removes the route
 *  set in popUpToRoute from the back stack.
 * @param popUpToSaveState Optional flag to pair with [popUpToRoute]. If true, saves the current
 *  state of the back stack and its destinations before popping it
 * @param enterAnim Slide to the screen
 * @param exitAnim Slide out of the screen
 * @param popEnterAnim Slide to the screen on pop backstack
 * @param popExitAnim Slide out of the screen on pop backstack
 */
public class FintechNavOptions(
    public val singleTop: Boolean = false,
    public val restoreState: Boolean = false,
    public val popUpToRoute: String? = null,
    public val popUpToInclusive: Boolean = false,
    public val popUpToSaveState: Boolean = false,
    @AnimatorRes @AnimRes public val enterAnim: Int? = R.animator.finsdk_slide_in_to_left,
    @AnimatorRes @AnimRes public val exitAnim: Int? = R.animator.finsdk_slide_out_to_left,
    @AnimatorRes @AnimRes public val popEnterAnim: Int? = R.animator.finsdk_slide_in_to_right,
    @AnimatorRes @AnimRes public val popExitAnim: Int? = R.animator.finsdk_slide_out_to_right,
)
