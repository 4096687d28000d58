/*
 * Calls connect with the stored token each time the timer fires.
 */
package app.websocket

import java.util.TimerTask

class ReconnectTask(
    private val mWebSocketClient: WebSocketClient,
    private val token: String
) : TimerTask() {
    override fun run() {
        mWebSocketClient.connect(token)
    }
}
