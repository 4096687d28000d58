/*
 * Declares the Retrofit endpoints the app calls: file download, prompt listing and deletion,
 * payment pre-creation and confirmation, product list, user info, upgrade check, SMS code and
 * login. Every endpoint except the download is a suspend function that returns the server's
 * ResponseResult wrapper, so callers read its data field. Retrofit resolves each relative path
 * against the client's base URL.
 */
package unnamed

import com.dalbevia.common.data.LoginBean
import com.dalbevia.gptcode.data.LoginOneRequestBean
import com.dalbevia.gptcode.data.LoginRequestBean
import com.dalbevia.gptcode.data.PayData
import com.dalbevia.gptcode.data.PaySuccessRequestBean
import com.dalbevia.gptcode.data.PerCreateRequestData
import com.dalbevia.gptcode.data.ProductData
import com.dalbevia.gptcode.data.PromptsData
import com.dalbevia.gptcode.data.ResponseResult
import com.dalbevia.gptcode.data.SendSmsData
import com.dalbevia.gptcode.data.UpDownData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.util.ArrayList

interface ApiService {

    /**
     * Takes a full URL instead of a relative path, and Streaming keeps the body unbuffered so
     * large files can be read chunk by chunk.
     */
    @GET
    @Streaming
    fun downloadFile(@Url url: String): Call<ResponseBody>

    @DELETE("chat/delete/{promptId}")
    suspend fun deletePrompt(@Path("promptId") promptId: Int): ResponseResult<LoginBean>

    @POST("pay/paySuccess")
    suspend fun paySuccess(@Body data: PaySuccessRequestBean): ResponseResult<LoginBean>

    @POST("pay/preAppCreate")
    suspend fun preCreate(@Body data: PerCreateRequestData): ResponseResult<PayData>

    /**
     * These POST calls send no body, so the server gets only the path and whatever the client
     * adds.
     */
    @POST("chat/prompts")
    suspend fun getPrompts(): ResponseResult<ArrayList<PromptsData>>

    @POST("pay/productList")
    suspend fun getProductList(): ResponseResult<ArrayList<ProductData>>

    @POST("api/getUserInfo")
    suspend fun getUserInfo(): ResponseResult<LoginBean>

    @POST("api/upgrade")
    suspend fun checkUpgrade(): ResponseResult<UpDownData>

    /**
     * loginOne and loginTwo both post to the same login path and differ only in the request bean
     * they serialize as the body.
     */
    @POST("api/login")
    suspend fun loginOne(@Body data: LoginOneRequestBean): ResponseResult<LoginBean>

    @POST("api/login")
    suspend fun loginTwo(@Body data: LoginRequestBean): ResponseResult<LoginBean>

    @POST("api/sendSmsCode")
    suspend fun sendSmsCode(@Body data: SendSmsData): ResponseResult<LoginBean>
}
