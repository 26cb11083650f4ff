/*
 * Resizes or repositions the web card popup from page arguments. The arguments are parsed once
 * into Data when the command is built. execute then either moves the card to mid for fullscreen or
 * passes position, margins, height and radius to animateState, and finally acknowledges with ok.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.dorvivex.darkside.cookies.SizeKt
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.ui.domik.card.WebCardViewController
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

/**
 * Set popup mode dimensions.
 *
 * Input arguments:
 *
 *     0) `mode` - One of the following strings: `center`, `top`, `bottom`, or `fullscreen`.
 *     1) `corner_radius` - Corner radius, optional.
 *     2) `horizontal_margins` - Horizontal margins, optional.
 *     3) `vertical_margins` - Vertical margins, optional.
 *     4) `height` - Height, optional.
 *     5) `animate` - Flag to animate transition, optional, default: true.
 *
 * Output arguments: None
 */
internal class SetPopupSizeCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val viewController: WebCardViewController,
    private val flagRepository: FlagRepository,
) : WebAmJsCommand(args, resultHandler) {
    override val method: Method
        get() = Method.SetPopupSize

    /**
     * Parsing happens in the constructor, so a size that is present but not numeric makes
     * getDouble throw before execute runs.
     */
    private val data = Data(args)

    override fun execute() {
        // Animation needs both the ANIMATE_POPUP flag and the page's animate argument, which
        // defaults to true when absent.
        val animate = flagRepository[PassportFlags.ANIMATE_POPUP] && data.isAnimate

        // Fullscreen ignores the corner radius, margins and height.
        if (data.mode == "fullscreen") {
            viewController.animateToMid(animate)
        } else {
            // A missing or unknown mode gives a null position, which is still passed to
            // animateState along with the sizes.
            val position = when (data.mode) {
                "center" -> WebCardViewController.WebCardPosition.Mid
                "top" -> WebCardViewController.WebCardPosition.Top
                "bottom" -> WebCardViewController.WebCardPosition.Bottom
                else -> null
            }

            // Margins and height go through SizeKt.a when present. The corner radius is passed as
            // given, and absent values stay null.
            viewController.animateState(
                cornerRadiusDp = data.cornerRadius,
                paddingVerticalDp = data.verticalMargins?.let { SizeKt.a(it) },
                paddingHorizontalDp = data.horizontalMargins?.let { SizeKt.a(it) },
                heightDp = data.height?.let { SizeKt.a(it) },
                position = position,
                animate = animate
            )
        }

        resultHandler.sendOkStatus()
    }

    private class Data(args: JSONObject) {
        val mode = args.optString("mode")
        val cornerRadius = args.getFloatOrNull("corner_radius")
        val horizontalMargins = args.getFloatOrNull("horizontal_margins")
        val verticalMargins = args.getFloatOrNull("vertical_margins")
        val height = args.getFloatOrNull("height")
        val isAnimate = args.optBoolean("animate", true)
    }
}
