/*
 * Global event codes; each value is a distinct power of two, from 2 to 32.
 */
package com.dalbevia.gptcode.data

object ConstantPool{

    const val EVENT_LOGLOT:Int = 2   //刷新登录状态-重新登录
    const val EVENT_TOKEN_EXPIRE:Int = 4 //token过期
    const val EVENT_TOP_UP:Int = 8 //充值成功
    const val EVENT_LOGIN:Int=16 //跳转到登录页
    const val EVENT_SOCKET_LINE:Int=32
}
