import android.os.Looper
import app.config.AppConfig
import app.datastore.DataStoreManager
import backend.BackendStub
import kotlinx.coroutines.runBlocking
import login.LoginOneCoroutine
import login.LoginOneFailureHandler
import login.LoginViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in, points the app at it and forgets what an earlier test stored. */
fun startBackend(): BackendStub {
    val stub = BackendStub().start()
    AppConfig.baseUrl = stub.url
    runBlocking {
        DataStoreManager.getInstance().saveString("user", "")
        DataStoreManager.getInstance().saveString("updatakey", "")
    }
    return stub
}

/** Logs in as the stand-in's user demo through the account login; returns the view model holding the user. */
fun loginDemo(): LoginViewModel {
    val vm = LoginViewModel()
    vm.launch({ LoginOneCoroutine("demo", "demo123", vm)() }, LoginOneFailureHandler(vm))
    waitFor { vm.loginData.value != null }
    return vm
}

/**
 * Lets the data store finish the edits the app handed it: an edit made from a main-thread coroutine runs its
 * transform on the main looper, and Robolectric drops what a test leaves queued there, which would stall the
 * store for every later test. A write queued behind them, from another thread, returns once they are done.
 */
fun settle() {
    val done = java.util.concurrent.CountDownLatch(1)
    Thread { runBlocking { DataStoreManager.getInstance().saveString("settle", "") }; done.countDown() }.start()
    waitFor { done.count == 0L }
}

/** Gives the sockets a test closed time to finish closing (else they would reconnect to later stand-ins), then stops it. */
fun stopBackend(stub: BackendStub) {
    val end = System.currentTimeMillis() + 300
    waitFor { System.currentTimeMillis() > end }
    stub.shutdown()
}

/** Runs the main looper (where viewModelScope works) until done() holds. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Every EventBus event posted while registered. */
class DataEvents {
    val all: MutableList<Any> = java.util.Collections.synchronizedList(mutableListOf())

    init { EventBus.getDefault().register(this) }

    @Subscribe
    fun onEvent(event: Any) { all.add(event) }

    inline fun <reified T> of(): List<T> = synchronized(all) { all.filterIsInstance<T>() }

    fun stop() = EventBus.getDefault().unregister(this)
}
