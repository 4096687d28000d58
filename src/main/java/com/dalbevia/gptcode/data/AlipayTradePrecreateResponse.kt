/*
 * Holds an Alipay precreate reply: status code, message, order number and QR code.
 */
package com.dalbevia.gptcode.data

data class AlipayTradePrecreateResponse(
    val code: String,
    val msg: String,
    val out_trade_no: String,
    val qr_code: String
)
