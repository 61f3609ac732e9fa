/*
 * Backs a DiskCache with a Dropbox account, listing, uploading, deleting and downloading entries
 * through a client that obtainClient builds on first need and keeps in the client field. Each
 * entry operation goes through obtainClient, which draws on tokens stored in AppPreferences, so a
 * token must already be stored or startAuthorization must have finished before anything works. A
 * failed first listing page clears both stored tokens and the cached client, so the next call has
 * to rebuild from a fresh authorization.
 */
package unnamed

import com.dropbox.core.android.Auth
import java.util.Locale

class DropboxStorage(
    private val context: GsContext,
    private val preferences: AppPreferences
) : DiskCache {
    private var client: DropboxClient? = null
    /**
     * Built once on first use; the client identifier joins the context's locale and region with a
     * hyphen, for example "en-US".
     */
    private val requestConfig: ClientConfig by lazy {
        val locale = Locale.getDefault()

        ClientConfig
            .builder("${context.locale}-${context.region}")
            .setLocale(locale)
            .build()
    }

    override fun isAvailable(): Boolean {
        return obtainClient() != null
    }

    override fun getOptions(): GsContext = context

    override fun findEntries(path: String): List<DropboxEntry> {
        // With no client the listing is simply empty rather than an error.
        val dropboxClient = obtainClient() ?: return emptyList()
        var response: ListFolderResult

        try {
            response = dropboxClient.files().listFolder(path)
        } catch (ex: DropboxException) {
            // A failure on the first page counts as bad credentials: both tokens and the cached
            // client are dropped so obtainClient starts over, and the error still propagates.
            preferences.dropboxCredential = ""
            preferences.oldDropboxToken = ""

            client = null

            throw ex
        }

        val result = mutableListOf<DropboxEntry>()

        while (true) {
            for (entry in response.entries) {
                // Folders and other non-file entries get size -1 because they carry no byte count.
                val size = when (entry) {
                    is FileMetadata -> entry.size
                    else -> -1L
                }

                val name = entry.name
                val path = entry.pathLower

                result.add(DropboxEntry(name, path, size.toLong()))
            }

            // Results arrive in pages, each cursor fetching the next until hasMore is false;
            // failures on later pages are not caught.
            if (!response.hasMore) {
                break
            }

            response = dropboxClient.files().listFolderContinue(response.cursor)
        }

        return result
    }

    override fun createEntry(filepath: String, inputStream: BufferedSource): DropboxEntry {
        val client = obtainClient()!!

        // Callers must pass an InputStreamSource, since the stream is taken from it by a cast.
        val metadata =
            client
                .files()
                .uploadBuilder(filepath)
                .uploadAndFinish((inputStream as InputStreamSource).stream)
        val size =
            metadata.size
        val name =
            metadata.name
        val path =
            metadata.pathLower

        return DropboxEntry(
            name,
            path,
            size
        )
    }

    override fun removeEntry(entry: DropboxEntry) {
        val client =
            obtainClient()!!

        client
            .files()
            .delete(entry.path)
    }

    override fun openSource(entry: DropboxEntry): InputStreamSource {
        val client =
            obtainClient()!!
        val stream =
            client
                .files()
                .download(entry.path)
                .inputStream

        return InputStreamSource(stream)
    }

    /**
     * Starts the PKCE login; obtainClient later picks up the result through Auth.getDbxCredential.
     */
    fun startAuthorization(screen: Screen2) {
        val activity = ActivityUtil.getActivity(screen)
        val scopes = listOf(
            "files.metadata.read",
            "files.content.write",
            "files.content.read"
        )

        Auth.startOAuth2PKCE(
            activity,
            "YOUR_DROPBOX_APP_KEY",
            requestConfig,
            scopes
        )
    }

    // A stored access token is used first, then a stored credential,
    // then the credential of a finished authorization.
    private fun obtainClient(): DropboxClient? {
        val client =
            client

        if (client != null) {
            return client
        }

        val appToken =
            preferences.oldDropboxToken
        val dropboxToken =
            preferences.dropboxCredential
        // The older token wins and is used unchanged; a stored credential that fails to parse is
        // erased so it is not retried.
        val tokenData =
            if (appToken.isNotEmpty()) {
                val instance =
                    DropboxClient(requestConfig, appToken)

                return instance
                    .also { this.client = it }
            } else if (dropboxToken.isNotEmpty()) {
                runCatching {
                    AccessToken.PARSER.parse(dropboxToken)
                }.onFailure {
                    preferences.dropboxCredential = ""
                }.getOrNull()
            } else {
                val instance =
                    Auth.getDbxCredential()
                        ?: return null

                // Storing the credential lets later runs reuse it without the authorization
                // result.
                preferences.dropboxCredential = instance.toString()

                instance
            } ?: return null

        val instance =
            DropboxClient(requestConfig, tokenData)

        return instance
            .also { this.client = it }
    }
}
