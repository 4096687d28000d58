/*
 * Robolectric tests of the chat screen against BackendStub, covering streamed answers, history,
 * conversations (prompts), the copy/share popup, the more dialog, paste, upgrade/download and an
 * expired token. setUp sets the stub's announced versionCode to 0, so the upgrade check finds
 * nothing newer unless a test raises it. Tests build the activity through open(), which keeps its
 * controller for tearDown, and read the rows as (type, msg) pairs. The tests wait on
 * events.of<T>() for data such as HistoricalRecordData, and on waitFor for results that arrive off
 * the main thread.
 */
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.datastore.DataStoreManager
import app.dialog.ChatMoreDialog
import app.dialog.DeleteMsgDialog
import app.dialog.DownloadDialog
import app.dialog.PasteDialog
import app.dialog.PromptsDialog
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStub
import com.dalbevia.common.data.LoginBean
import com.dalbevia.common.data.VipInfoData
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.data.EventConstant
import com.dalbevia.gptcode.data.HistoricalRecordData
import com.dalbevia.gptcode.data.MessageData
import com.dalbevia.gptcode.ui.ChatDetailActivity
import com.dalbevia.gptcode.ui.LoginActivity
import com.dalbevia.gptcode.ui.PersonalActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.promptsCoroutine

@RunWith(RobolectricTestRunner::class)
class ScreenChatTest {
    private lateinit var stub: BackendStub
    private lateinit var events: DataEvents
    /**
     * Holds only the activity most recently built by open(). A test that opens a second one
     * destroys the first itself, or the earlier activity is never destroyed.
     */
    private var controller: ActivityController<ChatDetailActivity>? = null

    @Before fun setUp() { stub = startBackend(); stub.versionCode = 0; events = DataEvents() }

    @After fun tearDown() { settle(); controller?.destroy(); events.stop(); stopBackend(stub) }

    private fun open(): ChatDetailActivity =
        Robolectric.buildActivity(ChatDetailActivity::class.java).also { controller = it }.setup().get()

    private fun ChatDetailActivity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * In the rows these tests assert, type 1 is a question, type 2 the empty waiting row and type
     * 0 an answer or notice.
     */
    private fun ChatDetailActivity.rows() = adapter.items!!.map { it.type to it.msg }
    private fun ChatDetailActivity.row(i: Int): View {
        // A zero measure spec plus an explicit 1000×4000 layout makes the RecyclerView create
        // holders. Without it, findViewHolderForAdapterPosition gives null.
        recycle.measure(0, 0); recycle.layout(0, 0, 1000, 4000)
        return recycle.findViewHolderForAdapterPosition(i)!!.itemView
    }
    private fun dialog() = ShadowDialog.getLatestDialog()

