/*
 * When a phone login fails, this sets loginStatus to false and ignores the error.
 */
package login

//网络异常时的处理
class LoginPhoneFailureHandler(private val viewModel: LoginViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.apply {
            loginStatus.setValue(false)
        }
    }
}
