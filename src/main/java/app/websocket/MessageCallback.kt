/*
 * Declares two hooks: one takes a SendMessageBean, the other takes plain text.
 */
package app.websocket

import com.dalbevia.gptcode.data.SendMessageBean

interface MessageCallback {
    fun dispatchBean(sendMessageBean: SendMessageBean)

    fun deliver(text: String)
}
