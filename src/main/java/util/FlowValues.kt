/*
 * Suspends for a flow's first string; an empty flow throws NoSuchElementException.
 */
package util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

suspend fun Flow<String>.firstValue(): String = first()