    /** Logs in, opens the chat once its history came back, and asks one question. */
    private fun chatWithAnswer(question: String): ChatDetailActivity {
        loginDemo()
        val activity = open()
        // The question is only sent once the first history load has arrived.
        waitFor { events.of<HistoricalRecordData>().isNotEmpty() }
        // Runs the UI work queued on the main looper before the observer is attached.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val inserted = mutableListOf<Int>()
        activity.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { inserted += start }
        })
        activity.input.setText(question)
        activity.click(R.id.chat_send)
        assertEquals(listOf(1 to question, 2 to ""), activity.rows())
        // The question and the waiting row must be inserted one at a time, at positions 0 and 1,
        // not as a single range.
        assertEquals(listOf(0, 1), inserted)
        // The stub follows the 6-character chunks with an empty chunk marked "stop". The last item
        // reports lastMessage only after that final chunk.
        waitFor { activity.adapter.items!!.last().lastMessage }
        return activity
    }

    @Test fun sendWithoutUserOpensLoginAndStreamedAnswerFillsTheWaitingRow() {
        val first = open()
        assertEquals(View.VISIBLE, first.loginView.visibility)
        first.input.setText("你好")
        first.click(R.id.chat_send)
        // Without a user, sending opens login and adds no row.
        assertEquals(LoginActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.rows().isEmpty())
        controller!!.destroy()

        val activity = chatWithAnswer("hello big world")
        assertEquals(View.GONE, activity.loginView.visibility)
        // Worked through the stub: "hello big world" has 15 characters and 3 words. "hello" and
        // "world" both have 5 letters, and maxByOrNull keeps the first, so "hello" is named.
        val answer = "你问的是：“hello big world”。这句话有15个字、3个词，最长的词是“hello”。"
        // The waiting row becomes the answer row; no third row is added.
        assertEquals(listOf(1 to "hello big world", 0 to answer), activity.rows())
        // Sending clears the input.
        assertEquals("", activity.input.text.toString())
        val row = activity.row(1)
        assertEquals(answer, row.findViewById<TextView>(R.id.item_chat_answer_text).text.toString())
    }

    @Test fun historyNewChatAndConversations() {
        val activity = chatWithAnswer("第一个问题")
        val rows = activity.rows()
        activity.click(R.id.chat_new)
        assertTrue(activity.rows().isEmpty())
        activity.click(R.id.chat_history)
        // The history button reloads the same question and answer from the stub's records.
        waitFor { activity.rows() == rows }

        activity.click(R.id.chat_prompts)
        val prompts = dialog() as PromptsDialog
        // A new stub user has two prompts.
        waitFor { prompts.adapter!!.itemCount == 2 }
        val list = prompts.binding.listView as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("助手", activity.titleView.text.toString())
        assertTrue(!prompts.isShowing)
        // Picking a conversation triggers a further history load. Together with the load on open
        // and the one from the history button, that makes at least three.
        waitFor { events.of<HistoricalRecordData>().size >= 3 }
        assertTrue(activity.rows().isEmpty())

        activity.click(R.id.chat_prompts)
        val again = dialog() as PromptsDialog
        waitFor { again.adapter!!.itemCount == 2 }
        again.findViewById<View>(R.id.prompts_clear)!!.performClick()
        (dialog() as DeleteMsgDialog).findViewById<View>(R.id.dialog_delete_msg_ok)!!.performClick()
        // Clearing removes every prompt on the stub, empties the list and sets deleteLiveData.
        waitFor { again.adapter!!.itemCount == 0 && activity.viewModel.deleteLiveData.value == true }
        // Clearing also resets the current conversation id to 0.
        assertEquals(0, activity.promptId)
    }

    @Test fun longPressPopupCopiesAndShares() {
        val activity = open()
        // The answer is posted straight on the EventBus, so no backend round trip is involved.
        EventBus.getDefault().post(MessageData(0, "一段回答", false, true))
        waitFor { activity.rows() == listOf(0 to "一段回答") }
        val text = activity.row(0).findViewById<TextView>(R.id.item_chat_answer_text)
        // Presses, holds for 550 ms of real time, then moves by dx. The popup is checked after the
        // move.
        fun press(dx: Float) {
            val t = SystemClock.uptimeMillis()
            text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
            Thread.sleep(550)
            text.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_MOVE, 100f + dx, 100f, 0))
        }
        press(30f)
        // A 30-pixel move leaves no popup.
        assertNull(activity.adapter.popupWindow)
        press(2f)
        // A 2-pixel move counts as a long press and opens the popup.
        var popup = activity.adapter.popupWindow!!
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(R.id.pop_copy_copy).performClick()
        assertTrue(!popup.isShowing)
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("一段回答", clip.getItemAt(0).text.toString())
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast())

        press(2f)
        popup = activity.adapter.popupWindow!!
        popup.contentView.findViewById<View>(R.id.pop_copy_share).performClick()
        // Share starts a chooser whose EXTRA_INTENT wraps the ACTION_SEND intent carrying the
        // text.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("一段回答", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test fun moreDialogClearsChatAndConversations() {
        val activity = chatWithAnswer("要清空的问题")
        activity.click(R.id.chat_more)
        (dialog() as ChatMoreDialog).findViewById<View>(R.id.dialog_chat_more_cancel)!!.performClick()
        assertTrue(!dialog().isShowing)
        // Cancel leaves both rows in place.
        assertEquals(2, activity.rows().size)
        activity.click(R.id.chat_more)
        dialog().findViewById<View>(R.id.dialog_chat_more_clear)!!.performClick()
        // Clear empties the rows at once, without waiting for the server.
        assertTrue(activity.rows().isEmpty())

        activity.click(R.id.chat_more)
        dialog().findViewById<View>(R.id.dialog_chat_more_clear_prompts)!!.performClick()
        val confirm = dialog() as DeleteMsgDialog
        confirm.findViewById<View>(R.id.dialog_delete_msg_cancel)!!.performClick()
        // The confirm dialog's cancel only closes it and deletes nothing.
        assertTrue(!confirm.isShowing)
        activity.click(R.id.chat_more)
        dialog().findViewById<View>(R.id.dialog_chat_more_clear_prompts)!!.performClick()
        dialog().findViewById<View>(R.id.dialog_delete_msg_ok)!!.performClick()
        waitFor { activity.viewModel.deleteLiveData.value == true }
        // Nulls the old value and reloads prompts from the stub, so the wait below only passes on
        // a fresh reply showing the server now has no prompts.
        activity.viewModel.promptsLiveData.value = null
        activity.viewModel.launch({ promptsCoroutine(activity.viewModel) }, {})
        waitFor { activity.viewModel.promptsLiveData.value?.isEmpty() == true }
    }

    @Test fun pasteDialogFillsTheInput() {
        val activity = open()
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("Label", "剪切板里的问题"))
        activity.click(R.id.chat_paste)
        val paste = dialog() as PasteDialog
        // The dialog shows the clipboard text before it is pasted.
        assertEquals("剪切板里的问题", paste.binding.titleView.text.toString())
        paste.findViewById<View>(R.id.dialog_paste_ok)!!.performClick()
        assertEquals("剪切板里的问题", activity.input.text.toString())
        assertTrue(!paste.isShowing)
    }

    @Test fun upgradeDataGivesModelsAndNewerVersionOffersDownloadOrPage() {
        val current = open()
        // With versionCode 0, upgrade data arrives but offers nothing newer, so no DownloadDialog
        // appears.
        waitFor { current.upgrade != null }
        assertTrue(ShadowDialog.getLatestDialog() !is DownloadDialog)
        current.click(R.id.chat_model)
        val models = shadowOf(current.application).latestPopupWindow
        (models.contentView as android.view.ViewGroup).getChildAt(0).performClick()
        assertEquals("GPT-3.5", current.findViewById<TextView>(R.id.chat_model).text.toString())
        assertTrue(!models.isShowing)
        controller!!.destroy()

        // 1000 is above the app's own version, so the next screen offers the download.
        stub.versionCode = 1000
        val activity = open()
        waitFor { ShadowDialog.getLatestDialog() is DownloadDialog }
        val download = dialog() as DownloadDialog
        assertEquals("新版本", download.binding.content.text.toString())
        download.binding.web.performClick()
        // The web button opens pageUrl, which the stub sets to its root URL.
        assertEquals(stub.url, shadowOf(activity.application).nextStartedActivity.dataString)
        download.binding.ok.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The ok button downloads the stub's 100,000-byte file and then starts an install with the
        // package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).nextStartedActivity.type)
        // The bar reads 100 once the whole file has arrived.
        assertEquals(100, download.binding.bar.progress)
    }

    @Test fun expiredTokenAndTopUpEventsAndScreenLinks() {
        // Saves a user whose token "bad" the stub never issued, so the first authenticated request
        // fails with the stub's expired-login code.
        runBlocking { DataStoreManager.getInstance().saveUserData(LoginBean(VipInfoData(arrayListOf(), "", 0), "bad", "demo", "x")) }
        val activity = open()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(View.VISIBLE, activity.loginView.visibility)
        // The expired login shows a single notice row and removes the saved user (next assert).
        assertEquals(listOf(0 to "登录过期请重新登录"), activity.rows())
        assertNull(DataStoreManager.getInstance().getUserData())

        // Event code 8 is shown as a toast of its message.
        EventBus.getDefault().post(EventConstant(8, "充值成功"))
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast())
        activity.click(R.id.chat_personal)
        assertEquals(PersonalActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.click(R.id.chat_login)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
