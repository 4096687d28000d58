package login

import com.dalbevia.gptcode.data.SendSmsData
import unnamed.ApiClient

class SendSmsCoroutine(
    private val viewModel: LoginViewModel,
    private val phone: String
) {
    suspend operator fun invoke() {
        // The SMS response goes to loginOneData, separate from loginData.
        viewModel.loginOneData.i(
            ApiClient.getService().sendSmsCode(SendSmsData(phone)).data
        )
    }
}
