/*
 * Carries a login request's mode and channel code; the four credential fields default to empty
 * strings, so Java callers can pass only the leading ones.
 */
package com.dalbevia.gptcode.data

data class LoginOneRequestBean @JvmOverloads constructor(
    val mode: Int,
    val channelCode: String,
    val userName: String = "",
    val password: String = "",
    val phone: String = "",
    val smsCode: String = ""
)
