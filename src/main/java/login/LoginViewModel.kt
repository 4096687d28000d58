/*
 * Holds the LiveData that the login calls write to: login results, SMS send results and a login
 * status flag.
 */
package login

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.dalbevia.common.data.LoginBean

class LoginViewModel : BaseViewModel() {

    /**
     * 登录成功后的回调数据
     */
    var loginData = MutableLiveData<LoginBean?>()

    /**
     * 发送验证码后的返回数据
     */
    var smsCodeData = MutableLiveData<LoginBean?>()

    /**
     * 登录的状态
     */
    var loginStatus = MutableLiveData<Boolean?>()

}
