/*
 * Payment parameters for an order; only payType is a var, so it alone can change after
 * construction.
 */
package com.dalbevia.gptcode.data

data class PayData(
    var payType: Int,
    val body: String,
    val partnerId: String,
    val prepayId: String,
    val nonceStr: String,
    val timestamp: String,
    val sign: String,
    val orderId: Long
)
