/*
 * Loads an account avatar with Coil and shows a generic user icon as the placeholder. The image is
 * cropped by the plus-aware avatar transformation at the given pixel size.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.roundabout.avatar.AvatarCropTransformation
import com.yandex.passport.internal.ui.bouncer.roundabout.avatar.avatarPlaceholder

@Composable
fun Avatar(url: String?, sizePx: Int, hasPlus: Boolean, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // This is recomputed only when url or context changes, and a null url is passed as an empty
    // string. The same key is used for both the memory cache and the placeholder cache.
    val placeholder = remember(url, context) {
        avatarPlaceholder(context, url.orEmpty())
    }
    AsyncImage(
        modifier = modifier,
        model = ImageRequest.Builder(context)
            .data(url)
            .placeholderMemoryCacheKey(placeholder)
            .memoryCacheKey(placeholder)
            .allowHardware(true)
            .placeholder(R.drawable.passport_icon_user_unknown)
            .transformations(AvatarCropTransformation(hasPlus, sizePx))
            .build(),
        contentDescription = null
    )
}
