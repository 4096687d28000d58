/*
 * Pairs a global event code with optional toast text; @JvmOverloads adds a one-argument Java
 * constructor.
 */
package com.dalbevia.gptcode.data

data class EventConstant @JvmOverloads constructor(
        val constant: Int,/*不是一个常量 ,是一个常量类 适用于全局的通知事件*/
        val toast: String = ""
)
