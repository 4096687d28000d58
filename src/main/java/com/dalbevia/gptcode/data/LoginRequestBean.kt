package com.dalbevia.gptcode.data

/**
 * User Login Request Body object structured data
 */
data class LoginRequestBean(
    val username: String,
    val password: String,
    val udid: String,
    val channel: String
)
