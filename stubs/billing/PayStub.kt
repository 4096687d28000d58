// Stands in for the Alipay and WeChat Pay app SDKs (the payment apps the recharge screen hands an
// order to), which can't be had here. It always answers unpaid; only a test's own call to
// setPaid(true) makes it answer paid.
package billing

import android.app.Activity
import com.dalbevia.gptcode.data.PayData

object PayStub {
    const val ALIPAY = 6
    const val WECHAT = 7

    private var paid = false

    /** For tests only: the answer the next payments get. */
    @JvmStatic
    fun setPaid(value: Boolean) {
        paid = value
    }

    /** Hands the order to the payment app of order.payType and reports whether it was paid. */
    @JvmStatic
    fun pay(activity: Activity, order: PayData, callback: (Boolean) -> Unit) {
        val app = if (order.payType == ALIPAY) "Alipay" else "WeChat Pay"
        println("PayStub: ${activity.javaClass.simpleName} pays order ${order.orderId} (${order.body}) with $app")
        callback(paid)
    }
}
