/*
 * Sends a heartbeat bean with empty content through the client each time the timer fires.
 */
package app.websocket

import com.dalbevia.gptcode.data.SendMessageBean
import com.dalbevia.gptcode.data.SendMessageType

import java.util.TimerTask

class HeartbeatTask(
    private val mWebSocketClient: WebSocketClient
)  : TimerTask() {


    override fun run() {
        mWebSocketClient.send(SendMessageBean(SendMessageType.SendMessage_heartbeat, ""))
    }
}
