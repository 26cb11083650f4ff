/*
 * Shows a centred horizontal row of account avatars for the logout bottom sheet, with a one-line
 * name under each avatar. AvatarBlock picks an item size from the number of accounts and converts
 * that size to pixels for Avatar's crop transformation. It also replaces the row's accessibility
 * semantics with a single description that lists all the names.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yandex.passport.R
import com.yandex.passport.internal.entities.MemberAccount

@Composable
internal fun AvatarBlock(accounts: List<MemberAccount>, modifier: Modifier = Modifier) {
    // Two or fewer accounts get larger 96dp items, and three or more use 72dp. For example, three
    // accounts give three 72dp columns.
    val itemWidth = if (accounts.size <= 2) 96.dp else 72.dp
    // This pixel size is passed to the crop transformation. At density 2.0, 96dp rounds to 192px.
    val sizePx = with(LocalDensity.current) { itemWidth.roundToPx() }

    val context = LocalContext.current

    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .clearAndSetSemantics { setAccountsDescription(context, accounts) },
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
    ) {
        items(accounts.size) { index ->
            val account = accounts[index]
            Column(
                modifier = Modifier.width(itemWidth),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Avatar(
                    url = account.avatarUrl,
                    sizePx = sizePx,
                    hasPlus = account.hasPlus,
                    modifier = Modifier.size(itemWidth)
                )
                Spacer(Modifier.size(8.dp))
                Text(
                    text = account.displayName ?: "",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    lineHeight = 14.sp,
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

private fun SemanticsPropertyReceiver.setAccountsDescription(context: Context, accounts: List<MemberAccount>) {
    // Null names are skipped and the rest are joined with commas. For example, accounts named A,
    // null and B put "A, B" into the format string.
    this.contentDescription = context.getString(
        R.string.passport_logout_profiles_item_description,
        accounts.mapNotNull { it.displayName }.joinToString(", ")
    )
}
