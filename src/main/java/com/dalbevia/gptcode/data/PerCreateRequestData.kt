/*
 * Request data for a pay type and product; number defaults to 1, so Java gets a two-argument
 * constructor.
 */
package com.dalbevia.gptcode.data

data class PerCreateRequestData @JvmOverloads constructor(
    val payType: Int,
    val productId: Int,
    val number: Int = 1
)
