/*
 * Exercises the app's HTTP data layer end to end against a local BackendStub under Robolectric.
 * Each test starts work through a view model's launch, passing a coroutine and an error handler,
 * and then polls with waitFor, which idles the main looper, until the outcome shows up. The
 * outcome can be a LiveData value, an entry in DataStoreManager, an EventBus event caught by
 * DataEvents, or a toast. setUp gives every test a fresh stub and event recorder, and tearDown
 * first settles pending store edits. Most tests log in through loginDemo first, because endpoints
 * such as user info need a token.
 */
import android.content.Intent
import app.config.AppConfig
import app.datastore.ApiException
import app.datastore.DataStoreManager
import app.datastore.GsonResponseConverter
import backend.BackendStub
import com.dalbevia.gptcode.data.EventConstant
import com.dalbevia.gptcode.ui.ChatDetailActivity
import com.dalbevia.gptcode.data.ResponseResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking
import login.LoginCoroutine
import login.LoginFailureHandler
import login.LoginOneCoroutine
import login.LoginOneFailureHandler
import login.LoginPhoneCoroutine
import login.LoginPhoneFailureHandler
import login.LoginViewModel
import login.SendSmsCoroutine
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ApkDownloadCallback
import unnamed.App
import unnamed.ChatViewModel
import unnamed.PersonalViewModel
import unnamed.ProductListCoroutine
import unnamed.RechargeErrorToastHandler
import unnamed.RechargeViewModel
import unnamed.RetrofitClient
import unnamed.deleteMsgCoroutine
import unnamed.paySuccessCoroutine
import unnamed.preCreateCoroutine
import unnamed.promptsCoroutine
import unnamed.upgradeCoroutine
import unnamed.upgradeErrorHandler
import unnamed.userInfoCoroutine
import util.firstValue

@RunWith(RobolectricTestRunner::class)
class DataApiTest {
    /**
     * A new stub is made for each test. Tests that need a network failure shut it down partway
     * through, and tearDown shuts it down again at the end.
     */
    private lateinit var stub: BackendStub
    private lateinit var events: DataEvents
    /**
     * Holds failures from launches that pass recordError as their handler. The user-info test
     * reads the first entry to check the refused call's ApiException code.
     */
    private val errors = mutableListOf<Throwable>()
    private val recordError: (Throwable) -> Unit = { errors.add(it) }

    @Before fun setUp() { stub = startBackend(); events = DataEvents() }

    /**
     * settle must come before the recorder and stub go away, so that store edits the app left
     * queued on the main looper are finished while waitFor can still run that looper.
     */
    @After fun tearDown() { settle(); events.stop(); stub.shutdown() }

