/*
 * Asks the server to pre-create a payment for a product and pay type, then posts the returned
 * PayData to the recharge view model.
 */
package unnamed

import com.dalbevia.gptcode.data.PerCreateRequestData
import com.dalbevia.gptcode.data.ProductData

suspend fun preCreateCoroutine(payType: Int, item: ProductData, viewModel: RechargeViewModel) {
    val requestData = PerCreateRequestData(payType, item.id)
    val payResult = RetrofitClient.getApiService().preCreate(requestData)
    // Throws a NullPointerException when the reply has no data; otherwise the requested pay type
    // is copied onto the result for its observers.
    payResult.data!!.payType = payType
    viewModel.payResult.setValue(payResult.data)
}
