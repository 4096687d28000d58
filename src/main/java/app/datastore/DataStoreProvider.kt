package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// Preferences DataStore shared through the application context
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
