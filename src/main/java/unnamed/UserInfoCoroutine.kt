/*
 * Fetches user info, posts it to the personal view model, then saves the VIP part as JSON on the
 * IO dispatcher.
 */
package unnamed

import com.google.gson.Gson
import app.datastore.DataStoreManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun userInfoCoroutine(viewModel: PersonalViewModel) {
    val responseResult = RetrofitClient.getApiService().getUserInfo()
    viewModel.userInfoLiveData.setValue(responseResult.data)
    // A missing data or vipInfo field makes this the string "null", which is then saved.
    val json : String = responseResult.data?.vipInfo?.let { Gson().toJson(it)}.toString()
    withContext(Dispatchers.IO) {
        DataStoreManager.getInstance().saveString("vipdata", json)
    }
}
