package com.dalbevia.gptcode.data

/**
 * 历史记录bean
 */
 data class HistoricalRecordData(var records: ArrayList<RecordsData>, var total:Int, var size:Int, var current:Int)
