/*
 * Keeps one encrypted OkHttp WebSocket session alive and turns its traffic into EventBus posts and
 * stored values. connect generates a fresh AES key and sends it RSA-encrypted in a header. It then
 * installs a listener that drives a shared state field and two timers. onOpen starts a 30-second
 * heartbeat and cancels reconnecting, while close and failure stop the heartbeat and start a
 * 5-second reconnect loop. send encrypts outgoing beans with the current key, and handleMessage
 * parses incoming JSON and routes it by its code.
 */
package app.websocket

import android.text.TextUtils
import app.config.AppConfig
import app.config.LoginRepository
import app.utils.Crypto
import app.datastore.DataStoreManager
import com.google.gson.Gson
import com.dalbevia.common.data.VipInfoData
import com.dalbevia.gptcode.data.ConstantPool
import com.dalbevia.gptcode.data.EventConstant
import com.dalbevia.gptcode.data.GptMessage
import com.dalbevia.gptcode.data.HistoricalRecordData
import com.dalbevia.gptcode.data.MessageData
import com.dalbevia.gptcode.data.SendMessageBean
import com.dalbevia.gptcode.data.SendMessageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.greenrobot.eventbus.EventBus
import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.concurrent.TimeUnit
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class WebSocketClient {

    /**
     * Connection states kept in state; connect checks them so that a new socket is only opened
     * from the closed state.
     */
    private val STATE_CLOSED = 3
    private val STATE_CONNECTED = 2
    private val STATE_CONNECTING = 1


    private var socket: WebSocket? = null
    /**
     * Each timer pairs with its task. A null timer means that loop is not running, which
     * scheduleReconnect relies on.
     */
    private var heartbeatTimer: Timer? = null
    private var heartbeatTask: HeartbeatTask? = null
    private var reconnectTimer: Timer? = null
    private var reconnectTask: ReconnectTask? = null
    private var state = STATE_CLOSED
    /**
     * Replaced on every connect. send encrypts with the key from the latest connect, which the
     * server received in that connection's key header.
     */
    private var aesKey: SecretKey? = null

    fun connect(token: String) {
        // Stops sockets from stacking: reconnect ticks that land while an attempt is still pending
        // return here.
        if (state == STATE_CONNECTED || state == STATE_CONNECTING) {
            return
        }
        state = STATE_CONNECTING;

        // Uses the built-in address when the configured one is null or empty.
        val ws: String = if (!TextUtils.isEmpty(AppConfig.getInstance().ws)) {
            AppConfig.getInstance().ws
        } else {
            "wss://chat.example/websocket"
        }
        DataDebug.log("websocket地址：$ws")
        // Each connection gets a new 128-bit AES key. Only its RSA-encrypted bytes leave the
        // device, in the key header.
        val keyGenerator = KeyGenerator.getInstance("AES")
        keyGenerator.init(128)
        aesKey = keyGenerator.generateKey()

        val mRequest = Request.Builder()
            .url(ws)
            .addHeader("token", token)
            .addHeader("key", Crypto.rsaEncrypt(aesKey!!.encoded))
            .addHeader("user-agent", "Android")
            .build()
        // A read timeout of 0 disables it, so long gaps between server frames don't fail the
        // socket.
        val client = OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build()
        val mWebSocketListener: WebSocketListener = object : WebSocketListener() {
            // Answering the server's close lets onClosed below run.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                state = STATE_CLOSED;
                if (code != 1000 ) { //1000正常连接关闭
                    scheduleReconnect(this@WebSocketClient, token) //启动自动重连
                }
                DataDebug.log("websocket断开连接：·code:$code\n·reason:$reason")
                stopHeartbeat() //停止心跳
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                DataDebug.log("websocket连接错误：response:$response \n Throwable:${t.message}")
                DataDebug.log("websocket连接错误： response?.code  = ${response?.code}")
                // Marking the client closed lets the reconnect ticks below get past connect's
                // guard.
                state = STATE_CLOSED
                stopHeartbeat()

                // A 401 means the token was refused, so this stops a running reconnect timer, logs
                // out and returns without scheduling a reconnect.
                if (response?.code == 401) {
                    reconnectTask?.cancel()
                    reconnectTimer?.cancel()
                    reconnectTask = null
                    reconnectTimer = null
                    EventBus.getDefault().post(EventConstant(ConstantPool.EVENT_TOKEN_EXPIRE))
                    EventBus.getDefault().post(MessageData(0, "登录过期请重新登录", false, true, isError = true))
                    // Logout runs in the background, and the events around it are posted without
                    // waiting for it to finish.
                    CoroutineScope(Dispatchers.IO).launch {
                        LoginRepository.logout()
                    }
                    EventBus.getDefault().post(EventConstant(ConstantPool.EVENT_LOGLOT))
                    return
                }

                // A broken pipe also posts an error message to the user, then still falls through
                // to reconnect.
                if (t is SocketException && t?.message == "Broken pipe") {
                    EventBus.getDefault().post(MessageData(0, "网络意外断开,请重新提问", false, true, isError = true))
                }


                // Repeated failures don't stack timers, because scheduleReconnect does nothing
                // while a loop exists. Trace: the first failure starts the loop, which calls
                // connect at once; if that attempt fails too, this call does nothing and the next
                // attempt comes 5 s later.
                scheduleReconnect(this@WebSocketClient, token)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                handleMessage(this@WebSocketClient, bytes.utf8())
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                handleMessage(this@WebSocketClient, text)
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                state = STATE_CONNECTED
                // A successful open ends any reconnect loop, so its next tick doesn't call
                // connect.
                reconnectTask?.cancel()
                reconnectTimer?.cancel()
                reconnectTask = null
                reconnectTimer = null

                EventBus.getDefault().post(EventConstant(ConstantPool.EVENT_SOCKET_LINE))
                // Posts empty text with the fourth argument true, the same flag that code-0
                // messages set when finishReason is present.
                EventBus.getDefault().post(MessageData(0, "", false, true))


                heartbeatTimer = Timer()
                heartbeatTask = HeartbeatTask(this@WebSocketClient) // 30秒一个心跳包
                // A delay of 0 sends the first heartbeat immediately.
                heartbeatTimer!!.schedule(heartbeatTask, 0, 30000)


            }
        }

        // newWebSocket returns at once, and the outcome arrives later through the listener
        // callbacks on OkHttp's threads.
        socket = client.newWebSocket(mRequest, mWebSocketListener)


    }

    /**
     * Serializes the bean with Gson, AES-encrypts it with the current key and sends it as a text
     * frame. Sending fails before any connect, or when OkHttp's send returns false, as it does
     * after the socket closes. socket is never cleared, so sends after a close reach the old
     * socket and fail.
     */
    fun send(sendMessageBean: SendMessageBean) {
        val string = Gson().toJson(sendMessageBean)
        val sent = if (socket == null) false else {
            val aesString = Crypto.aesEncrypt(string, aesKey)
                socket?.send(aesString) == true
        }
        if (sent) {
            DataDebug.log("websocket发送成功$string")
        } else {
            DataDebug.log("websocket发送失败$string")
            // Only normal messages show an error to the user; a failed heartbeat is only logged.
            if (sendMessageBean.type == SendMessageType.SendMessage_normal) {
                EventBus.getDefault().post(MessageData(0, "网络异常，请检查网络后重新提问", false, true, isError = true))
            }
        }
    }
    /**
     * Text frames, and binary frames decoded as UTF-8, are parsed as plain GptMessage JSON and
     * routed by code. Codes without a branch are ignored.
     */
    private fun handleMessage(mWebSocketClient: WebSocketClient, message: String) {
        DataDebug.log("websocket收到消息：${message}")
        val mGptMessage = Gson().fromJson(message, GptMessage::class.java)
        when(mGptMessage.code) {
            0 -> {
                // Only the first choice is read. Example: content "Hi" with no finishReason posts
                // MessageData(0, "Hi", false, false), and an empty delta with finishReason set
                // posts empty text with true.
                val choices = mGptMessage.data.choices[0]
                if (TextUtils.isEmpty(choices.delta.content)) {
                    EventBus.getDefault().post(MessageData(0, "", false, !TextUtils.isEmpty(choices.finishReason)))
                } else {
                    EventBus.getDefault().post(MessageData(0, choices.delta.content!!, false, !TextUtils.isEmpty(choices.finishReason) ))
                }
            }
            // Posts the message text both as chat content and as an EVENT_TOP_UP event.
            2 -> {
                DataDebug.log("code==2 ${mGptMessage.msg}")
                EventBus.getDefault().post(MessageData(0, mGptMessage.msg, false, true))
                EventBus.getDefault().post(EventConstant(ConstantPool.EVENT_TOP_UP, mGptMessage.msg))
            }

            3 -> {
                // Shows the message text as chat content and posts nothing else.
                DataDebug.log("code==3 ${mGptMessage.msg}")
                EventBus.getDefault().post(MessageData(0, mGptMessage.msg, false, true))
            }


            4 -> {
                // Nothing is stored when isVip is 0. expiredTime is read as epoch milliseconds and
                // stored as a yyyy-MM-dd date, and a null expiredTime stores an empty date.
                if (mGptMessage.data.isVip != 0) {
                    val vipInfoData  = if(mGptMessage.data.expiredTime == null) {
                        VipInfoData(mGptMessage.data.details, "", mGptMessage.data.isVip)
                    } else {
                        val date = Date(mGptMessage.data.expiredTime.toLong())
                        VipInfoData(mGptMessage.data.details, SimpleDateFormat("yyyy-MM-dd").format(date), mGptMessage.data.isVip)
                    }
                    val json = Gson().toJson(vipInfoData).toString()
                    // runBlocking holds the listener thread until the save finishes, so later
                    // frames wait behind it.
                    runBlocking {
                        DataStoreManager.getInstance().saveString("vipdata", json)
                    }
                }
            }

            5 -> {
                // The whole data object is stored as JSON under the products key.
                val json = Gson().toJson(mGptMessage.data).toString()
                runBlocking {
                    DataStoreManager.getInstance().saveString("products", json)
                }
            }
            6 -> {
                // Copies the paging fields into a HistoricalRecordData and posts it to
                // subscribers.
                val historicalRecordData = HistoricalRecordData(mGptMessage.data.records, mGptMessage.data.total, mGptMessage.data.size, mGptMessage.data.current)
                EventBus.getDefault().post(historicalRecordData)
            }

        }
    }

    /**
     * The timer's first tick runs at once, then every 5000 ms until onOpen or a 401 cancels it.
     */
    private fun scheduleReconnect(mWebSocketClient: WebSocketClient, token: String) {
        if (reconnectTimer == null) {
            reconnectTimer = Timer()
            reconnectTask = ReconnectTask(mWebSocketClient,token)
            reconnectTimer!!.schedule(reconnectTask, 0, 5000)
        }
    }

    /**
     * Cancels and clears the heartbeat loop so the next onOpen starts a fresh one. It does nothing
     * when no heartbeat is running.
     */
    private fun stopHeartbeat() {
        heartbeatTask?.cancel()
        heartbeatTimer?.cancel()
        heartbeatTask = null
        heartbeatTimer = null
    }
}
