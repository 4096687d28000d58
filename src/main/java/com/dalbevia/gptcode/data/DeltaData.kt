/*
 * Carries the incremental text of a streamed chunk; content is nullable.
 */
package com.dalbevia.gptcode.data

 data class DeltaData(var content: String?)
