/*
 * Holds the recharge screen state as LiveData: the product list, the created order result and the
 * payment data. The payment data is nullable, and the recharge error handler clears it to null.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.dalbevia.gptcode.data.PayData
import com.dalbevia.gptcode.data.PerCreateResultData
import com.dalbevia.gptcode.data.ProductData

class RechargeViewModel : BaseViewModel() {

    /**
     * 产品列表
     */
    var productList = MutableLiveData<ArrayList<ProductData>>()

    /**
     * 创建订单
     */
    var perCreateResult = MutableLiveData<PerCreateResultData>()

    /**
     * 支付数据
     */
    var payResult = MutableLiveData<PayData?>()
}
