/*
 * VIP flag, expiry time text and a list of per-type details.
 */
package com.dalbevia.common.data

import java.util.ArrayList

data class VipInfoData(
    var details: ArrayList<DetailsData>,
    var expiredTime: String,
    var isVip: Int
)
