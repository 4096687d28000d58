/*
 * Sets up crash reporting and the b_2 calls, but only in the main process. The process name comes
 * from Application.getProcessName on Android P and later, and from /proc/self/cmdline on older
 * releases. If that name differs from packageName, onCreate returns right after the superclass
 * setup.
 */
package com.dalbevia.gptcode

import android.app.Application
import unnamed.App
import android.os.Build
import com.tencent.bugly.crashreport.CrashReport
import w3.b_2
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream

class MyApplication: App() {

    override fun onCreate() {
        super.onCreate()
        //检测该进程是否为内部进程
        val currentProcessName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            // Reads the whole file in chunks, because cmdline holds the process name followed by
            // NUL bytes.
            BufferedInputStream(FileInputStream("/proc/self/cmdline"), DEFAULT_BUFFER_SIZE).use { cmd ->
                val buffer = ByteArrayOutputStream(Math.max(cmd.available(), DEFAULT_BUFFER_SIZE))
                val chunk = ByteArray(DEFAULT_BUFFER_SIZE)
                var read = cmd.read(chunk)
                while (read >= 0) {
                    buffer.write(chunk, 0, read)
                    read = cmd.read(chunk)
                }
                val bytes = buffer.toByteArray()
                // Trims trailing zero bytes so the result can equal packageName; for example, the
                // bytes 'a','b',0 give idx 1 and the string "ab".
                var idx = bytes.size - 1
                @Suppress("ControlFlowWithEmptyBody")
                while (idx >= 0 && bytes[idx].toInt() == 0) idx--
                String(bytes.copyOfRange(0, idx + 1))
            }
        }
        if (packageName != currentProcessName) {
            return
        }
        //bugly crash报告
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false)
        //openinstall 普通版安装动对接
        b_2.init(applicationContext)
        b_2.reportRegister()
    }
}
