package com.dalbevia.gptcode.data

/**
 * Model name and value
 */
data class ModelsData(val name: String, val value: String)
