package com.dalbevia.gptcode.data

/**
 * Payment success request body for an order
 */
data class PaySuccessRequestBean(
    val orderId: Long
)
