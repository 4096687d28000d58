/*
 * Robolectric tests that drive the login dialogs, the agreement web page, the personal screen and
 * the recharge flow against a local BackendStub. setUp starts a fresh stub and saves agreement and
 * privacy URLs that point at it, so every link the screens build leads back to the stub. Each test
 * builds an activity and clicks its views. It then reads the newest dialog through ShadowDialog
 * and the newest toast through ShadowToast. Network results come back off the main thread, so each
 * test blocks on waitFor until the expected toast, text or finish state shows up.
 */
import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.datastore.DataStoreManager
import app.dialog.AgreementSpan
import app.dialog.CountdownTask
import app.dialog.GoPayDialog
import app.dialog.LoginDialog
import app.dialog.NoticeDialog
import app.dialog.PayTypeDialog
import app.dialog.PhoneLoginDialog
import app.dialog.PlayResultDialog
import app.dialog.PrivacySpan
import app.view.CustomerServiceBinding
import app.view.VariantBinding
import backend.BackendStub
import billing.PayStub
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.data.UpDownData
import com.dalbevia.gptcode.ui.LoginActivity
import com.dalbevia.gptcode.ui.PersonalActivity
import com.dalbevia.gptcode.ui.RechargeActivity
import com.dalbevia.gptcode.ui.WebViewActivity
import com.dalbevia.gptcode.view.TitleView
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreenAccountTest {
    /**
     * Rebuilt in every setUp, so users, tokens, SMS codes and orders held by the stub last for one
     * test only.
     */
    private lateinit var stub: BackendStub
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        stub = startBackend()
        // Both URLs name files the stub serves. Later asserts compare against stub.url plus these
        // same names, so the two must stay in step.
        val urls = UpDownData(agreement = stub.url + "agreement.html", privacy = stub.url + "privacy.html")
        // runBlocking makes the save complete before any activity is built and reads the key.
        runBlocking { DataStoreManager.getInstance().saveString("updatakey", Gson().toJson(urls)) }
    }

    /**
     * Resets the paid flag that rechargePaysOnlyWhenThePaymentAppSaysPaid sets, so a later test
     * does not start out paid.
     */
    @After fun tearDown() { settle(); PayStub.setPaid(false); stub.shutdown() }

    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Returns the newest toast, not one tied to this click. If a click shows nothing, the earlier
     * toast comes back, so each assert depends on every step raising a new message.
     */
    private fun click(view: View): String? { view.performClick(); return toast() }
    /**
     * Takes the next started intent off the queue, so calls must follow the order of the clicks.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    @Test fun accountLoginChecksInOrderThenReturnsToChat() {
        // Runs the same checks twice, first opening the dialog through labelView and then through
        // footerView. Both entry points must show the same LoginDialog.
        for (old in listOf(false, true)) {
            val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            (if (old) activity.binding.footerView else activity.binding.labelView).performClick()
            val dialog = ShadowDialog.getLatestDialog() as LoginDialog
            val b = dialog.binding
            assertEquals("账号不能为空", click(b.okView))
            b.accountEdit.setText("demo")
            assertEquals("密码不能为空", click(b.okView))
            b.passwordEdit.setText("demo1")
            // "demo1" has 5 characters, so it fails the 6-character minimum before any request is
            // sent.
            assertEquals("密码不能少于6位", click(b.okView))
            b.passwordEdit.setText("wrong12")
            // "wrong12" has 7 characters and passes the length check. The unticked agreement is
            // the next check to fail.
            assertEquals(activity.getString(R.string.agree_text1), click(b.okView))
            b.agreeView.binding.agreeCheck.performClick()
            assertTrue(dialog.agreed && b.agreeView.binding.agreeCheck.isSelected)
            b.okView.performClick()
            // The stub rejects "wrong12" as a wrong password. The screen shows its generic failure
            // toast instead of the server message, and it must stay open (next line).
            waitFor { toast() == "请求失败，请重试" }
            assertFalse(activity.isFinishing)
            b.passwordEdit.setText("demo123")
            b.okView.performClick()
            waitFor { activity.isFinishing }
            assertEquals("登录成功", toast())
            // The saved name comes from the "name" field of the stub's login reply.
            assertEquals("demo", DataStoreManager.getInstance().getUserData()!!.name)
        }
    }

    @Test fun phoneLoginSendsCodeCountsDownAndLogsIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.binding.contentView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as PhoneLoginDialog
        val b = dialog.binding
        assertEquals("手机号不能为空", click(b.sendView))
        // Both buttons check the phone number first, so an empty number stops login as well as the
        // code request.
        assertEquals("手机号不能为空", click(b.okView))
        b.phoneEdit.setText("13800000000")
        b.sendView.performClick()
        assertTrue(b.codeEdit.isFocused)
        // Reaching 57 shows the countdown has ticked at least twice while the button stays
        // disabled.
        waitFor { b.sendView.text.toString() == "57 秒后重新发送" }
        assertFalse(b.sendView.isEnabled)
        // The real timer is cancelled and one CountdownTask is run by hand with the counter at 0.
        // This drives the end branch at once instead of waiting out the minute.
        dialog.timer!!.cancel()
        dialog.countdownSeconds = 0
        CountdownTask(dialog).run()
        waitFor { b.sendView.text.toString() == "获取验证码" }
        // The end branch restores the label, re-enables the button and puts the counter back at
        // 59.
        assertTrue(b.sendView.isEnabled && dialog.countdownSeconds == 59)

        assertEquals("验证码不能为空", click(b.okView))
        // The stub keeps the code it generated for this number. It deletes the code on a
        // successful login, so each code works once.
        b.codeEdit.setText(stub.lastSmsCode)
        assertEquals(activity.getString(R.string.agree_text1), click(b.okView))
        b.agreeView.binding.agreeCheck.performClick()
        b.okView.performClick()
        waitFor { activity.isFinishing }
        // For an unknown phone number, the stub creates a user whose name is the number itself.
        assertEquals("13800000000", DataStoreManager.getInstance().getUserData()!!.name)
    }

    @Test fun agreementLinksOpenTheTitledPage() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.binding.labelView.performClick()
        val text = (ShadowDialog.getLatestDialog() as LoginDialog).binding.agreeView.binding.agreeText
        val spans = (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java)
        // The spans are expected in text order: agreement first, privacy second.
        assertTrue(spans[0] is AgreementSpan && spans[1] is PrivacySpan)
        spans[1].onClick(text)
        val intent = shadowOf(activity).nextStartedActivity
        // Robolectric records a started intent but does not launch it, so the test builds the
        // WebViewActivity from that intent itself.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // Child 1 of rootView is the WebView and child 0 the TitleView. These indices depend on
        // the layout order.
        assertEquals(stub.url + "privacy.html", shadowOf(web.binding.rootView.getChildAt(1) as WebView).lastLoadedUrl)
        val title = web.binding.rootView.getChildAt(0) as TitleView
        assertEquals("隐私政策", title.findViewById<TextView>(R.id.view_title_text).text.toString())
        title.findViewById<View>(R.id.view_title_back).performClick()
        assertTrue(web.isFinishing)
    }

    @Test fun personalShowsUserAndOpensItsPages() {
        // Logs in before the screen is built, so its first load finds the demo user.
        loginDemo()
        val activity = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        val b = activity.binding
        waitFor { b.headerText.text.toString() == "demo" }
        // A new stub user has isVip 0.
        assertEquals("非会员", b.actionText.text.toString())
        b.rightLayout.performClick()
        var intent = started()
        assertEquals(listOf(stub.url + "agreement.html", "用户协议"), listOf(intent.getStringExtra("url"), intent.getStringExtra("title")))
        b.footerLayout.performClick()
        assertEquals(stub.url + "privacy.html", started().getStringExtra("url"))
        // extraLayout and actionLayout both lead to recharge. headerLayout leads back to login.
        for ((row, screen) in listOf(b.extraLayout to RechargeActivity::class, b.actionLayout to RechargeActivity::class,
                b.headerLayout to LoginActivity::class)) {
            row.performClick()
            assertEquals(screen.java.name, started().component!!.className)
        }
        b.bottomLayout.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test fun personalCustomerServiceCopiesAndNoticeIsColoured() {
        val activity = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        activity.binding.iconLayout.performClick()
        val service = (ShadowDialog.getLatestDialog() as NoticeDialog).binding as CustomerServiceBinding
        // Each row copies its own string resource, and the toast repeats for each copy.
        for ((view, text) in listOf(service.qq to R.string.customer_service_qq, service.mail to R.string.customer_service_mail)) {
            assertEquals("已复制到剪切板", click(view))
            assertEquals(activity.getString(text), clipboard.primaryClip!!.getItemAt(0).text.toString())
        }
        activity.binding.leftLayout.performClick()
        val notice = ((ShadowDialog.getLatestDialog() as NoticeDialog).binding as VariantBinding).iconView as TextView
        val span = (notice.text as Spanned).getSpans(0, notice.length(), ForegroundColorSpan::class.java).single()
        // The single colour span must start where user_notice_text1 sits inside the full notice
        // text.
        val start = activity.getString(R.string.user_notice_text).indexOf(activity.getString(R.string.user_notice_text1))
        assertEquals(start, (notice.text as Spanned).getSpanStart(span))
        assertEquals(activity.getColor(R.color.color_E91E63), span.foregroundColor)
    }

    @Test fun rechargePaysOnlyWhenThePaymentAppSaysPaid() {
        val activity = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        // The stub lists two products, the month card and the year card.
        waitFor { activity.adapter.itemCount == 2 }
        assertEquals("请先选择套餐", click(activity.binding.labelView))
        val list = activity.findViewById<RecyclerView>(R.id.recharge_list)
        // A RecyclerView makes no child views until it is measured and laid out. An exact 800×800
        // size forces both rows into existence.
        val size = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
        val layout = { list.measure(size, size); list.layout(0, 0, 800, 800) }
        layout()
        list.getChildAt(1).performClick()
        assertEquals(1, activity.adapter.selectedIndex)
        // A second layout lets the rebound rows show the new selection.
        layout()
        assertTrue(list.getChildAt(1).isSelected && !list.getChildAt(0).isSelected)

        // no user: the order is refused and the error toasts
        activity.binding.labelView.performClick()
        ((ShadowDialog.getLatestDialog() as PayTypeDialog).binding.listView).performClick()
        // No one is logged in, so the stub rejects the order with its expired-login message, and
        // the toast carries that text.
        waitFor { toast()?.contains("登录已过期") == true }

        loginDemo()
        activity.binding.labelView.performClick()
        ((ShadowDialog.getLatestDialog() as PayTypeDialog).binding.iconView).performClick()
        waitFor { ShadowDialog.getLatestDialog() is GoPayDialog }
        // The paid flag must be set before subtitleView is clicked, because that click asks
        // whether payment went through.
        PayStub.setPaid(true)
        (ShadowDialog.getLatestDialog() as GoPayDialog).binding.subtitleView.performClick()
        waitFor { ShadowDialog.getLatestDialog() is PlayResultDialog }
        (ShadowDialog.getLatestDialog() as PlayResultDialog).binding.okView.performClick()
        assertTrue(activity.isFinishing)
        val personal = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        // The stub's payment success marks the user as VIP, so a freshly built personal screen
        // shows member status.
        waitFor { personal.binding.actionText.text.toString() == "会员" }
    }
}
