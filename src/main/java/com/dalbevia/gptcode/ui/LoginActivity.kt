/*
 * Builds the login screen from activity_login through CardBinding, wires its three buttons to
 * listeners, and watches loginData and loginStatus on LoginViewModel. Each login path opens a
 * dialog, stores it in dialog, and on submit launches a coroutine on the view model with a
 * matching failure handler. A non-null loginData then shows a success toast, dismisses the stored
 * dialog and finishes the activity, while a false loginStatus shows a failure toast. The
 * companion's static handlers take the activity as a parameter, so they reach the dialog and the
 * view model only through it.
 */
package com.dalbevia.gptcode.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.Toast
import app.dialog.LoginDialog
import app.dialog.PhoneLoginDialog
import app.listeners.DialogClickListener
import app.listeners.LoginClickListener
import app.listeners.SessionObserver
import app.view.CardBinding
import com.dalbevia.common.BaseActivity
import com.dalbevia.common.data.LoginBean
import com.dalbevia.gptcode.R
import login.LoginCoroutine
import login.LoginFailureHandler
import login.LoginOneCoroutine
import login.LoginOneFailureHandler
import login.LoginPhoneCoroutine
import login.LoginPhoneFailureHandler
import login.LoginViewModel
import login.SendSmsCoroutine
import unnamed.ToastUtils

/**
 * Account login (LoginDialog), phone login (PhoneLoginDialog) and the older account login that
 * sends the device id (LoginCoroutine). A successful login returns to the chat.
 */
class LoginActivity : BaseActivity<LoginViewModel>() {

    /**
     * Set in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: CardBinding
    /**
     * Holds the last login dialog shown, account or phone, and only that one is dismissed on
     * success; the reference stays set after the dialog closes in any other way.
     */
    var dialog: Dialog? = null

    override fun createViewModel() = LoginViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_login, null) as ConstraintLayout
        binding = CardBinding(root, root.findViewById(R.id.login_account), root.findViewById(R.id.login_phone),
            root.findViewById(R.id.login_title), root.findViewById(R.id.login_device))
        setContentView(binding.root)
        binding.titleView.setTitle(getString(R.string.acct_login_title))
        binding.labelView.setOnClickListener(DialogClickListener(0, this))
        binding.contentView.setOnClickListener(LoginClickListener(this, 0))
        binding.footerView.setOnClickListener(LoginClickListener(this, 1))
        // Only a non-null value counts as success; a null emission is ignored and leaves the
        // dialog open.
        viewModel.loginData.observe(this, SessionObserver(1, { data: LoginBean? ->
            if (data != null) {
                ToastUtils.show(getString(R.string.acct_login_ok), Toast.LENGTH_SHORT)
                dialog?.dismiss()
                finish()
            }
        }))
        // ok == false excludes null, so only an explicit false shows the failure toast, while true
        // and null do nothing.
        viewModel.loginStatus.observe(this, SessionObserver(2, { ok: Boolean? ->
            if (ok == false) ToastUtils.show(getString(R.string.acct_request_failed), Toast.LENGTH_SHORT)
        }))
    }

    /** Shows an account LoginDialog whose login runs through [login]. */
    fun showLoginDialog(login: (String, String) -> Unit) {
        // Both account paths share this dialog and differ only in the lambda, which picks the
        // coroutine and failure handler; the stored reference lets the loginData observer close
        // it.
        val loginDialog = LoginDialog(this)
        loginDialog.listener = object : LoginDialog.OnLoginListener {
            override fun onLogin(account: String, password: String) = login(account, password)
        }
        // Overwrites any earlier reference, so an older dialog that is still showing would not be
        // dismissed on success.
        dialog = loginDialog
        loginDialog.show()
    }

    companion object {
        /**
         * Passes value straight to handler and returns its result; onLoginStatusChanged below does
         * the same.
         */
        @JvmStatic
        fun onLoginDataChanged(handler: (Any?) -> Unit, value: Any?) = handler.invoke(value)

        @JvmStatic
        fun onLoginStatusChanged(handler: (Any?) -> Unit, value: Any?) = handler.invoke(value)

        /** Account and password login. */
        @JvmStatic
        fun onAccountLoginClick(activity: LoginActivity, view: View) {
            // Nothing is launched at click time; the coroutine runs only when the dialog reports a
            // login, and view is unused.
            val vm = activity.viewModel
            activity.showLoginDialog { account, password ->
                vm.launch({ LoginOneCoroutine(account, password, vm)() }, LoginOneFailureHandler(vm))
            }
        }

        /** Phone and SMS code login. */
        @JvmStatic
        fun onPhoneLoginClick(activity: LoginActivity, view: View) {
            val vm = activity.viewModel
            val phoneDialog = PhoneLoginDialog(activity)
            phoneDialog.listener = object : PhoneLoginDialog.OnPhoneLoginListener {
                // Login and the code request share LoginPhoneFailureHandler, so a failure of
                // either goes through the same handler.
                override fun onLogin(account: String, password: String) =
                    vm.launch({ LoginPhoneCoroutine(account, password, vm)() }, LoginPhoneFailureHandler(vm))

                // Only requests the SMS code; nothing here closes the dialog, which closes only
                // through the loginData observer.
                override fun onSendCode(account: String) =
                    vm.launch({ SendSmsCoroutine(vm, account)() }, LoginPhoneFailureHandler(vm))
            }
            // Stored so the loginData observer can dismiss this dialog after a successful phone
            // login.
            activity.dialog = phoneDialog
            phoneDialog.show()
        }

        /** Account login through the older endpoint that also sends the device id. */
        @JvmStatic
        fun onOldLoginClick(activity: LoginActivity, view: View) {
            // Uses the same dialog as onAccountLoginClick; only LoginCoroutine and its failure
            // handler differ.
            val vm = activity.viewModel
            activity.showLoginDialog { account, password ->
                vm.launch({ LoginCoroutine(account, password, vm)() }, LoginFailureHandler(vm))
            }
        }
    }
}
