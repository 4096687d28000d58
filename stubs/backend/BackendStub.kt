// Stands in for the app's own server, which can't be had: the HTTP API of unnamed.ApiService and the chat
// WebSocket that app.websocket.WebSocketClient opens, on okhttp's MockWebServer, 127.0.0.1 only. Its
// private RSA key matches the public key in app.utils.Crypto. SMS codes are printed to its log (as an SMS
// gateway would send them) and kept in lastSmsCode. Known user: demo / demo123.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.InetAddress
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class BackendStub {
    private val server = MockWebServer()
    private val gson = Gson()
    private val users = mutableMapOf("demo" to User("demo", "demo123"))
    private val tokens = mutableMapOf<String, User>()
    private val smsCodes = mutableMapOf<String, String>()
    private val orders = mutableMapOf<Long, Pair<User, Map<String, Any>>>()
    private var nextId = 1L
    private val products = listOf(product(1, "月卡会员", 30, 1000, 19.9, 39.0), product(2, "年卡会员", 365, 20000, 168.0, 298.0))

    @Volatile var lastSmsCode: String? = null
    /** The versionCode the upgrade data announces. */
    var versionCode = 1
    val url: String get() = "http://127.0.0.1:${server.port}/"
    val wsUrl: String get() = url.replaceFirst("http", "ws") + "websocket"

    class User(val name: String, val password: String?) {
        val openId = UUID.randomUUID().toString()
        var isVip = 0
        var expiredTime = 0L
        var chats = 5
        val prompts = mutableListOf(prompt(1, "助手", "你好，介绍一下你自己"), prompt(2, "翻译", "把“早上好”翻译成英文"))
        val records = mutableListOf<Map<String, Any>>()
        var socket: WebSocket? = null
    }

    fun start(): BackendStub {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(this@BackendStub) { handle(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    fun shutdown() = server.shutdown()

    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        val text = request.body.readUtf8()
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        val token = request.getHeader("token") ?: ""
        val user = tokens[token]
        return when {
            path == "/websocket" -> {
                val key = runCatching { rsaDecrypt(request.getHeader("key")!!) }.getOrNull()
                if (user == null) MockResponse().setResponseCode(401)
                else if (key == null) MockResponse().setResponseCode(400)
                else MockResponse().withWebSocketUpgrade(ChatSocket(user, SecretKeySpec(key, "AES")))
            }
            // The download is 100,000 generated bytes, each its index modulo 251, so it is not an
            // installable package: it only gives the app a body of known length to stream.
            path == "/download/app.apk" -> MockResponse().setBody(Buffer().write(ByteArray(100_000) { (it % 251).toByte() }))
            path == "/agreement.html" || path == "/privacy.html" ->
                MockResponse().setBody("<html><body>${path.substring(1)}</body></html>").setHeader("Content-Type", "text/html")
            path == "/api/upgrade" -> ok(mapOf("versionMsg" to "新版本", "versionName" to "1.$versionCode", "versionCode" to versionCode,
                "apkUrl" to url + "download/app.apk", "pageUrl" to url, "http" to url, "ws" to wsUrl,
                "agreement" to url + "agreement.html", "privacy" to url + "privacy.html",
                "models" to listOf(mapOf("name" to "GPT-3.5", "value" to "gpt-3.5-turbo"))))
            path == "/api/sendSmsCode" -> {
                val code = (100000..999999).random().toString()
                smsCodes[body.str("mobile")] = code
                lastSmsCode = code
                println("BackendStub SMS to ${body.str("mobile")}: your code is $code")
                ok(null)
            }
            path == "/api/login" -> login(body)
            path == "/pay/productList" -> ok(products)
            user == null -> fail("40100", "登录已过期，请重新登录")
            path == "/api/getUserInfo" -> ok(info(user, token))
            path == "/chat/prompts" -> ok(user.prompts)
            path.startsWith("/chat/delete/") -> {
                val id = path.substringAfterLast('/').toIntOrNull()
                if (!user.prompts.removeIf { it["id"] == id }) fail("40004", "会话不存在")
                else ok(null).also { user.records.removeIf { it["promptId"] == id } }
            }
            path == "/pay/preAppCreate" -> {
                val item = products.find { it["id"] == body["productId"]?.asInt } ?: return fail("40004", "商品不存在")
                val id = nextId++
                orders[id] = user to item
                val nonce = UUID.randomUUID().toString().replace("-", "")
                ok(mapOf("payType" to body["payType"]?.asInt, "body" to item["name"], "partnerId" to "stub", "prepayId" to "prepay$id",
                    "nonceStr" to nonce, "timestamp" to "${System.currentTimeMillis() / 1000}",
                    "sign" to Integer.toHexString("$id$nonce${item["price"]}".hashCode()), "orderId" to id))
            }
            path == "/pay/paySuccess" -> {
                val order = orders[body["orderId"]?.asLong]
                if (order == null || order.first != user) return fail("40004", "订单不存在")
                orders.remove(body["orderId"].asLong)
                val config = order.second["config"] as Map<*, *>
                user.isVip = 1
                user.expiredTime = maxOf(user.expiredTime, System.currentTimeMillis()) + (config["limit_day"] as Int) * 86_400_000L
                user.chats = ((config["details"] as List<*>)[0] as Map<*, *>)["chat_num"] as Int
                user.socket?.let {
                    send(it, 2, null, "充值成功")
                    send(it, 4, mapOf("details" to details(user), "expiredTime" to "${user.expiredTime}", "isVip" to 1))
                }
                ok(info(user, token))
            }
            else -> fail("40400", "not found").setResponseCode(404)
        }
    }

    private fun login(body: JsonObject): MockResponse {
        val mode = body["mode"]?.asInt
        val user = if (mode == 2) {
            val phone = body.str("phone")
            if (smsCodes[phone] == null || smsCodes[phone] != body.str("smsCode")) return fail("40003", "验证码错误")
            smsCodes.remove(phone)
            users.getOrPut(phone) { User(phone, null) }
        } else {
            val user = users[body.str(if (mode == 1) "userName" else "username")] ?: return fail("40001", "用户不存在")
            if (user.password != body.str("password")) return fail("40002", "密码错误")
            user
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return ok(info(user, token))
    }

    private inner class ChatSocket(private val user: User, private val key: SecretKeySpec) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            user.socket = webSocket
            send(webSocket, 5, mapOf("products" to products))
        }

        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(this@BackendStub) {
            val bytes = Base64.getDecoder().decode(text)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, 12))
            val bean = JsonParser.parseString(String(cipher.doFinal(bytes, 12, bytes.size - 12))).asJsonObject
            val promptId = bean["promptId"]?.asInt ?: 0
            when (bean["type"].asInt) {
                0 -> if (user.chats <= 0) send(webSocket, 3, null, "对话次数已用完，请充值会员") else {
                    user.chats--
                    val ask = bean.str("message")
                    val askTime = System.currentTimeMillis()
                    val words = ask.split(Regex("\\s+")).filter { it.isNotEmpty() }
                    // No model is asked: the answer is made from the question alone (its length,
                    // word count and longest word), and the model from the request is only echoed
                    // in each chunk.
                    val answer = "你问的是：“$ask”。这句话有${ask.length}个字、${words.size}个词，最长的词是“${words.maxByOrNull { it.length } ?: ""}”。"
                    val parts = answer.chunked(6)
                    (parts + "").forEachIndexed { i, part ->
                        val done = i == parts.size
                        send(webSocket, 0, mapOf("id" to "chat$askTime", "object" to "chat.completion.chunk", "created" to "${askTime / 1000}",
                            "model" to bean.str("model"), "choices" to listOf(mapOf("index" to 0, "delta" to mapOf("content" to part),
                                "finishReason" to if (done) "stop" else null))))
                    }
                    user.records.add(mapOf("promptId" to promptId, "ask" to ask, "askTime" to askTime, "answer" to answer,
                        "answerTime" to System.currentTimeMillis()))
                }
                2 -> webSocket.close(1000, "bye")
                3 -> {
                    val all = user.records.filter { promptId == 0 || it["promptId"] == promptId }
                    val size = bean["pageSize"]?.asInt?.takeIf { it > 0 } ?: maxOf(all.size, 1)
                    val current = maxOf(bean["pageNum"]?.asInt ?: 1, 1)
                    send(webSocket, 6, mapOf("records" to all.drop((current - 1) * size).take(size), "total" to all.size,
                        "size" to size, "current" to current))
                }
            }
            Unit
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = synchronized(this@BackendStub) {
            if (user.socket == webSocket) user.socket = null
        }
    }

    private fun send(socket: WebSocket, code: Int, data: Any?, msg: String = "") =
        socket.send(gson.toJson(mapOf("code" to code, "data" to data, "msg" to msg)))

    private fun info(user: User, token: String) = mapOf("token" to token, "name" to user.name, "openId" to user.openId,
        "vipInfo" to mapOf("details" to details(user), "isVip" to user.isVip,
            "expiredTime" to if (user.isVip == 0) "" else SimpleDateFormat("yyyy-MM-dd").format(Date(user.expiredTime))))

    private fun details(user: User) = listOf(mapOf("chat_type" to 0, "chat_num" to user.chats))

    private fun ok(data: Any?) = json(mapOf("code" to "00000", "msg" to "success", "data" to data))

    private fun fail(code: String, msg: String) = json(mapOf("code" to code, "msg" to msg))

    private fun json(body: Any) = MockResponse().setBody(gson.toJson(body)).setHeader("Content-Type", "application/json")

    private fun JsonObject.str(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun rsaDecrypt(text: String): ByteArray {
        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)))
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        return cipher.doFinal(Base64.getDecoder().decode(text))
    }

    private companion object {
        const val PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDQtcgem8tNwuPzkiPgZhLt7GNPc73UdPrO+3L8fF1cAIAqc3G5INTRCFwPV6XY5YLapx1cs3Zsz0QODPuHy8grrfh3+XM5CuBXTxF/XEUT0kEGsMlYh9RYQanUa5Clm25Foid1eTZdzHZ2JDZ6nMrnkh/JbxNIRl9a0R0rDjKk0mLiNB8gnTipUCgyJDat6CLLCdjaA3nG7/A8IdwsFj/IHPrjeyB5CmoHQ3BfHKuU1rBm5xbSrUQVgPcKnl/UaMcgs2VC/Giz+TXY8F9q9f0Wvjsn8x22okMiltfQrht4egGm3fGkzt4mTgs0me7mk9tuLlKHjLywNwXuv3bMVQHhDkQYDPBGhaRCYah5YB+VK8/SLlsD9QWVQUafmFtHZOH8i8MvVqCdKY926//Xl7D+LUtSoupZVxRWA/YEcuIJ3zVHe3yDwxRbt1FCmd5iZw+K+PKdutMwTchh7TzMEd4r16D8fFExQXc1lMGNRfzBnzfMnTlY1GI3yL6ZYVUSjmBc+z63DDF1HI/SVh8QGRtWPsKq1/bE/3Wheb73aVCSicppLR9Ak5O1RsRGRe37oFCpltf3YEJEiSe/AFMjrQ5CRom+FMsNYCYBsURoSb3qDYOufkzbRpS4lgcec9DhchkTGbyVWyqK8m4xZKWL85z+DPwoaQEBxwWgZXhf7kKDaTIUvDcNuurj0MIKiLWn28Fwcl9GLGR+XxNVI0DqaK5kyzKb0IxJgsYm77JJBdZemU5P/7CZ44X//tTGQ74pSZapOa8fAbIMnndF0CP9bEWmUZgp6f4oQUvCEYZNP5xVCITJ+3FVDbFenG/9rZbjTBGOAI/KoIEw01ZHxOCNUgQRFzvr0HLKb41Fiv9v9SLLqXAgeW11/v3i4BJczm/GMTm7mLIKoxJYPypZmGLtiy/mgvm8slvxHdxT0hF28HruOmXvTIfDjqDNeBylg3dSlWhe1xLbhFqADnk4keEV0MVbiACtRVo+BY0BBbVjNcC6zVVTVQToXpJSDSAhp1Tx6Qw+btNMbMTcTptKaixk1DgQJjBLcZGR72eP/ohyI35Rwfdg+OJAJkVOxwB1cAcndEk2Z4w0FmT/OFDFrC61rLMs5SXgxdrQsjrPgulCy7xDm270MhBJYSBs2HDc48zk2NimfEaKXsPQ3jv5FyCr5s6+KaS4va3Tg4M+0lvXKOj3q3XLxtG5MPSR/hJf/VpVqnUPJPVi2CAQuHC6FkMINoSDoPlxYoWAtl7YAqRIr3YTscZ92M3i8qVXsSVlVFzzmRwL/Fnq4eGpzjLF0oF9Y2H1PKtlDrqawB7ka/0D6Gopaomj6inb1o5tD3SoS1X3Tuj00jBv9AUZVg9PaJfsOHUgCVx+J1DCP28ti0XexXm1lkfC3qrIAFpnTtFPZXiA+v/SVnzbphWmymns0IjSpZ9ehrUj6AwCcl+0LluLazCcm27cY5T4+TzFws+1OUA41B/s6fCdeQI1npa+ubhyW9jnXafvZQHf1j0T2NjxJL+eAmt1zhLfKMa6pGeuhx1edrtm2vVylDjI3VHXvLDt7z+EomDnovy4TX2RngtJ"

        fun prompt(id: Int, role: String, demo: String) = mapOf("id" to id, "role" to role, "demo" to demo)

        fun product(id: Int, name: String, days: Int, chats: Int, price: Double, prePrice: Double) = mapOf("id" to id,
            "name" to name, "type" to 1, "price" to price, "prePrice" to prePrice, "description" to "${days}天，${chats}次对话",
            "config" to mapOf("details" to listOf(mapOf("chat_type" to 0, "chat_num" to chats)), "limit_day" to days))
    }
}
