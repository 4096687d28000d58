/*
 * Holds one prompt with its id, its role text and its demo text.
 */
package com.dalbevia.gptcode.data

data class PromptsData(val id:Int,val role:String,val demo:String)