    /**
     * On the first run, the stub's upgrade answer fills upgradeLiveData, saves a value under
     * updatakey that holds the ws address, and loads AppConfig. On the second run the stub is
     * down, so upgradeErrorHandler must open a view intent on a fixed homepage instead.
     */
    @Test fun upgradeCheckSavesUrlsAndOpensHomepageOnFailure() {
        val vm = ChatViewModel()
        vm.launch({ upgradeCoroutine(vm) }, upgradeErrorHandler)
        waitFor { vm.upgradeLiveData.value != null }
        assertEquals(stub.url + "download/app.apk", vm.upgradeLiveData.value!!.apkUrl)
        assertTrue(runBlocking { DataStoreManager.getInstance().getString("updatakey").firstValue() }.contains(stub.wsUrl))
        // AppConfig must hold exactly the stub's http, ws, agreement and privacy addresses in this
        // order, so a config left over from an earlier stub would fail here.
        assertEquals(listOf(stub.url, stub.wsUrl, stub.url + "agreement.html", stub.url + "privacy.html"),
            AppConfig.getInstance().run { listOf(http, ws, agreement, privacy) })

        // Shutting the stub down makes the request fail, and that failure is the only path into
        // upgradeErrorHandler.
        stub.shutdown()
        vm.launch({ upgradeCoroutine(vm) }, upgradeErrorHandler)
        var opened: Intent? = null
        // nextStartedActivity removes the intent it returns, so the lambda keeps the first
        // non-null one in opened; a second poll would not see it again.
        waitFor { shadowOf(App.instance).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        // The target is a literal address rather than one from the stub, because the config
        // request failed.
        assertEquals("https://www.homepage.example/", opened!!.dataString)
    }

    // The download that succeeds (progress, install intent) runs through the chat screen: ScreenChatTest.
    @Test fun apkDownloadFailureToasts() {
        // A set-up activity gives the callback a context to show its toast from. It is destroyed
        // at the end so it does not outlive the test.
        val screen = Robolectric.buildActivity(ChatDetailActivity::class.java).setup()
        val callback = ApkDownloadCallback(ChatViewModel(), null, screen.get())
        stub.shutdown()
        // The Retrofit call targets the closed stub, so enqueue ends in the callback's failure
        // path, which must show the expected toast text.
        RetrofitClient.getApiService().downloadFile(stub.url + "download/app.apk").enqueue(callback)
        waitFor { ShadowToast.getTextOfLatestToast() == "下载失败" }
        screen.destroy()
    }

    /**
     * An account login must fill loginData, store the same user in DataStoreManager and post event
     * constant 16. A second login through LoginCoroutine, on its own view model, must leave the
     * store holding that login's token.
     */
    @Test fun accountLoginStoresUserAndPostsEvent() {
        val vm = loginDemo()
        assertEquals("demo", vm.loginData.value!!.name)
        assertEquals(vm.loginData.value, DataStoreManager.getInstance().getUserData())
        // EventBus delivery is not tied to the LiveData update above, so the event is polled for
        // rather than checked once.
        waitFor { events.of<EventConstant>().contains(EventConstant(16)) }

        val udid = LoginViewModel()
        udid.launch({ LoginCoroutine("demo", "demo123", udid)() }, LoginFailureHandler(udid))
        waitFor { udid.loginData.value != null }
        assertEquals(udid.loginData.value!!.token, DataStoreManager.getInstance().getUserData()!!.token)
    }

    /**
     * Logins that the stub refuses must end with loginStatus false. The account login leaves
     * loginData null, and the unknown user leaves nothing stored, since startBackend cleared the
     * user key.
     */
    @Test fun refusedLoginsSetLoginStatusFalse() {
        // The empty password gets its own case, so a blank input is covered as well as a wrong
        // one.
        for (password in listOf("wrong", "")) {
            val vm = LoginViewModel()
            vm.launch({ LoginOneCoroutine("demo", password, vm)() }, LoginOneFailureHandler(vm))
            waitFor { vm.loginStatus.value == false }
            assertNull(vm.loginData.value)
        }
        val vm = LoginViewModel()
        vm.launch({ LoginCoroutine("nobody", "demo123", vm)() }, LoginFailureHandler(vm))
        waitFor { vm.loginStatus.value == false }
        assertNull(DataStoreManager.getInstance().getUserData())
    }

    @Test fun phoneLoginWithSmsCode() {
        val vm = LoginViewModel()
        var sent = false
        // sent turns true only after SendSmsCoroutine returns without throwing, which means the
        // stub has recorded the code in lastSmsCode.
        vm.launch({ SendSmsCoroutine(vm, "13800000000")(); sent = true }, LoginPhoneFailureHandler(vm))
        waitFor { sent }
        val code = stub.lastSmsCode!!

        // Picks a code that cannot match the one sent: if the stub sent 123456 it uses 654321,
        // otherwise it uses 123456. This refused attempt must set loginStatus false before the
        // real code is tried.
        vm.launch({ LoginPhoneCoroutine("13800000000", if (code == "123456") "654321" else "123456", vm)() }, LoginPhoneFailureHandler(vm))
        waitFor { vm.loginStatus.value == false }
        vm.launch({ LoginPhoneCoroutine("13800000000", code, vm)() }, LoginPhoneFailureHandler(vm))
        waitFor { vm.loginData.value != null }
        // A phone login stores the phone number as the user's name.
        assertEquals("13800000000", DataStoreManager.getInstance().getUserData()!!.name)
    }

    /**
     * With no login the request has no token, so it fails into recordError with ApiException code
     * 40100. After loginDemo, the same view model gets the demo user, and the saved vip data must
     * show isVip 0.
     */
    @Test fun userInfoNeedsTokenAndStoresVipData() {
        val personal = PersonalViewModel()
        personal.launch({ userInfoCoroutine(personal) }, recordError)
        waitFor { errors.isNotEmpty() }
        assertEquals(40100, (errors[0] as ApiException).code)

        loginDemo()
        personal.launch({ userInfoCoroutine(personal) }, recordError)
        waitFor { personal.userInfoLiveData.value != null }
        assertEquals("demo", personal.userInfoLiveData.value!!.name)
        // The vip data save is not awaited by the LiveData check above, so it is polled on its
        // own.
        waitFor { runBlocking { DataStoreManager.getInstance().getString("vipdata").firstValue() }.contains("\"isVip\":0") }
    }

    /**
     * Deletes the first conversation and then lists again in the same coroutine, so the refetch
     * happens only after the delete. Exactly one entry must remain, and it must not have the
     * deleted id.
     */
    @Test fun conversationsListAndDelete() {
        loginDemo()
        val vm = ChatViewModel()
        vm.launch({ promptsCoroutine(vm) }, recordError)
        waitFor { vm.promptsLiveData.value != null }
        val first = vm.promptsLiveData.value!![0]
        vm.launch({ deleteMsgCoroutine(vm, first.id); promptsCoroutine(vm) }, recordError)
        // Waiting on both conditions covers the gap between the delete result and the arrival of
        // the refetched list.
        waitFor { vm.deleteLiveData.value == true && vm.promptsLiveData.value!!.size == 1 }
        assertTrue(vm.promptsLiveData.value!!.none { it.id == first.id })
    }

    /**
     * Lists the products, pre-creates an order with pay type 2 for the first one and marks it
     * paid, after which user info must report isVip 1. An order for product id 99 must then show a
     * toast containing the expected text and end with payResult null, clearing the earlier order.
     */
    @Test fun rechargeCreatesOrderAndPaySuccessMakesVip() {
        loginDemo()
        val vm = RechargeViewModel()
        vm.launch({ ProductListCoroutine(vm)() }, RechargeErrorToastHandler(vm))
        waitFor { vm.productList.value != null }
        val product = vm.productList.value!![0]
        vm.launch({ preCreateCoroutine(2, product, vm) }, RechargeErrorToastHandler(vm))
        waitFor { vm.payResult.value != null }
        assertEquals(2, vm.payResult.value!!.payType)

        val personal = PersonalViewModel()
        // Payment and user info run in one coroutine, so the user info is fetched only after the
        // payment is recorded.
        personal.launch({ paySuccessCoroutine(vm.payResult.value!!.orderId); userInfoCoroutine(personal) }, recordError)
        waitFor { personal.userInfoLiveData.value != null }
        assertEquals(1, personal.userInfoLiveData.value!!.vipInfo.isVip)

        // copy keeps every field of the listed product except the id, so the unknown id alone is
        // what makes the request fail.
        vm.launch({ preCreateCoroutine(2, product.copy(id = 99), vm) }, RechargeErrorToastHandler(vm))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("商品不存在"))
        assertNull(vm.payResult.value)
    }

