/*
 * One message shape mapped by Gson, carrying choices, product and record lists, paging counters
 * and membership fields together.
 */
package com.dalbevia.gptcode.data

import com.dalbevia.common.data.DetailsData
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The JSON key "object" lands in obj, since object is a reserved Kotlin word.
 */
data class SocketMessageData(
    var id: String,
    @SerializedName("object")
    var obj: String,
    var created: String,
    var model: String,
    var choices: List<ChoicesData>,
    var details: ArrayList<DetailsData>,
    var expiredTime: String,
    var isVip: Int,
    var products: ArrayList<ProductData>,
    var records: ArrayList<RecordsData>,
    var total: Int,
    var size: Int,
    var current: Int,
)
