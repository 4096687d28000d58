/*
 * Names the Int codes 0 to 3 for normal messages, heartbeats, disconnects and history requests;
 * each value is distinct, so a new kind needs an unused number.
 */
package com.dalbevia.gptcode.data

object SendMessageType{
    /**
     * 正常消息
     */
    const val SendMessage_normal=0
    /**
     * 心跳信令
     */
    const val SendMessage_heartbeat=1
    /**
     * 断开连接
     */
    const val SendMessage_disconnect=2
    /**
     * 获取历史记录消息
     */
    const val SendMessage_history=3
}
