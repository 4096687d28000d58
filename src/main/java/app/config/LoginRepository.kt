package app.config

import app.datastore.DataStoreManager

object LoginRepository {
    /** Forgets the stored user, so getUserData() returns null and no token is sent. */
    suspend fun logout() {
        DataStoreManager.getInstance().saveString(DataStoreManager.getInstance().userKey, "")
    }
}
