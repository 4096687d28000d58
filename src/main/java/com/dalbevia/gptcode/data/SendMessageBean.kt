package com.dalbevia.gptcode.data

/**
 * 连接参数
 */
class SendMessageBean @JvmOverloads constructor(
    val type:Int,
    val message:String,
    val promptId:Int=0,
    val pageNum:Int=0,
    val pageSize:Int=0,
    val temperature:Int=0,
    val model:String="gpt-3.5-turbo",
)
