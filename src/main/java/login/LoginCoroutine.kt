package login

import app.datastore.DataStoreManager
import com.dalbevia.gptcode.data.EventConstant
import com.dalbevia.gptcode.data.LoginRequestBean
import kotlinx.coroutines.runBlocking
import unnamed.ApiClient
import util.firstValue

class LoginCoroutine(
    private val account: String,
    private val password: String,
    private val viewModel: LoginViewModel,
) {
    suspend operator fun invoke() {

        // 获取 udid和 channelCode
        var udid = ""
        var channelCode = ""
        // runBlocking blocks the calling thread until both stored values are read, even inside
        // this suspend function.
        runBlocking {
            udid = DataStoreManager.instance.getString("udid").firstValue()
            channelCode =
                DataStoreManager.instance.getString("channelCode").firstValue()
        }

        val requestBean = LoginRequestBean(
            account, password, udid,
            channelCode
        )
        val response = ApiClient.getService().loginTwo(requestBean)
        val dataListBean = response.data

        //存储用户信息
        dataListBean?.run {
            // User data is saved only when data is non-null, but loginData below receives it
            // either way.
            DataStoreManager.instance.saveUserData(this)
        }

        viewModel.apply {
            loginData.i(response.data)
        }

        m8.b_2.b().e(EventConstant(16))
    }
}
