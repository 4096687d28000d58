/*
 * Chat screen that ties a ChatAdapter list, a WebSocketClient and a ChatViewModel together.
 * onCreate wires the clicks and LiveData, registers with EventBus and starts the upgrade request.
 * That request's result or failure posts ActivityTask 1, which connects the socket with the stored
 * user's token. Sending adds a question row and writes to the socket. Answers and history then
 * arrive as EventBus events on the main thread and edit adapter.items in place. promptId and model
 * are shared state read when sending and when asking for history, and the conversation and model
 * pickers change them.
 */
package com.dalbevia.gptcode.ui

import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.Toast
import app.datastore.DataStoreManager
import app.dialog.ChatMoreDialog
import app.dialog.DeleteMsgDialog
import app.dialog.DownloadDialog
import app.dialog.PasteDialog
import app.dialog.PromptsDialog
import app.listeners.ActivityObserver
import app.listeners.ActivityTask
import app.listeners.ChatActionClickListener
import app.listeners.ChatClickListener
import app.listeners.PopupItemClickListener
import app.listeners.ChatRunnable
import app.listeners.DispatchClickListener
import app.listeners.SessionObserver
import app.ui.ChatAdapter
import app.ui.PromptsAdapter
import app.websocket.WebSocketClient
import com.dalbevia.common.BaseActivity
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.data.ConstantPool
import com.dalbevia.gptcode.data.EventConstant
import com.dalbevia.gptcode.data.HistoricalRecordData
import com.dalbevia.gptcode.data.MessageData
import com.dalbevia.gptcode.data.ModelsData
import com.dalbevia.gptcode.data.PromptsData
import com.dalbevia.gptcode.data.SendMessageBean
import com.dalbevia.gptcode.data.SendMessageType
import com.dalbevia.gptcode.data.UpDownData
import download.ProgressListener
import kotlin.jvm.internal.Ref
import net.UrlHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApkDownloadCallback
import unnamed.ChatViewModel
import unnamed.RetrofitClient
import unnamed.ToastUtils
import unnamed.deleteMsgCoroutine
import unnamed.deleteMsgErrorHandler
import unnamed.promptsCoroutine
import unnamed.promptsErrorHandler
import unnamed.upgradeCoroutine
import unnamed.upgradeErrorHandler
import java.util.ArrayList

/**
 * The chat screen: questions go over the WebSocket, the streamed answer fills the last row.
 */
class ChatDetailActivity : BaseActivity<ChatViewModel>(), ChatAdapter.OnItemClickListener {
    lateinit var adapter: ChatAdapter
    lateinit var recycle: RecyclerView
    lateinit var input: EditText
    lateinit var titleView: TextView
    lateinit var loginView: TextView
    /**
     * Created with the Activity but connected only through connectSocket; onDestroy sends it a
     * disconnect message.
     */
    val socket = WebSocketClient()
    var upgrade: UpDownData? = null
    /**
     * 0 means no conversation is chosen. It is set from a picked PromptsData id, reset to 0 by a
     * new chat or after a delete, and sent with each question and history request.
     */
    var promptId = 0
    /**
     * Model value sent with each question; a pick in showModels replaces it.
     */
    var model = "gpt-3.5-turbo"
    /**
     * Kept so the prompts and delete observers can refresh the open dialog's list; it is null
     * until showPrompts first runs.
     */
    var promptsDialog: PromptsDialog? = null

