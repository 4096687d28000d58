import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.AppConfig
import backend.BackendStub
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command (not part of the test run): starts the backend stand-in on 127.0.0.1, points the app
 * at it, starts the manifest's launcher activity in the MyApplication that Robolectric built, lets the main looper
 * run, and prints the texts the screen shows, in order.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun launch() {
        val backend = BackendStub().start()
        AppConfig.baseUrl = backend.url
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        val end = System.currentTimeMillis() + 4000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        println("=== ${app.javaClass.simpleName} / ${launcher.simpleName}")
        texts(activity.window.decorView).forEach { println(it) }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            println("=== dialog ${dialog.javaClass.simpleName}")
            texts(dialog.window!!.decorView).forEach { println(it) }
        }
        backend.shutdown()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
