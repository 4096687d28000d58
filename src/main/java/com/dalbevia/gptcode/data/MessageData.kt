package com.dalbevia.gptcode.data

/**
 * Chat message data
 */
data class MessageData @JvmOverloads constructor(
    val type: Int,
    val msg: String,
    val progress: Boolean,
    val lastMessage: Boolean = false,
    val creatTime: Long = System.currentTimeMillis(),
    val isError: Boolean = false
)
