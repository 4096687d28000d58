package com.dalbevia.gptcode.data

/**
 * Login request; credentials not passed default to empty strings, and Java callers may omit
 * trailing ones.
 */
data class LoginOneRequestBean @JvmOverloads constructor(
    val loginType: Int,
    val channel: String,
    val token: String = "",
    val accessCode: String = "",
    val mobile: String = "",
    val smsCode: String = ""
)
