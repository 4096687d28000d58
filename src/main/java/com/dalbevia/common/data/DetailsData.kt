package com.dalbevia.common.data

/**
 * Immutable pair of integers; equality compares both fields.
 * Snake_case property names match the serialized keys when mapped by name.
 */
data class DetailsData(
    val chat_type: Int, //聊天类型0文生文默认1文生图2图生图3文搜
    val chat_num: Int
)
