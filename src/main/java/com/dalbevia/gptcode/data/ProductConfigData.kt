/*
 * Groups a product's list of DetailsData entries with its limit_day count.
 */
package com.dalbevia.gptcode.data

import com.dalbevia.common.data.DetailsData
import java.util.ArrayList

data class ProductConfigData(
    val details: ArrayList<DetailsData>,
    val limit_day: Int
)
