/*
 * Runs the user-name login with mode 1. It reads the stored channelCode, sends it through
 * loginOne, saves any returned user data, publishes the result to loginData and posts a login
 * event.
 */
package login

import app.datastore.DataStoreManager
import com.dalbevia.gptcode.data.ConstantPool
import com.dalbevia.gptcode.data.EventConstant
import com.dalbevia.gptcode.data.LoginOneRequestBean
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import unnamed.RetrofitClient
import util.firstValue

class LoginOneCoroutine(
    private val account: String,
    private val password: String,
    private val viewModel: LoginViewModel,
) {
    suspend operator fun invoke() {
        // 获取 channelCode
        var channelCode = ""
        // runBlocking holds the calling thread until channelCode is read, so the request never
        // goes out without it.
        runBlocking {
            channelCode = DataStoreManager.getInstance().getString("channelCode").firstValue()
        }

        val requestBean = LoginOneRequestBean(
            mode = 1,
            channelCode = channelCode,
            userName = account,
            password = password
        )
        val response = RetrofitClient.getApiService().loginOne(requestBean)
        val loginBean = response.data

        //存储用户信息
        loginBean?.run {
            DataStoreManager.getInstance().saveUserData(this)
        }

        // setValue is the LiveData main-thread setter, so invoke must run on the main thread. A
        // null result is still published.
        viewModel.apply {
            loginData.setValue(response.data)
        }
        EventBus.getDefault().post(EventConstant(ConstantPool.EVENT_LOGIN))
    }
}
