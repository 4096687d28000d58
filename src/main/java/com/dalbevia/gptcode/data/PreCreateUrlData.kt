/*
 * Pairs a precreate url with an order id, which is an Int here but a Long in PerCreateResultData.
 */
package com.dalbevia.gptcode.data

data class PreCreateUrlData(
    val url: String,
    val orderId:Int
)
