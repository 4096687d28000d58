/*
 * Wraps an order id in a request bean, reports the payment as successful to the server, and
 * discards the reply.
 */
package unnamed

import com.dalbevia.gptcode.data.PaySuccessRequestBean

suspend fun paySuccessCoroutine(orderId: Long) {
    val requestBean = PaySuccessRequestBean(orderId)
    RetrofitClient.getApiService().paySuccess(requestBean)
}
