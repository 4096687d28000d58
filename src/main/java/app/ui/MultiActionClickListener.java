/*
 * One click handler shared by four owners, choosing its behavior by actionType. 0 sends the prompt
 * held in a Ref.ObjectRef to the PromptsAdapter's listener, and 1 forwards to
 * PersonalActivity.handleClick. 2 validates and submits PhoneLoginDialog's phone login form, and
 * any other value passes a bitmap to PriceCodeDialog's save listener. The types that target and
 * payload must have depend on actionType, and a mismatch fails with a ClassCastException only when
 * clicked.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.dalbevia.gptcode.R;
import com.dalbevia.gptcode.data.PromptsData;
import com.dalbevia.gptcode.ui.PersonalActivity;

import app.dialog.PhoneLoginDialog;
import app.dialog.PriceCodeDialog;

import unnamed.ToastUtils;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object payload;
    public final Object target;

    public MultiActionClickListener(int actionType, Object target, Object payload) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {

        switch (actionType) {
            case 0: {
                PromptsAdapter promptsAdapter = (PromptsAdapter) this.target;
                Ref.ObjectRef objectRef = (Ref.ObjectRef) this.payload;
                Intrinsics.checkNotNullParameter(promptsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(objectRef, "$data");
                PromptsAdapter.OnPromptClickListener onPromptClickListener = promptsAdapter.listener;
                if (onPromptClickListener != null) {
                    // The prompt is read from the ref at click time, so whatever element holds
                    // then is what gets sent.
                    onPromptClickListener.onPromptClick((PromptsData) objectRef.element);
                    return;
                } else {
                    // A null listener throws an UninitializedPropertyAccessException naming
                    // promptsListener, so the throw null below is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("promptsListener");
                    throw null;
                }
            }
            case 1:
                // Hands the string payload and the clicked view on unchanged.
                PersonalActivity.handleClick((PersonalActivity) this.target, (String) this.payload, view);
                return;
            case 2: {
                PhoneLoginDialog phoneLoginDialog = (PhoneLoginDialog) this.target;
                Context context = (Context) this.payload;
                Intrinsics.checkNotNullParameter(phoneLoginDialog, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                PhoneLoginDialog.OnPhoneLoginListener onPhoneLoginListener = phoneLoginDialog.listener;
                if (onPhoneLoginListener != null) {
                    String phone = phoneLoginDialog.binding.phoneEdit.getText().toString();
                    String code = phoneLoginDialog.binding.codeEdit.getText().toString();
                    // The checks run in order and only the first failure is shown: empty phone,
                    // then empty code, then the agreement flag. Example: with the phone filled in,
                    // the code empty and agreed true, only the empty-code message appears and
                    // onLogin is not called.
                    if (phone.length() == 0) {
                        ToastUtils.show("手机号不能为空", Toast.LENGTH_SHORT);
                    } else if (code.length() == 0) {
                        ToastUtils.show("验证码不能为空", Toast.LENGTH_SHORT);
                    } else if (!phoneLoginDialog.agreed) {
                        String string = context.getString(R.string.agree_text1);
                        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.agree_text1)");
                        ToastUtils.show(string, Toast.LENGTH_SHORT);
                    } else {
                        onPhoneLoginListener.onLogin(phone, code);
                    }
                    return;
                } else {
                    // Without a listener, a click throws naming phoneListener, before either field
                    // is read.
                    Intrinsics.throwUninitializedPropertyAccessException("phoneListener");
                    throw null;
                }
            }
            // Every actionType other than 0, 1 and 2 lands here.
            default: {
                PriceCodeDialog priceCodeDialog = (PriceCodeDialog) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                Intrinsics.checkNotNullParameter(priceCodeDialog, "this$0");
                Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
                PriceCodeDialog.OnPriceCodeListener onPriceCodeListener = priceCodeDialog.saveImgListener;
                if (onPriceCodeListener != null) {
                    onPriceCodeListener.onSave(bitmap);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("saveImgListener");
                    throw null;
                }
            }
        }

    }
}
