package com.dalbevia.gptcode.data

import java.util.ArrayList

/**
 * The property names keep the snake_case spelling, such as limit_day.
 */
data class ProductConfigData(
    val details: ArrayList<DetailsData1>,
    val limit_day: Int
)
