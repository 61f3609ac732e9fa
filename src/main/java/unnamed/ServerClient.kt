/*
 * Runs requests against a sync server for subclasses and reduces each outcome to a ServerResult or
 * an integer code. URL-based calls go through buildRequestUrl, which adds common client parameters
 * to the query string, while postRequest sends the same common values as form parameters. The
 * sync-size request fills syncSizes, serverTime, serverLangCount, lastStatus, lastResponse and
 * lastStream for subclasses to read afterwards. It also replaces sessionTag, so every later
 * request carries the server-derived tag. activeCall holds whichever call is executing.
 */
package unnamed

import java.util.Locale
import unnamed.AnalyticsLoggingKt.logException
import unnamed.LogExtensionsKt.debug

abstract class ServerClient(
    observer: TaskCallback,
    context: GsContext,
    creator: AdsCreator,
    appPreferences: AppPreferences2,
    dao: SongLibrary,
    analytics: Analytics,
    enabled: Boolean,
) : BaseRequestTask(observer, context, appPreferences, dao, analytics, enabled) {

    /**
     * Result of one request: a text body, a stream body or an integer error code. Codes from an
     * unchecked response are its index plus 1000.
     */
    sealed class ServerResult {
        data class StringResult(val response: String) : ServerResult()
        data class StreamResult(val response: InputStreamSource) : ServerResult()
        data class ErrorResult(val code: Int) : ServerResult() {
            override fun toString() = "Error(code=$code)"
        }
    }

    /**
     * Status code from the last sync-size reply; only requestSyncSizes writes it.
     */
    private var lastStatus = 0
    /**
     * Decrypted payload from the last sync-size reply; it stays null until that reply has been
     * parsed.
     */
    protected var lastResponse: String? = null
    protected var lastStream: String? = null

    /**
     * Set just before execute and cleared when execute returns normally.
     */
    private var activeCall: Executable? = null

    /**
     * Loaded from the dao at the start of requestSyncSongsSize and sent as parameter t.
     */
    protected var syncSongsTime = 0L
    /**
     * Server time taken from the sync-size reply.
     */
    protected var serverTime = 0L
    protected var serverLangCount = 0

    protected val apiCreator: AdsCreator = creator

    /**
     * Shared by servResponseCryptor and the String.encodeBase64 helper.
     */
    protected val base64Coder: Base64Codec by lazy { Base64Codec() }
    private val httpClient: HttpClient by lazy { apiCreator.createHttpClient() }

    private val sha256Encoder: Sha256Hasher by lazy { Sha256Hasher() }
    private val servResponseCryptor: ServResponseCryptor by lazy { ServResponseCryptor(base64Coder) }
    /**
     * Built on first use; requestSyncSongsSize sends its signature3 value.
     */
    protected val signatureChecker: DeviceInfo by lazy {
        apiCreator.createDeviceInfo(gsContext, sha256Encoder)
    }

    // Hashes of the sync e-mail; a fixed value is sent when no e-mail is set
    private val userEmailHashes: Array<String> by lazy {
        // Lazy, so the e-mail is read once; a later change to emailForSync is not seen by this
        // instance.
        val fullEmailHash = appPreferences.emailForSync
        if (fullEmailHash.isEmpty()) {
            arrayOf("79XsbkHxoshdGTSf")
        } else {
            val lowerCaseEmailHash = fullEmailHash.lowercase(Locale.getDefault())
            if (fullEmailHash == lowerCaseEmailHash) {
                arrayOf(sha256Encoder.hash(fullEmailHash))
            } else {
                arrayOf(sha256Encoder.hash(lowerCaseEmailHash), sha256Encoder.hash(fullEmailHash))
            }
        }
    }

    /**
     * Slot 0 holds the total of slots 1 to 4, as filled by requestSyncSizes.
     */
    protected val syncSizes = IntArray(5)

    // Replaced by the tag that the server returns with the sync data size
    private var sessionTag = "sfloweyrn"

    protected fun getServerResponse(url: String): ServerResult {
        debug(analyticsSession, "getServerResponse $url")

        return fetchServerResponse(url)
    }

    protected fun getServerStream(url: String): ServerResult {
        debug(analyticsSession, "getServerStream $url")

        return fetchServerStream(url)
    }

    /**
     * Returns the parser's code for a text reply, the error code for an ErrorResult, 999 for any
     * other result and 102 on ErrorCodeException.
     */
    protected fun requestSyncSongsSize(limit: Int): Int {
        try {
            syncSongsTime = dao.getSyncTime(SettingKey.EServerSyncSongsTime)
            val syncSongsTime2 = syncSongsTime

            val params = mutableListOf<Pair<String, String>>()
            params += Pair("t", syncSongsTime2.toString())
            params += Pair("l", limit.toString())
            params += Pair("co", gsContext.deviceId)
            params += Pair("p", gsContext.appName)
            params += Pair("i", signatureChecker.signature3)

            val bs = dao.exportDatabase()
            // When exportDatabase returns null, the literal text "null" is sent as j.
            val str = bs?.let { base64Coder.encodeBase64(it) } ?: "null"

            params += Pair("j", str)
            params += Pair("a", gsContext.versionCode.toString())

            return postRequest("https://api.example:8443/servlets2/get_sync_data_size", params).let {
                when (it) {
                    is ServerResult.StringResult -> requestSyncSizes(it.response)
                    is ServerResult.ErrorResult -> it.code
                    else -> 999
                }
            }
        } catch (e: ErrorCodeException) {
            return 102
        }
    }

    /**
     * Sends the request only when no GUID is stored and a sync e-mail exists; otherwise it returns
     * 65535 without any network call.
     */
    protected fun requestUserGuidIfNeeded(): Int {
        if (!hasUserGuid() && hasUserEmail()) {
            try {
                // No caller parameters; only the common ones added by postRequest go out.
                return postRequest("https://api.example:8443/servlets2/get_user_guid", emptyList()).let {
                    when (it) {
                        is ServerResult.StringResult -> requestUserGuid(it.response)
                        is ServerResult.ErrorResult -> it.code
                        else -> 999
                    }
                }
            } catch (e: ErrorCodeException) {
                return 166
            }
        }

        return 65535
    }

    protected fun hasUserGuid(): Boolean {
        return appPreferences.userDbGuid.isNotEmpty()
    }

    private fun hasUserEmail(): Boolean {
        return appPreferences.emailForSync.isNotEmpty()
    }

    protected fun parseResponse(response: String): Int {
        return SearchResultParser(analytics).parseJson(response)
    }

    protected fun String.encodeBase64(): String {
        return base64Coder.encodeBase64(this.toByteArray())
    }

    /**
     * Cancellation overrides any code with 1; otherwise the code passes through unchanged.
     */
    protected fun resolveFlag(resultCode: Int): Int {
        return when {
            isTaskCancelled() -> 1
            else -> resultCode
        }
    }

    protected fun postRequest(
        url: String,
        valuePairs: List<Pair<String, String>>
    ): ServerResult
    {
        debug(analyticsSession, "doPostRequest $url")

        var result: ServerResult

        try {
            // Caller pairs come first, followed by the common parameters in a fixed order.
            val params = valuePairs.map { HttpParam(it.first, it.second) }.toMutableList()

            params.add(HttpParam("cv", gsContext.userAgent))
            params.add(HttpParam("vr", "23"))
            params.add(HttpParam("ak", gsContext.locale))
            params.add(HttpParam("as", gsContext.region))
            params.add(HttpParam("ug", appPreferences.userDbGuid))

            // One parameter per hash, so names run ehh0 and, for mixed-case e-mails, ehh1.
            userEmailHashes.forEachIndexed { index, hash: String ->
                params.add(HttpParam("ehh$index", hash))
            }

            // Holds the initial tag until a sync-size reply has replaced it.
            params.add(HttpParam("se", sessionTag))

            val call = httpClient.newCall(url, params)
            activeCall = call
            val response = call.execute()
            activeCall = null

            // A checked response with no state gives 113. An unchecked one gives index plus 1000,
            // so index 4 becomes 1004.
            if (response.isChecked()) {
                val item: ItemInfo? = response.state
                result = if (item != null) ServerResult.StringResult(item.name) else ServerResult.ErrorResult(113)
            } else {
                result = ServerResult.ErrorResult(response.index + 1000)
            }
        } catch (e: MessageException3) {
            debug(analyticsSession, "Exception while post request: " + e)

            result = ServerResult.ErrorResult(112)
        }

        return result
    }

    /**
     * Codes: 109 for a checked response with no state, 50 for MessageException4, 111 for
     * MessageException3, which is also logged to analytics.
     */
    private fun fetchServerResponse(url: String): ServerResult {
        var result: ServerResult

        try {
            val requestUrl = buildRequestUrl(url)

            val call = httpClient.newCall(requestUrl, null)
            activeCall = call
            val response = call.execute()
            activeCall = null

            if (response.isChecked()) {
                val item: ItemInfo? = response.state
                result = if (item != null) ServerResult.StringResult(item.name) else ServerResult.ErrorResult(109)
            } else {
                result = ServerResult.ErrorResult(response.index + 1000)
            }
        } catch (e: MessageException4) {
            result = ServerResult.ErrorResult(50)
        } catch (e: MessageException3) {
            logException(analytics, "getServerResponseInternal", e)
            result = ServerResult.ErrorResult(111)
        }

        return result
    }

    /**
     * Same flow as fetchServerResponse but returns the item's source; codes 105, 50 and 139
     * replace 109, 50 and 111.
     */
    private fun fetchServerStream(url: String): ServerResult {
        var result: ServerResult

        try {
            val requestUrl = buildRequestUrl(url)

            val call = httpClient.newCall(requestUrl, null)
            activeCall = call
            val response = call.execute()
            activeCall = null

            if (response.isChecked()) {
                val item: ItemInfo? = response.state
                result = if (item != null) ServerResult.StreamResult(item.source) else ServerResult.ErrorResult(105)
            } else {
                result = ServerResult.ErrorResult(response.index + 1000)
            }
        } catch (e: MessageException4) {
            result = ServerResult.ErrorResult(50)
        } catch (e: MessageException3) {
            logException(analytics, "getServerStreamInternal", e)
            result = ServerResult.ErrorResult(139)
        }

        return result
    }

    /**
     * Returns the parser's code. The first callback stores the sizes: A=1, B=2, C=3, D=4 gives
     * syncSizes [10, 2, 3, 4, 1].
     */
    private fun requestSyncSizes(response: String): Int {
        return JsonStateParser(analytics).parseJson(
            response,
            { code, sizeA, sizeB, sizeC, sizeD, time ->
                syncSizes[4] = sizeA
                syncSizes[1] = sizeB
                syncSizes[2] = sizeC
                syncSizes[3] = sizeD
                syncSizes[0] = sizeA + sizeB + sizeC + sizeD
                serverLangCount = code
                serverTime = time
            },
            { code, s1, s3 ->
                lastStatus = code
                // Uses the first e-mail hash, the lower-case one whenever an e-mail is set, so
                // later requests carry this new tag.
                sessionTag = servResponseCryptor.buildSessionTag(userEmailHashes[0], code)
                lastResponse = servResponseCryptor.decrypt(s1)
                lastStream = servResponseCryptor.decrypt(s3)
            }
        )
    }

    private fun requestUserGuid(response: String): Int {
        // The parser stores the GUID into preferences through the callback, so hasUserGuid turns
        // true afterwards.
        return UserGuidParser(analytics).parseGuid(response) { guid -> appPreferences.userDbGuid = guid }
    }

    /**
     * Produces "&ehh0=<hash>" followed by "&ehh1=<hash>" for a second hash, ready to append to a
     * query that already has parameters.
     */
    private fun buildHashParams(): String {
        val stringBuilder = StringBuilder()
        var index = 0

        userEmailHashes.forEach { hash ->
            stringBuilder.append("&")
            stringBuilder.append("ehh")
            stringBuilder.append(index)
            stringBuilder.append("=")
            stringBuilder.append(hash)

            index += 1
        }

        val result = stringBuilder.toString()
        return result
    }

    private fun buildRequestUrl(url: String): String {
        // Only the session tag passes through httpClient.buildUrl; the other values are inserted
        // as they are.
        val encodedSession = httpClient.buildUrl(sessionTag)

        // Adds "&" when the URL already has a query and "?" otherwise, so "path?x=1" becomes
        // "path?x=1&cv=...".
        return "${url}${if (url.contains("?")) "&" else "?"}cv=${gsContext.userAgent}&vr=23&co=${gsContext.deviceId}&ak=${gsContext.locale}&as=${gsContext.region}${buildHashParams()}&se=$encodedSession"
    }
}
