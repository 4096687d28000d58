package unnamed

import app.config.AppConfig
import app.datastore.DataStoreManager
import app.datastore.GsonResponseConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

object RetrofitClient {
    private val gson = Gson()
    private var retrofit: Retrofit? = null

    // The stored user's token goes with every call, as the server asks it for user data.
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val token = DataStoreManager.getInstance().getUserData()?.token
        chain.proceed(if (token == null) chain.request() else chain.request().newBuilder().header("token", token).build())
    }.build()

    // Every response body goes through GsonResponseConverter and its "00000" rule.
    private val responseConverters = object : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
            GsonResponseConverter(gson, gson.getAdapter(TypeToken.get(type)))
    }

    @JvmStatic
    fun getApiService(): ApiService {
        if (retrofit?.baseUrl()?.toString() != AppConfig.baseUrl) {
            retrofit = Retrofit.Builder().baseUrl(AppConfig.baseUrl).client(client)
                .callbackExecutor { it.run() } // on the network thread: ApkDownloadCallback reads the streamed body there
                .addConverterFactory(responseConverters).addConverterFactory(GsonConverterFactory.create(gson)).build()
        }
        return retrofit!!.create(ApiService::class.java)
    }
}
