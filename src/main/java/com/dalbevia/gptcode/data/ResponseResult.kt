package com.dalbevia.gptcode.data

import com.google.gson.annotations.SerializedName

/**
 * 全局返回数据
 */
data class ResponseResult<T>(
    @SerializedName("msg")
    var msg: String? = "",
    @SerializedName("code")
    var code: String? = "",
    @SerializedName("data")
    var data: T? = null
)
