/*
 * An IOException that carries a numeric code alongside its message.
 */
package app.datastore

import java.io.IOException

class ApiException(message: String?, var code: Int) : IOException(message)
