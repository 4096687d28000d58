/*
 * Checks for an upgrade, caches the result as JSON under a fixed key, then posts it to the chat
 * view model.
 */
package unnamed

import com.google.gson.Gson
import app.datastore.DataStoreManager

suspend fun upgradeCoroutine(viewModel: ChatViewModel) {
    val responseResult = RetrofitClient.getApiService().checkUpgrade()
    // If data is null, toString turns it into the text "null", and that text is what gets saved.
    val json = (responseResult.data?.let { Gson().toJson(it) }).toString()
    DataStoreManager.getInstance().saveString("updatakey", json)
    viewModel.upgradeLiveData.setValue(responseResult.data)
}
