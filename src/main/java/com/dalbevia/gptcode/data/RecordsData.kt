/*
 * Records one exchange: the promptId used, the ask and answer texts, and a Long time for each.
 */
package com.dalbevia.gptcode.data

data class RecordsData(var promptId:Int, var ask:String, var askTime:Long, var answer:String, var answerTime:Long)
