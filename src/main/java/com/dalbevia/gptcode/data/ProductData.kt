/*
 * Describes one product: its id, name, type, a ProductConfigData, price, prePrice and description.
 */
package com.dalbevia.gptcode.data

data class ProductData(
    val id: Int,
    val name: String,
    val type: Int,
    val config: ProductConfigData,
    val price: Double,
    val description: String,
    val prePrice: Double
)
