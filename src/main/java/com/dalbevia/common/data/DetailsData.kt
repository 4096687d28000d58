package com.dalbevia.common.data

/**
 * Immutable pair of integers; equality compares both fields.
 */
data class DetailsData(
    val chat_type: Int,
    val chat_num: Int
)
