/*
 * Keeps string preferences in the app's DataStore, including the logged-in user as JSON under one
 * key. Reads go through MappedStringFlow and writes go through saveString. The single instance
 * comes from getInstance, and App.instance must exist before first use.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.dalbevia.common.data.LoginBean
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.App

class DataStoreManager {

    private val dataStore: DataStore<Preferences> = App.instance.dataStore
    val userKey = "user"

    fun getString(key: String): MappedStringFlow {
        return MappedStringFlow(dataStore.data, key)
    }

    fun getUserData(): LoginBean? {
        var result = ""
        // Blocks the calling thread until the first stored value arrives; a missing key reads as
        // an empty string.
        runBlocking {
            result = getInstance().getString(userKey).first()
        }
        if (result.isEmpty())
            return null
        return Gson().fromJson(result, LoginBean::class.java)

    }

    suspend fun saveString(key: String, value: String) {
        dataStore.edit { preferences ->
            preferences[stringPreferencesKey(key)] = value
        }
    }

    suspend fun saveUserData(bean: LoginBean?) {
        // A null bean is saved as the text null, which Gson reads back as a null LoginBean.
        val str = bean?.let { Gson().toJson(it) }
        getInstance().saveString(userKey, str.toString())
    }

    companion object {
        @get:JvmName("lazyInstance") private val instance by lazy { DataStoreManager() }
        fun getInstance(): DataStoreManager {
            return instance
        }

    }

}
