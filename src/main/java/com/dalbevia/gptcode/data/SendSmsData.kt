/*
 * Carries the mobile number, as a String, for an SMS send request.
 */
package com.dalbevia.gptcode.data

data class SendSmsData(
    val mobile: String
)