    /**
     * Only code 00000 gives data. Any other code becomes an ApiException whose code is that value
     * as a number (40002) and whose message is the server's msg. A body that is not JSON gives
     * code -1.
     */
    @Test fun responseRuleAcceptsOnlyCode00000() {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic argument of ResponseResult<String>,
        // so Gson decodes data as a String.
        val converter = GsonResponseConverter(gson, gson.getAdapter(object : TypeToken<ResponseResult<String>>() {}))
        assertEquals("x", converter.convert("""{"code":"00000","msg":"ok","data":"x"}""".toResponseBody()).data)
        val refused = runCatching { converter.convert("""{"code":"40002","msg":"密码错误"}""".toResponseBody()) }
        assertEquals(40002, (refused.exceptionOrNull() as ApiException).code)
        assertEquals("密码错误", refused.exceptionOrNull()!!.message)
        assertEquals(-1, (runCatching { converter.convert("<html>".toResponseBody()) }.exceptionOrNull() as ApiException).code)
    }

    /**
     * Before any login the stored user reads as null and a missing key reads as an empty string.
     * After saving, both a plain string and the logged-in user read back unchanged.
     */
    @Test fun localStoreReadsWhatWasSaved() {
        val store = DataStoreManager.getInstance()
        assertNull(store.getUserData())
        assertEquals("", runBlocking { store.getString("missing").firstValue() })
        val vm = loginDemo()
        runBlocking { store.saveString("channelCode", "c1") }
        assertEquals("c1", runBlocking { store.getString("channelCode").firstValue() })
        assertEquals(vm.loginData.value, store.getUserData())
    }
}
