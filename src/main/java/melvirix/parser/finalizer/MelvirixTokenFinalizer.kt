/*
 * Routes finishing to the finalizer for each concrete token type, passing along the tokens
 * collected for it and returning that finalizer's flag.
 */
package melvirix.parser.finalizer

import melvirix.parser.token.Bone
import melvirix.parser.token.Col
import melvirix.parser.token.Padded
import melvirix.parser.token.Repeat
import melvirix.parser.token.Row
import melvirix.parser.token.MelvirixToken
import melvirix.parser.token.Space
import melvirix.parser.token.Stack
import melvirix.parser.token.Theme

/**
 * Because MelvirixToken is sealed, this when must stay exhaustive, so a new token subclass needs a
 * new branch here. Bone and Space ignore tokenStack and return false; every other branch reads
 * tokenStack and returns true.
 */
internal fun MelvirixToken.finish(tokenStack: List<MelvirixToken>): Boolean {
    return when (this) {
        is Theme -> finishTheme(this, tokenStack)
        is Space -> finishSpace(this, tokenStack)
        is Bone -> finishBone(this, tokenStack)
        is Row -> finishRow(this, tokenStack)
        is Col -> finishCol(this, tokenStack)
        is Stack -> finishStack(this, tokenStack)
        is Padded -> finishPadded(this, tokenStack)
        is Repeat -> finishRepeat(this, tokenStack)
    }
}
