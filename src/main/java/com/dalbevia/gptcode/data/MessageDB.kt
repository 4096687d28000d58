/*
 * Immutable message record; callers must always supply creatTime, which has no default.
 */
package com.dalbevia.gptcode.data

data class MessageDB(
    val type: Int,
    val msg: String,
    val id: Int,
    val creatTime: Long,
    val charType: Int
)
