/*
 * Socket reply envelope holding a status code, the payload data and message text.
 */
package com.dalbevia.gptcode.data

  data class GptMessage(var code:Int, var data: SocketMessageData, var msg:String)
