/*
 * Exposes one preferences key as a flow of strings, mapping each DataStore snapshot to that key's
 * value.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedStringFlow(private val flow: Flow<Preferences>, private val key: String): Flow<String> {
    private val defaultValue = ""  // 可根据需要更改默认值
    private val preferencesKey = stringPreferencesKey(key)

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect {
            // Emits an empty string when the key is absent.
            collector.emit(it[preferencesKey] ?: defaultValue)
        }
    }
}
