/*
 * Stand-in for the app's REST backend: the reader API (/readerapi/), the micro services (/t/api/, /t/api/content/) and
 * the IP-location look-up (/ipinfo/json), served over HTTPS on 127.0.0.1 on a free port. Its state lives in memory
 * (BackendState) and every answer is computed from the request (BackendRoutes). Tests and the README's start run it
 * in-process; the app reaches it through its own settings only (configureApp: the organisation's custom host and
 * "IP_INFO_BASE_URL"), and trusts its certificate through the JVM's trust-store settings that start() sets.
 */
package stubs.backend

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import okhttp3.tls.HeldCertificate
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.Security
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class Backend private constructor(
    private val server: HttpsServer,
    private val executor: ExecutorService,
    val state: BackendState
) {
    /** Every request served, as "METHOD /path", in order. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    val port: Int get() = server.address.port
    val hostPort: String get() = "127.0.0.1:$port"
    val baseUrl: String get() = "https://$hostPort/readerapi/"
    val ipInfoUrl: String get() = "https://$hostPort/ipinfo/"

    private val routes = BackendRoutes(state)

    /** The last code "sent" to an e-mail address or phone number (what the learner would read in the message). */
    fun otpFor(address: String): String? =
        if (address.contains('@')) state.otpOutbox[address.trim().lowercase()]
        else state.otpOutbox["+" + address.filter { it.isDigit() }]

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    /**
     * Points the app at this server the way its settings do: the organisation's custom host (SessionUtility's
     * "CUSTOM_BASE_URL", read through AppState.getOrgInfo().getCustomHost() by ApiUrlProvider), the organisation alias
     * ("CUSTOM_ALIAS", the subdomain) and the IP-location base URL ("IP_INFO_BASE_URL", read by ReaderApiClient), all in
     * the app's preferences file "vsro".
     */
    fun configureApp(context: Context) {
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString("CUSTOM_BASE_URL", hostPort)
            .putString("CUSTOM_ALIAS", state.org["alias"] as String)
            .putString("IP_INFO_BASE_URL", ipInfoUrl)
            .commit()
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val method = exchange.requestMethod.uppercase()
            val rawPath = exchange.requestURI.rawPath
            requests.add("$method $rawPath")
            val query = parseForm(exchange.requestURI.rawQuery)
            val bodyBytes = exchange.requestBody.readBytes()
            val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
            val bodyText = String(bodyBytes, Charsets.UTF_8)
            val form = if (contentType.startsWith("application/x-www-form-urlencoded")) parseForm(bodyText) else emptyMap()
            val json: JsonElement? = if (contentType.startsWith("application/json") && bodyText.isNotBlank()) {
                try { JsonParser.parseString(bodyText) } catch (e: Exception) { null }
            } else null
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.firstOrNull().orEmpty() }
            val res = routes.dispatch(method, rawPath, query, form, json, headers)
            val bytes = res.bytes ?: res.body.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", res.type)
            exchange.sendResponseHeaders(res.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        } catch (e: Exception) {
            val bytes = gson.toJson(mapOf("error" to mapOf("status" to "error", "message" to (e.message ?: e.toString()),
                "errorCode" to 500))).toByteArray()
            try {
                exchange.sendResponseHeaders(500, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            } catch (ignored: Exception) {
            }
        } finally {
            exchange.close()
        }
    }

    companion object {
        const val PREFS_NAME = "vsro"
        private const val STORE_PASSWORD = "changeit"
        private const val CA_PROPERTY = "stubs.backend.ca"
        internal val gson: Gson = GsonBuilder().serializeNulls().create()

        /** Starts a server with fresh seed data on 127.0.0.1 and makes the JVM's default trust store trust it. */
        @JvmStatic
        fun start(): Backend {
            stubs.meeting.MeetingServer.mapHosts()
            val root = rootCa()
            val leaf = HeldCertificate.Builder()
                .signedBy(root)
                .commonName("127.0.0.1")
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .build()
            val keyStore = KeyStore.getInstance("PKCS12")
            keyStore.load(null, null)
            keyStore.setKeyEntry("backend", leaf.keyPair.private, STORE_PASSWORD.toCharArray(),
                arrayOf(leaf.certificate, root.certificate))
            // The JVM's first TLS provider: the JDK's, or Conscrypt where Robolectric has put it first (the JDK's TLS
            // classes then fail to set up their elliptic-curve groups).
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            kmf.init(keyStore, STORE_PASSWORD.toCharArray())
            val first = Security.getProviders().firstOrNull()
            val sslContext = if (first?.name == "Conscrypt") SSLContext.getInstance("TLS", first) else SSLContext.getInstance("TLS")
            sslContext.init(kmf.keyManagers, null, null)

            val server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.httpsConfigurator = HttpsConfigurator(sslContext)
            val executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-backend").apply { isDaemon = true } }
            server.executor = executor
            val backend = Backend(server, executor, BackendState())
            server.createContext("/") { backend.handle(it) }
            server.start()
            // The organisation is served from this host: its record names it as its domain, and its banners link to its pages.
            backend.state.org["domainName"] = listOf(backend.hostPort)
            for (banner in backend.state.org["storeBanners"] as List<*>) (banner as Rec)["url"] = (banner["url"] as String).replace("demoacademy.invalid", backend.hostPort)
            return backend
        }

        /**
         * One certificate authority for the whole JVM (kept as PEM in a system property, so that every Robolectric
         * sandbox finds the same one): an OkHttpClient built once, like ApiClient's, keeps trusting every later server.
         */
        @Synchronized
        private fun rootCa(): HeldCertificate {
            System.getProperty(CA_PROPERTY)?.let { return HeldCertificate.decode(it) }
            val root = HeldCertificate.Builder()
                .certificateAuthority(0)
                .commonName("Stand-in backend CA")
                .build()
            trustRoot(root)
            System.setProperty(CA_PROPERTY, root.certificatePem() + root.privateKeyPkcs8Pem())
            return root
        }

        /**
         * Writes a trust store holding what the JVM trusted so far (the one named by javax.net.ssl.trustStore, else
         * the JDK's cacerts) plus root, and names it in the javax.net.ssl.trustStore settings, which the JDK reads each
         * time a default TrustManagerFactory is set up (as every new OkHttpClient does).
         */
        @Synchronized
        private fun trustRoot(root: HeldCertificate) {
            val store = KeyStore.getInstance("PKCS12")
            store.load(null, null)
            val current = System.getProperty("javax.net.ssl.trustStore")?.let { File(it) }?.takeIf { it.isFile }
            val source = current ?: File(System.getProperty("java.home"), "lib/security/cacerts").takeIf { it.isFile }
            if (source != null) {
                val password = (if (current != null) System.getProperty("javax.net.ssl.trustStorePassword") else null)
                    ?: STORE_PASSWORD
                val old = listOf("PKCS12", "JKS").firstNotNullOfOrNull { type ->
                    try {
                        KeyStore.getInstance(type).apply { FileInputStream(source).use { load(it, password.toCharArray()) } }
                    } catch (e: Exception) {
                        null
                    }
                }
                old?.aliases()?.toList()?.forEach { alias ->
                    if (old.isCertificateEntry(alias)) store.setCertificateEntry(alias, old.getCertificate(alias))
                }
            }
            store.setCertificateEntry("stub-backend-" + System.nanoTime(), root.certificate)
            val file = File.createTempFile("stub-backend-trust", ".p12")
            file.deleteOnExit()
            file.outputStream().use { store.store(it, STORE_PASSWORD.toCharArray()) }
            System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }

        internal fun parseForm(text: String?): Map<String, String> {
            if (text.isNullOrEmpty()) return emptyMap()
            val out = LinkedHashMap<String, String>()
            for (pair in text.split('&')) {
                if (pair.isEmpty()) continue
                val i = pair.indexOf('=')
                val key = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), "UTF-8")
                val value = if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), "UTF-8")
                out[key] = value
            }
            return out
        }
    }
}
