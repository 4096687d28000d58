/*
 * When a recharge call fails, this briefly toasts the throwable's string form and resets payResult
 * to null for observers.
 */
package unnamed

import android.widget.Toast

//网络异常时的处理，如：toast提示
class RechargeErrorToastHandler(private val viewModel: RechargeViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        val msg = it.toString()
        viewModel.apply {
            ToastUtils.show(msg, Toast.LENGTH_SHORT)
            viewModel.payResult.setValue(null)
        }
    }
}
