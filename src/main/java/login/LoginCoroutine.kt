/*
 * Runs the two-field login. It reads the stored udid and channelCode, sends them with the account
 * and password through loginTwo, saves any returned user data, publishes the result to loginData
 * and then posts a login event on EventBus.
 */
package login

import app.datastore.DataStoreManager
import com.dalbevia.gptcode.data.ConstantPool
import com.dalbevia.gptcode.data.EventConstant
import com.dalbevia.gptcode.data.LoginRequestBean
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import unnamed.RetrofitClient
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
        // runBlocking holds the calling thread until both stored values are read, so the request
        // is built only after udid and channelCode are filled.
        runBlocking {
            udid = DataStoreManager.getInstance().getString("udid").firstValue()
            channelCode =
                DataStoreManager.getInstance().getString("channelCode").firstValue()
        }

        val requestBean = LoginRequestBean(
            account, password, udid,
            channelCode
        )
        val response = RetrofitClient.getApiService().loginTwo(requestBean)
        val loginBean = response.data

        //存储用户信息
        loginBean?.run {
            DataStoreManager.getInstance().saveUserData(this)
        }

        // A null result still reaches loginData and the event still fires. If loginTwo throws,
        // none of these steps run.
        viewModel.apply {
            loginData.setValue(response.data)
        }

        EventBus.getDefault().post(EventConstant(ConstantPool.EVENT_LOGIN))
    }
}
