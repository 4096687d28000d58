/*
 * Holds the Alipay trade precreate response with its sign; orderId is a var, so it can be set
 * after the object is built.
 */
package com.dalbevia.gptcode.data

data class PerCreateResultData(
    val alipay_trade_precreate_response: AlipayTradePrecreateResponse,
    val sign: String,
var orderId:Long
)
