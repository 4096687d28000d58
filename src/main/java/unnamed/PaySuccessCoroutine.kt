package unnamed

import com.dalbevia.gptcode.data.PaySuccessRequestBean

suspend fun paySuccessCoroutine(orderId: Long) {
    val requestBean = PaySuccessRequestBean(orderId)
    val payResult = RetrofitClient.getApiService().paySuccess(requestBean)
}
