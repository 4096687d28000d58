/*
 * Turns a Retrofit response body into T, but only when the JSON's code field equals "00000";
 * otherwise it throws ApiException with the body's msg and code. Malformed JSON becomes an
 * ApiException with code -1.
 */
package app.datastore

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter
import java.io.StringReader

/**
 * Description: Gson等请求结果转换器
 */
class GsonResponseConverter<T>(
    private val gson: Gson, private val typeAdapter: TypeAdapter<T>
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T {
        // The body is read once into a string because it is parsed twice, first by JSONObject and
        // then by Gson.
        val string = value.string()
        try {
            val json = JSONObject(string)
            if ("00000" != json.optString("code")) {
                throw ApiException(json.optString("msg"), json.optInt("code"))
            }
            val jsonReader = gson.newJsonReader(StringReader(string))
            val result = typeAdapter.read(jsonReader)
            // Trailing content after the value fails instead of being ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } catch (e: JSONException) {
            throw ApiException(e.message, -1)
        } finally {
            value.close()
        }
    }
}
