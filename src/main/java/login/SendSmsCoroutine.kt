package login

import com.dalbevia.gptcode.data.SendSmsData
import unnamed.RetrofitClient

class SendSmsCoroutine(
    private val viewModel: LoginViewModel,
    private val phone: String
) {
    suspend operator fun invoke() {
        // The SMS response goes to smsCodeData, separate from loginData.
        viewModel.smsCodeData.setValue(
            RetrofitClient.getApiService().sendSmsCode(SendSmsData(phone)).data
        )
    }
}
