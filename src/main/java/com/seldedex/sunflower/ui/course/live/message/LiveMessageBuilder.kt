/*
 * Builds the custom IM messages that signal raising a hand, or resetting it, in a live course,
 * both through MessageInfoUtil.buildCustomMessage with an empty third argument.
 */
package com.seldedex.sunflower.ui.course.live.message

import core.common.im.kit.message.MessageInfo
import core.common.im.kit.message.MessageInfoUtil

class LiveMessageBuilder {

    companion object {
        fun buildRaiseHand(userId: String): MessageInfo {

            """
                {
                    "data":"$userId",
                    "description":"RAISE_HAND",
                    "extension":""
                }
            """.trimIndent()
            // replace strips every "s-" in the id, not only a leading one, so "s-1024" becomes
            // "1024".
            return MessageInfoUtil.buildCustomMessage(userId.replace("s-", ""), "RAISE_HAND", "")
        }

        fun buildResetRaiseHand(userId: String): MessageInfo {
            """
                {
                    "data":"$userId",
                    "description":"RESET_RAISE_HAND",
                    "extension":""
                }
            """.trimIndent()
            // Same id handling as buildRaiseHand; only the action string differs.
            return MessageInfoUtil.buildCustomMessage(userId.replace("s-", ""), "RESET_RAISE_HAND", "")
        }
    }
}