    override fun createViewModel() = ChatViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_detail)
        adapter = ChatAdapter(this)
        adapter.listener = this
        recycle = findViewById(R.id.chat_recycle)
        recycle.layoutManager = LinearLayoutManager(this)
        recycle.adapter = adapter
        input = findViewById(R.id.chat_input)
        titleView = findViewById(R.id.chat_title)
        loginView = findViewById(R.id.chat_login)
        // The position in this list is the index the listener dispatches on, so reordering the ids
        // swaps which action each view runs.
        listOf(R.id.chat_send, R.id.chat_more, R.id.chat_prompts, R.id.chat_personal)
            .forEachIndexed { i, id -> findViewById<View>(id).setOnClickListener(ChatActionClickListener(this, i)) }
        // Same index rule: chat_login must stay at index 3 to open login, and chat_model at 4 to
        // open the model popup.
        listOf(R.id.chat_paste, R.id.chat_history, R.id.chat_new, R.id.chat_login, R.id.chat_model)
            .forEachIndexed { i, id -> findViewById<View>(id).setOnClickListener(ChatClickListener(this, i)) }
        // LiveData values arrive as Any? and are cast back here; a null upgrade still reaches
        // onUpgrade, which still connects.
        viewModel.upgradeLiveData.observe(this, ActivityObserver(0, { it: Any? -> onUpgrade(it as UpDownData?) }))
        // A null list shows as empty, and the dialog's adapter is touched only once showPrompts
        // has created it.
        viewModel.promptsLiveData.observe(this, ActivityObserver(1, { it: Any? ->
            @Suppress("UNCHECKED_CAST")
            promptsDialog?.adapter?.run { items = it as ArrayList<PromptsData>? ?: ArrayList(); notifyDataSetChanged() }
        }))
        // After a delete: back to no conversation, the chat rows cleared, and the open dialog's
        // list emptied.
        viewModel.deleteLiveData.observe(this, SessionObserver(0, { it: Any? ->
            promptId = 0
            clearMessages(this)
            promptsDialog?.adapter?.run { items.clear(); notifyDataSetChanged() }
        }))
        // Registered before any event can be handled; onDestroy unregisters, so the bus does not
        // keep a finished Activity.
        EventBus.getDefault().register(this)
        // The socket connects once the upgrade data (with the ws url) is in, or has failed.
        viewModel.launch({ upgradeCoroutine(viewModel) }, { upgradeErrorHandler(it); recycle.post(ActivityTask(this, 1)) })
    }

    override fun onDestroy() {
        // Unregistered first, so no event handler touches views while the Activity tears down.
        EventBus.getDefault().unregister(this)
        socket.send(SendMessageBean(SendMessageType.SendMessage_disconnect, ""))
        super.onDestroy()
    }

    /** Offers the download when the server has a newer versionCode than this app. */
    private fun onUpgrade(data: UpDownData?) {
        // Stored before the version check, so showModels can read models even when no update is
        // offered.
        upgrade = data
        // Posted for every result, null included, so the socket connects whether or not an update
        // exists.
        recycle.post(ActivityTask(this, 1))
        @Suppress("DEPRECATION")
        if (data == null || data.versionCode <= packageManager.getPackageInfo(packageName, 0).versionCode) return
        DownloadDialog(this).apply {
            binding.content.text = data.versionMsg
            listener = object : DownloadDialog.DownloadListener {
                // The download runs through Retrofit's asynchronous enqueue. Progress is computed
                // as done*100/total with the multiplication first: done 350 of total 700 gives
                // 35000/700 = 50, whereas dividing first would give 0. A total of 0 or less leaves
                // the bar unchanged.
                override fun onConfirm() = RetrofitClient.getApiService().downloadFile(data.apkUrl).enqueue(ApkDownloadCallback(viewModel,
                    ProgressListener { total, done -> if (total > 0) binding.bar.progress = (done * 100 / total).toInt() }, this@ChatDetailActivity))
                // Opens data.pageUrl through UrlHandler instead of downloading.
                override fun onOpenWeb() = UrlHandler.handle(data.pageUrl)
            }
        }.show()
    }

    private fun send() {
        val text = input.text.toString()
        // Input that is empty or only whitespace sends nothing and keeps the text.
        if (text.isBlank()) return
        // Without a stored user, login opens and the typed text stays in the box.
        if (DataStoreManager.getInstance().getUserData() == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        // Type 1 is a question row.
        adapter.items!!.add(MessageData(1, text, false, true))
        adapter.notifyItemInserted(adapter.itemCount - 1)
        input.setText("")
        // Runs at once rather than being posted, so its change lands before the scroll posted
        // below.
        ChatRunnable(this, 2).run()
        recycle.post(ActivityTask(this, 0))
        // Carries the current promptId (0 for no chosen conversation) and the current model.
        socket.send(SendMessageBean(SendMessageType.SendMessage_normal, text, promptId, model = model))
    }

    /**
     * Asks for the records of the current promptId, with empty text.
     */
    private fun history() = socket.send(SendMessageBean(SendMessageType.SendMessage_history, "", promptId))

    /** Asks before deleting every conversation of the user. */
    private fun confirmClear() = DeleteMsgDialog(this).apply {
        listener = object : DeleteMsgDialog.DeleteMsgListener {
            // Closes the dialog, fetches the conversation list so the ids are read after the
            // fetch, then deletes each in turn; a thrown error stops the remaining deletes and
            // goes to deleteMsgErrorHandler.
            override fun onConfirm() {
                dismiss()
                viewModel.launch({
                    promptsCoroutine(viewModel)
                    viewModel.promptsLiveData.value?.forEach { deleteMsgCoroutine(viewModel, it.id) }
                }, deleteMsgErrorHandler)
            }
        }
    }.show()

    private fun showPrompts() {
        // A new dialog is made each time and replaces the stored reference, so the observers
        // refresh only the latest one.
        promptsDialog = PromptsDialog(this).apply {
            listener = object : PromptsDialog.OnPromptsListener {
                override fun onClear() = confirmClear()
            }
            // Choosing a conversation sets promptId, shows its role as the title and its demo as
            // the hint, empties the list, then asks for its history.
            adapter!!.listener = object : PromptsAdapter.OnPromptClickListener {
                override fun onPromptClick(data: PromptsData) {
                    promptId = data.id
                    titleView.text = data.role
                    input.hint = data.demo
                    dismiss()
                    clearMessages(this@ChatDetailActivity)
                    history()
                }
            }
        }
        promptsDialog!!.show()
        // The fetch starts after the dialog shows, so the prompts observer fills the already-open
        // list.
        viewModel.launch({ promptsCoroutine(viewModel) }, promptsErrorHandler)
    }

    private fun showMore() = ChatMoreDialog(this).apply {
        listener = object : ChatMoreDialog.ChatMoreListener {
            // Clears only the rows on screen; promptId stays, so the next question still carries
            // the same conversation id.
            override fun onClear() = clearMessages(this@ChatDetailActivity)
            override fun onClearPrompts() = confirmClear()
        }
    }.show()

    private fun showPaste() = PasteDialog(this).apply {
        val clip = (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        // primaryClip is null when the clipboard is empty, which leaves an empty title; only the
        // first clip item is read.
        binding.titleView.text = clip?.getItemAt(0)?.coerceToText(context) ?: ""
        listener = object : PasteDialog.OnPasteListener {
            override fun onPaste(content: String) {
                // Replaces the input text rather than appending to it.
                input.setText(content)
                dismiss()
            }
        }
    }.show()

    /** The server's models (first two) in a popup under the model control. */
    private fun showModels(anchor: View) {
        // Held in a Ref so the item listeners and the pick lambda read the same list.
        val models = Ref.ObjectRef<List<ModelsData>>()
        // With no upgrade data, or no models in it, no popup opens.
        models.element = upgrade?.models ?: return
        val window = PopupWindow(this)
        // getOrNull ignores an index past the end of the list. A pick sets model to the item's
        // value and shows its name on the anchor, which must be a TextView.
        val pick: (Int, List<ModelsData>) -> Unit = { i, list -> list.getOrNull(i)?.let { model = it.value; (anchor as TextView).text = it.name } }
        val box = LinearLayout(this)
        box.orientation = LinearLayout.VERTICAL
        box.setBackgroundResource(R.drawable.chat_bg_popup)
        // A tap on the box outside any item closes the popup.
        box.setOnClickListener(DispatchClickListener(0, window))
        // Only the first two models get rows, since the item listeners pick only index 0 or 1.
        models.element.take(2).forEachIndexed { i, m ->
            box.addView(TextView(this).apply {
                text = m.name
                setTextColor(getColor(R.color.chat_on_accent))
                // Padding is in pixels, not dp.
                setPadding(32, 24, 32, 24)
                setOnClickListener(PopupItemClickListener(window, pick, models, i))
            })
        }
        window.contentView = box
        // Touches outside the popup dismiss it.
        window.isOutsideTouchable = true
        window.showAsDropDown(anchor)
    }

    /** Shares the row's text. */
    override fun onItemClick(position: Int) {
        // A stale or out-of-range position does nothing.
        val msg = adapter.items?.getOrNull(position)?.msg ?: return
        // The chooser asks the user for a target app each time, with no title.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, msg), null))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventConstant) {
        // Events not listed here are ignored.
        when (event.constant) {
            ConstantPool.EVENT_LOGLOT -> startActivity(Intent(this, LoginActivity::class.java))
            // An expired token only shows the login link; nothing reconnects here.
            ConstantPool.EVENT_TOKEN_EXPIRE -> loginView.visibility = View.VISIBLE
            ConstantPool.EVENT_TOP_UP -> ToastUtils.show(event.toast, Toast.LENGTH_SHORT)
            // After login, ActivityTask 1 connects with the new token and hides the login link.
            ConstantPool.EVENT_LOGIN -> recycle.post(ActivityTask(this, 1))
            // Once the socket is up, ChatRunnable 0 asks for history if the list is empty.
            ConstantPool.EVENT_SOCKET_LINE -> recycle.post(ChatRunnable(this, 0))
        }
    }

    /** A streamed chunk goes into the open answer (or the waiting row); anything else is a new row. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(data: MessageData) {
        val items = adapter.items!!
        val last = items.lastOrNull()
        // An open row is either the waiting row (type 2) or an answer not yet marked lastMessage;
        // chunks go into it, and anything else starts a new row.
        if (last != null && (last.type == 2 || (last.type == 0 && !last.lastMessage))) {
            // Example: a last answer "Hel" that is not yet the last message, plus the chunk "lo",
            // gives "Hello"; from the waiting row, the text starts as the chunk alone. The copy
            // takes every other field, lastMessage included, from the chunk, so a final chunk
            // closes the row.
            items[items.size - 1] = data.copy(msg = (if (last.type == 2) "" else last.msg) + data.msg)
            adapter.notifyItemChanged(items.size - 1)
        } else if (data.msg.isNotEmpty()) {
            items.add(data)
            adapter.notifyItemInserted(items.size - 1)
        }
        // Scrolls after every message, including one that changed nothing.
        recycle.post(ActivityTask(this, 0))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHistory(data: HistoricalRecordData) {
        // Replaces the whole list: each record becomes a question row followed by an answer row,
        // so 3 records give 6 rows.
        adapter.items = data.records.flatMapTo(ArrayList()) {
            listOf(MessageData(1, it.ask, false, true, it.askTime), MessageData(0, it.answer, false, true, it.answerTime))
        }
        // A whole-list refresh, because the list object itself was replaced.
        adapter.notifyDataSetChanged()
        recycle.post(ActivityTask(this, 0))
    }

    /**
     * Static entry points that the listener, observer and task classes call, passing in the
     * Activity or the popup. The order inside each commented group matches the index those classes
     * dispatch on.
     */
    companion object {
        // LiveData observers (ActivityObserver 0, 1; SessionObserver 0).
        @JvmStatic fun onUpgradeChanged(handler: Function1<Any?, Unit>, value: Any?) = handler.invoke(value)
        @JvmStatic fun onPromptsChanged(handler: Function1<Any?, Unit>, value: Any?) = handler.invoke(value)
        @JvmStatic fun onDeleteChanged(handler: Function1<Any?, Unit>, value: Any?) = handler.invoke(value)

        // ActivityTask: scroll to the last row; connect with the stored user's token.
        @JvmStatic fun scrollToLast(activity: ChatDetailActivity) {
            // On an empty list there is no scroll, since position -1 is not valid.
            if (activity.adapter.itemCount > 0) activity.recycle.scrollToPosition(activity.adapter.itemCount - 1)
        }
        @JvmStatic fun connectSocket(activity: ChatDetailActivity) {
            val user = DataStoreManager.getInstance().getUserData()
            // With no user, the login link shows and no connection is made; with a user, the link
            // hides and the socket connects with that user's token.
            activity.loginView.visibility = if (user == null) View.VISIBLE else View.GONE
            user?.let { activity.socket.connect(it.token) }
        }

        // ChatActionClickListener: send, more, conversations, personal.
        @JvmStatic fun onSendClick(activity: ChatDetailActivity, v: View) = activity.send()
        @JvmStatic fun onMoreClick(activity: ChatDetailActivity, v: View) = activity.showMore()
        @JvmStatic fun onPromptsClick(activity: ChatDetailActivity, v: View) = activity.showPrompts()
        @JvmStatic fun onPersonalClick(activity: ChatDetailActivity, v: View) = activity.startActivity(Intent(activity, PersonalActivity::class.java))

        // ChatClickListener: paste, history, new conversation, login, model.
        @JvmStatic fun onPasteClick(activity: ChatDetailActivity, v: View) = activity.showPaste()
        @JvmStatic fun onHistoryClick(activity: ChatDetailActivity, v: View) = activity.history()
        /**
         * Starts a new conversation: promptId 0, the app name as title, and an empty list.
         */
        @JvmStatic fun onNewChatClick(activity: ChatDetailActivity, v: View) {
            activity.promptId = 0
            activity.titleView.setText(R.string.app_name)
            clearMessages(activity)
        }
        @JvmStatic fun onLoginClick(activity: ChatDetailActivity, v: View) = activity.startActivity(Intent(activity, LoginActivity::class.java))
        @JvmStatic fun onModelClick(activity: ChatDetailActivity, v: View) = activity.showModels(v)

        // ChatRunnable: history once connected with an empty list; clear the rows.
        @JvmStatic fun loadHistoryIfEmpty(activity: ChatDetailActivity) {
            // Only an empty list asks for history, so rows already on screen are not replaced.
            if (activity.adapter.itemCount == 0) activity.history()
        }
        @JvmStatic fun clearMessages(activity: ChatDetailActivity) {
            // Clears the list in place; a null items list is left null.
            activity.adapter.items?.clear()
            activity.adapter.notifyDataSetChanged()
        }

        // Popups: PopupItemClickListener 0 and 1 pick the first or second item; DispatchClickListener 0 closes.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun onPopupFirstItemClick(popupWindow: PopupWindow, pick: Function2<*, *, *>, ref: Ref.ObjectRef<*>, v: View) {
            // The popup closes before the pick runs.
            popupWindow.dismiss()
            (pick as (Int, Any?) -> Unit)(0, ref.element)
        }
        /**
         * The unchecked cast relies on pick being the (Int, List<ModelsData>) lambda from
         * showModels.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun onPopupSecondItemClick(popupWindow: PopupWindow, pick: Function2<*, *, *>, ref: Ref.ObjectRef<*>, v: View) {
            popupWindow.dismiss()
            (pick as (Int, Any?) -> Unit)(1, ref.element)
        }
        /**
         * Closes the popup without picking anything.
         */
        @JvmStatic fun onPopupClick(popupWindow: PopupWindow, v: View) = popupWindow.dismiss()
    }
}
