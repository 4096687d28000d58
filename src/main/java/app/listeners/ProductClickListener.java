/*
 * Serves two unrelated clicks through one class. Index 0 starts payment for a ProductData on a
 * RechargeActivity. Any other index validates a LoginDialog's account and password fields before
 * calling its login listener. Which casts apply to data and context depends entirely on the index.
 */
package app.listeners;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.Toast;

import com.dalbevia.gptcode.R;
import com.dalbevia.gptcode.data.ProductData;
import com.dalbevia.gptcode.ui.RechargeActivity;

import unnamed.ToastUtils;

import app.dialog.LoginDialog;

public final class ProductClickListener implements View.OnClickListener {
    public final int index;
    public final Object data;
    public final Context context;

    /**
     * The argument order is data, context, index, unlike the activity-first listeners, and no
     * types are checked here.
     */
    public ProductClickListener(Object obj, Context context, int i) {
        this.index = i;
        this.data = obj;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        if (index == 0) {
            RechargeActivity.onPayClick((ProductData) this.data, (RechargeActivity) this.context, view);
        }
        else {
            LoginDialog loginDialog = (LoginDialog) this.data;
            Context context = this.context;
            Intrinsics.checkNotNullParameter(loginDialog, "this$0");
            Intrinsics.checkNotNullParameter(context, "$context");
            LoginDialog.OnLoginListener onLoginListener = loginDialog.listener;
            // The listener must be set even when the input would fail validation; a null listener
            // throws before any field is read.
            if (onLoginListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("determineListener");
                throw null;
            } else {
                String name = loginDialog.getBinding().accountEdit.getText().toString();
                String password = loginDialog.getBinding().passwordEdit.getText().toString();
                // Checks run in order and stop at the first failure, each showing one toast: empty
                // account, empty password, password under 6 characters, then the unchecked
                // agreement flag. For example, account a with password 12345 gets the length
                // toast, and nothing reaches onLogin.
                if (name.length() == 0) {
                    ToastUtils.show("账号不能为空", Toast.LENGTH_SHORT);
                } else if (password.length() == 0) {
                    ToastUtils.show("密码不能为空", Toast.LENGTH_SHORT);
                } else if (password.length() < 6) {
                    ToastUtils.show("密码不能少于6位", Toast.LENGTH_SHORT);
                } else if (!loginDialog.agreed) {
                    String ckbTip = context.getString(R.string.agree_text1);
                    Intrinsics.checkNotNullExpressionValue(ckbTip, "context.getString(R.string.agree_text1)");
                    ToastUtils.show(ckbTip, Toast.LENGTH_SHORT);
                } else {
                    // The fields are read from the binding again here rather than reusing name and
                    // password.
                    String name2 = loginDialog.getBinding().accountEdit.getText().toString();
                    String password2 = loginDialog.getBinding().passwordEdit.getText().toString();
                    onLoginListener.onLogin(name2, password2);
                }
            }
        }
    }
}
