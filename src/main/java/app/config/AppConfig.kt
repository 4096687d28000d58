package app.config

import app.datastore.DataStoreManager
import com.dalbevia.gptcode.data.UpDownData
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import util.firstValue

/**
 * The server's urls, taken from the upgrade data saved under "updatakey" (empty before the first check).
 */
class AppConfig private constructor() {
    private val upgrade: UpDownData?
        get() = Gson().fromJson(runBlocking { DataStoreManager.getInstance().getString("updatakey").firstValue() }, UpDownData::class.java)

    val http: String get() = upgrade?.http ?: ""
    val ws: String get() = upgrade?.ws ?: ""
    val agreement: String get() = upgrade?.agreement ?: ""
    val privacy: String get() = upgrade?.privacy ?: ""

    companion object {
        /** The server the API calls go to. */
        @JvmStatic
        var baseUrl = "https://chat.example/"

        private val config by lazy { AppConfig() }

        @JvmStatic
        fun getInstance(): AppConfig = config
    }
}
