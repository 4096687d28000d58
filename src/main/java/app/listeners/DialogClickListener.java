/*
 * Dispatches a click, by a fixed index, to one of ten actions spread over two activities and eight
 * dialog classes, casting the target to the type that index expects. Most dialog cases forward the
 * click to a listener the dialog holds and throw an uninitialized-property exception when that
 * listener is null. The phone-login case also validates input and restarts a one-second countdown
 * timer. A target whose type does not match the index fails with ClassCastException at the cast.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;

import com.dalbevia.gptcode.ui.LoginActivity;
import com.dalbevia.gptcode.ui.RechargeActivity;

import java.util.Timer;
import java.util.TimerTask;

import app.dialog.CountdownTask;
import app.dialog.DeleteMsgDialog;
import app.dialog.DownloadDialog;
import app.dialog.GoPayDialog;
import app.dialog.PasteDialog;
import app.dialog.PayTypeDialog;
import app.dialog.PhoneLoginDialog;
import app.dialog.PlayResultDialog;
import app.dialog.PromptsDialog;
import app.view.StatefulBinding;

import unnamed.ToastUtils;

public final class DialogClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    /**
     * The constructor does not check the object; its type is only tested by the cast in onClick.
     */
    public DialogClickListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                LoginActivity.onAccountLoginClick((LoginActivity) this.target, view);
                return;
            case 1:
                RechargeActivity.onPayWithoutProductClick((RechargeActivity) this.target, view);
                return;
            case 2:
                DeleteMsgDialog deleteMsgDialog = (DeleteMsgDialog) this.target;
                Intrinsics.checkNotNullParameter(deleteMsgDialog, "this$0");
                DeleteMsgDialog.DeleteMsgListener deleteMsgListener = deleteMsgDialog.listener;
                if (deleteMsgListener != null) {
                    deleteMsgListener.onConfirm();
                    return;
                } else {
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it only tells the compiler the branch ends; the same pattern repeats
                    // in the cases below.
                    Intrinsics.throwUninitializedPropertyAccessException("deleteListener");
                    throw null;
                }
            case 3:
                DownloadDialog downloadDialog = (DownloadDialog) this.target;
                Intrinsics.checkNotNullParameter(downloadDialog, "this$0");
                DownloadDialog.DownloadListener downloadListener = downloadDialog.listener;
                if (downloadListener != null) {
                    downloadListener.onConfirm();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("updataListener");
                    throw null;
                }
            case 4:
                GoPayDialog goPayDialog = (GoPayDialog) this.target;
                Intrinsics.checkNotNullParameter(goPayDialog, "this$0");
                GoPayDialog.GoPayListener goPayListener = goPayDialog.listener;
                if (goPayListener != null) {
                    goPayListener.onConfirm();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("goPayListener");
                    throw null;
                }
            case 5:
                PasteDialog pasteDialog = (PasteDialog) this.target;
                Intrinsics.checkNotNullParameter(pasteDialog, "this$0");
                PasteDialog.OnPasteListener onPasteListener = pasteDialog.listener;
                // The listener is checked before the binding, so a dialog missing both reports the
                // listener first.
                if (onPasteListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fillListener");
                    throw null;
                }
                StatefulBinding binding = pasteDialog.binding;
                if (binding != null) {
                    // The current text of the binding's titleView is converted to a plain String
                    // before it reaches onPaste.
                    onPasteListener.onPaste(binding.titleView.getText().toString());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 6:
                PayTypeDialog payTypeDialog = (PayTypeDialog) this.target;
                Intrinsics.checkNotNullParameter(payTypeDialog, "this$0");
                PayTypeDialog.OnPayTypeListener onPayTypeListener = payTypeDialog.listener;
                if (onPayTypeListener != null) {
                    // The constant 6 is passed as the selection. The dialog is dismissed only
                    // after onSelect returns, and only when a listener is set.
                    onPayTypeListener.onSelect(6);
                    payTypeDialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("payTypeListener");
                    throw null;
                }
            case 7:
                PhoneLoginDialog phoneLoginDialog = (PhoneLoginDialog) this.target;
                Intrinsics.checkNotNullParameter(phoneLoginDialog, "this$0");
                PhoneLoginDialog.OnPhoneLoginListener onPhoneLoginListener = phoneLoginDialog.listener;
                if (onPhoneLoginListener != null) {
                    String telStr = phoneLoginDialog.binding.phoneEdit.getText().toString();
                    boolean telLen =telStr.length() == 0 ;
                    // An empty phone field shows a toast and returns before the focus change, the
                    // send-code call and the timer reset, so nothing is sent and no countdown
                    // starts.
                    if (telLen) {
                        ToastUtils.show("手机号不能为空", Toast.LENGTH_SHORT);
                        return;
                    }

                    // Focus moves to the code field before onSendCode is called.
                    phoneLoginDialog.binding.codeEdit.requestFocus();
                    onPhoneLoginListener.onSendCode(telStr);
                    // Any previous countdown task and its timer are cancelled first, so a repeated
                    // tap does not leave the earlier countdown running alongside the new one.
                    TimerTask timerTask = phoneLoginDialog.countdownTask;
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    Timer timer = phoneLoginDialog.timer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    // A cancelled java.util.Timer cannot be scheduled again, so a fresh Timer is
                    // created on each send.
                    phoneLoginDialog.timer = new Timer();
                    CountdownTask countdownTask = new CountdownTask(phoneLoginDialog);
                    phoneLoginDialog.countdownTask = countdownTask;
                    Timer tm = phoneLoginDialog.timer;
                    if (tm != null) {
                        // CountdownTask runs at once, with delay 0, and then every 1000 ms on the
                        // Timer's own background thread.
                        tm.schedule(countdownTask, 0L, 1000L);
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("phoneListener");
                throw null;
            case 8:
                PlayResultDialog playResultDialog = (PlayResultDialog) this.target;
                Intrinsics.checkNotNullParameter(playResultDialog, "this$0");
                // This case consults no listener; it only closes the dialog.
                playResultDialog.dismiss();
                return;
            // Every index above 8 or below 0 lands here and treats the target as a PromptsDialog.
            default:
                PromptsDialog promptsDialog = (PromptsDialog) this.target;
                Intrinsics.checkNotNullParameter(promptsDialog, "this$0");
                PromptsDialog.OnPromptsListener onPromptsListener = promptsDialog.listener;
                if (onPromptsListener != null) {
                    onPromptsListener.onClear();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("promptsClearListener");
                    throw null;
                }
        }
    }
}
