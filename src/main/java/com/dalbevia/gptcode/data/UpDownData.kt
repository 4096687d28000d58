/*
 * Holds version, link, endpoint and policy strings plus an optional model list.
 */
package com.dalbevia.gptcode.data

import java.util.ArrayList

/**
 * Every parameter has a default, so a no-argument constructor exists; only models defaults to
 * null.
 */
data class UpDownData @JvmOverloads constructor(
    val versionMsg: String = "",
    val versionName: String = "",
    val versionCode: Int = 0,
    val apkUrl: String = "",
    val pageUrl: String = "",
    val http: String = "",
    val ws: String = "",
    val agreement: String = "",
    val privacy: String = "",
    val models:ArrayList<ModelsData>?=null
)
