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
            BufferedInputStream(FileInputStream("/proc/self/cmdline"), 8192).use { cmd ->
                val buffer = ByteArrayOutputStream(Math.max(cmd.available(), 8192))
                val b = ByteArray(8192)
                var read = cmd.read(b)
                while (read >= 0) {
                    buffer.write(b, 0, read)
                    read = cmd.read(b)
                }
                val n = buffer.toByteArray()
                var idx = n.size - 1
                @Suppress("ControlFlowWithEmptyBody")
                while (idx >= 0 && n[idx].toInt() == 0) idx--
                String(n.copyOfRange(0, idx + 1))
            }
        }
        // Other processes return here, so crash reporting and b_2 start only in the main process.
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
