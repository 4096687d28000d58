/*
 * Exercises the app's WebSocketClient against the BackendStub under Robolectric. Each test logs in
 * and runs the upgrade check, so that the stored updatakey value carries the stub's ws address,
 * and then connects with the token. It then watches EventBus events through DataEvents and values
 * in DataStoreManager. One test streams a chat answer, pages the history and sees a payment
 * notice, while the others cover a refused token on first connect and on a reconnect after the
 * server drops. tearDown settles pending store edits before stopBackend lets closing sockets
 * finish.
 */
import app.datastore.DataStoreManager
import app.websocket.WebSocketClient
import backend.BackendStub
import com.dalbevia.gptcode.data.EventConstant
import com.dalbevia.gptcode.data.HistoricalRecordData
import com.dalbevia.gptcode.data.MessageData
import com.dalbevia.gptcode.data.SendMessageBean
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChatViewModel
import unnamed.RechargeViewModel
import unnamed.paySuccessCoroutine
import unnamed.preCreateCoroutine
import unnamed.upgradeCoroutine
import unnamed.upgradeErrorHandler
import util.firstValue

@RunWith(RobolectricTestRunner::class)
class DataSocketTest {
    private lateinit var stub: BackendStub
    private lateinit var events: DataEvents

    @Before fun setUp() { stub = startBackend(); events = DataEvents() }

    @After fun tearDown() { settle(); events.stop(); stopBackend(stub) }

    /** Logs in as demo and runs the upgrade check, which gives the app the stand-in's ws url; returns the token. */
    private fun loginWithUpgrade(): String {
        val token = loginDemo().loginData.value!!.token
        val chat = ChatViewModel()
        chat.launch({ upgradeCoroutine(chat) }, upgradeErrorHandler)
        waitFor { chat.upgradeLiveData.value != null }
        return token
    }

    /**
     * Blocks to read the current string under key. A missing key reads as an empty string, so the
     * contains checks built on this stay false until the value is saved.
     */
    private fun stored(key: String) = runBlocking { DataStoreManager.getInstance().getString(key).firstValue() }

    /**
     * Connecting must post event constant 32 and store a products payload. A message sent with
     * first argument 0 must come back as more than two MessageData chunks, where only the last has
     * lastMessage set and the joined text contains the question.
     */
    @Test fun chatStreamsAnswerKeepsHistoryAndHearsPayment() {
        val client = WebSocketClient()
        client.connect(loginWithUpgrade())
        waitFor { EventConstant(32) in events.of<EventConstant>() && stored("products").contains("\"products\"") }

        // Counting the MessageData events first lets the checks look only at chunks posted after
        // this send.
        val before = events.of<MessageData>().size
        client.send(SendMessageBean(0, "hello socket world", promptId = 1))
        waitFor { events.of<MessageData>().drop(before).any { it.lastMessage } }
        val chunks = events.of<MessageData>().drop(before)
        assertTrue(chunks.size > 2 && chunks.last().lastMessage && chunks.dropLast(1).none { it.lastMessage })
        assertTrue(chunks.joinToString("") { it.msg }.contains("hello socket world"))

        // First argument 3, with page 1 and size 10, brings back HistoricalRecordData, whose
        // single record must be the question sent above.
        client.send(SendMessageBean(3, "", promptId = 1, pageNum = 1, pageSize = 10))
        waitFor { events.of<HistoricalRecordData>().isNotEmpty() }
        assertEquals("hello socket world", events.of<HistoricalRecordData>()[0].records.single().ask)

        val recharge = RechargeViewModel()
        // The handler rethrows instead of recording, so the purchase steps are expected to
        // succeed.
        recharge.launch({ buyFirstProduct(recharge) }, { throw it })
        // The paid order must reach the client as an event with constant 8, and the stored vip
        // data must change to isVip 1.
        waitFor { events.of<EventConstant>().any { it.constant == 8 } && stored("vipdata").contains("\"isVip\":1") }
        client.send(SendMessageBean(2, ""))
    }

    /**
     * Each step reads the LiveData that the step before it filled, so they run in order in one
     * coroutine: the product list, then an order with pay type 1 for the first product, then
     * payment of that order id.
     */
    private suspend fun buyFirstProduct(vm: RechargeViewModel) {
        unnamed.ProductListCoroutine(vm)()
        preCreateCoroutine(1, vm.productList.value!![0], vm)
        paySuccessCoroutine(vm.payResult.value!!.orderId)
    }

    /**
     * After connecting, the saved config is rewritten so its ws address points at a server that
     * answers every request with 401, and the stub is then shut down to drop the socket. The
     * client must reconnect once, be refused, post event 2 and clear the stored user, and then
     * stay quiet for six seconds. The refuser must see one request, and the event and the expected
     * MessageData text must each appear once.
     */
    @Test fun dropThenRefusedTokenLogsOutOnceAndStopsReconnecting() {
        val client = WebSocketClient()
        client.connect(loginWithUpgrade())
        waitFor { EventConstant(32) in events.of<EventConstant>() }
        // The server goes away; the one that answers the reconnect (refuser) refuses the token.
        val refuser = MockWebServer().apply { dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(401)
        }; start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
        val refuserWs = refuser.url("/websocket").toString().replaceFirst("http", "ws")
        // Only the ws address inside the saved value is swapped, so the reconnect reads the
        // refuser's address while the rest stays as the upgrade check saved it.
        runBlocking { DataStoreManager.getInstance().saveString("updatakey", stored("updatakey").replace(stub.wsUrl, refuserWs)) }
        stub.shutdown()
        waitFor { EventConstant(2) in events.of<EventConstant>() && DataStoreManager.getInstance().getUserData() == null }
        // waitFor keeps idling the main looper through the six seconds, so any reconnect scheduled
        // there would run and be counted.
        val end = System.currentTimeMillis() + 6_000
        waitFor { System.currentTimeMillis() > end }
        refuser.shutdown()
        assertEquals(1, refuser.requestCount)
        assertEquals(1, events.of<EventConstant>().count { it.constant == 2 })
        assertEquals(1, events.of<MessageData>().count { it.msg == "登录过期请重新登录" })
    }

    /**
     * Connecting with a token that the stub refuses must post events 2 and 4, clear the stored
     * user, and post exactly one MessageData, which is an error. A send from a client that never
     * connected must post an error MessageData with text.
     */
    @Test fun refusedTokenLogsOutAndSendWithoutSocketReportsError() {
        loginWithUpgrade()
        WebSocketClient().connect("bad token")
        waitFor { EventConstant(2) in events.of<EventConstant>() && DataStoreManager.getInstance().getUserData() == null }
        assertTrue(EventConstant(4) in events.of<EventConstant>())
        assertTrue(events.of<MessageData>().single().isError)

        WebSocketClient().send(SendMessageBean(0, "hello"))
        // This is checked without waitFor, so the error must already have been posted when send
        // returns.
        assertTrue(events.of<MessageData>().last().let { it.isError && it.msg.isNotEmpty() })
    }
}
