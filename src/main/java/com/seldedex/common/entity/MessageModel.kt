package com.seldedex.common.entity

data class MessageModel(val content: MessageContent)

/**
 * Where a message leads.
 */
data class MessageContent(val url: String)
