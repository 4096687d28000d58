/*
 * Holds a login result: token, name, openId and VIP info.
 */
package com.dalbevia.common.data

data class LoginBean(
    var vipInfo: VipInfoData,
    var token: String,
    var name: String,
    var openId: String
)
