/*
 * One streamed choice: its index, a content delta and a nullable finish reason.
 */
package com.dalbevia.gptcode.data

 data class ChoicesData(var index: Long, var delta: DeltaData, var finishReason: String?)
