/*
 * Runs the phone login with mode 2. It uses the same loginOne call as the mode 1 login, but sends
 * phone and smsCode in place of a user name and password. It then saves, publishes and announces
 * the result.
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

class LoginPhoneCoroutine(
    private val phone: String,
    private val smsCode: String,
    private val viewModel: LoginViewModel,
) {
    suspend operator fun invoke() {
        // 获取 channelCode
        var channelCode = ""
        // The stored channelCode is read first, blocking the calling thread until it arrives.
        runBlocking {
            channelCode = DataStoreManager.getInstance().getString("channelCode").firstValue()
        }

        // The code the user entered is sent as smsCode, with mode 2.
        val requestBean = LoginOneRequestBean(
            mode = 2,
            channelCode = channelCode,
            phone = phone,
            smsCode = smsCode,
        )
        val response = RetrofitClient.getApiService().loginOne(requestBean)
        val loginBean = response.data

        //存储用户信息
        loginBean?.run {
            DataStoreManager.getInstance().saveUserData(this)
        }

        // Only saveUserData is skipped when data is null. loginData still gets the null and the
        // event below still fires.
        viewModel.apply {
            loginData.setValue(response.data)
        }

        EventBus.getDefault().post(EventConstant(ConstantPool.EVENT_LOGIN))
    }
}
