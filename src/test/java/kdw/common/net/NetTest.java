/*
 * Tests ProxyConfig keeping its password encrypted, HTTPProxyUtils installing proxy properties and
 * a default Authenticator, HTTPUtils checking URL form and reachability against a local server and
 * a silent socket, NetUtils probing and accepting connections, and URLTagger linking only plain
 * URLs. Global JVM state these calls set is undone in finally blocks.
 */
package kdw.common.net;

import static org.junit.jupiter.api.Assertions.*;

import java.net.Authenticator;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import kdw.common.secure.digest.Base64;
import kdw.common.secure.pbe.PBESupport;

class NetTest {

    @Test
    void proxyConfigKeepsPasswordEncryptedAndAuthenticatorAnswers() {
        PBESupport pbe = new PBESupport(PBESupport.ALG_MD5_DES, 20);
        // The PBESupport is set on the class, not the instance, so it is in force for configs
        // created afterwards.
        ProxyConfig.setPBESupport(pbe);
        ProxyConfig config = new ProxyConfig();
        config.setProxyHost("127.0.0.1");
        config.setProxyPort("3128");
        config.setProxyUsername("bob");
        config.setProxyPassword("pass-word");
        assertFalse(config.getProxyPasswordEncrypted().contains("pass-word"));
        // The stored form is Base64 whose first eight decoded bytes are the Salted__ header.
        assertEquals("Salted__", new String(Base64.decode(config.getProxyPasswordEncrypted()), 0, 8));
        assertEquals("pass-word", config.getProxyPassword());
        assertEquals(config, config.clone());
        assertFalse(config.toString().contains("pass-word"));

        // The PBE password is set on the class too; the value decrypts with the new key, and
        // finally restores ProxyConfig because the setting is shared.
        ProxyConfig.setPBEPassword("site key".toCharArray());
        try {
            ProxyConfig keyed = new ProxyConfig();
            keyed.setProxyPassword("pass-word");
            assertEquals("pass-word", new String(pbe.decrypt(Base64.decode(keyed.getProxyPasswordEncrypted()),
                    "site key".toCharArray())));
        } finally {
            ProxyConfig.setPBEPassword("ProxyConfig".toCharArray());
        }

        try {
            HTTPProxyUtils.setProxyConfig(config);
            assertEquals("127.0.0.1", HTTPProxyUtils.getProxyHost());
            assertEquals("3128", HTTPProxyUtils.getProxyPort());
            // Asking the default Authenticator for the proxy host and port returns the configured
            // user name and clear password.
            PasswordAuthentication auth = Authenticator.requestPasswordAuthentication("127.0.0.1", null, 3128,
                    "http", "x", "basic");
            assertEquals("bob", auth.getUserName());
            assertEquals("pass-word", new String(auth.getPassword()));
        } finally {
            // Clearing the Authenticator and the three proxy properties keeps them from affecting
            // later tests.
            Authenticator.setDefault(null);
            System.clearProperty(HTTPProxyUtils.PROP_PROXY_HOST);
            System.clearProperty(HTTPProxyUtils.PROP_PROXY_PORT);
            System.clearProperty(HTTPProxyUtils.PROP_PROXY_SET);
        }
    }

    @Test
    void checksUrlFormAndWhetherResourceAnswers() throws Exception {
        // Port 0 takes a free port on loopback; the real one is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertTrue(HTTPUtils.isResourceAvailable(base + "/ok", 5000));
            // An unregistered path gets 404, which counts as unavailable.
            assertFalse(HTTPUtils.isResourceAvailable(base + "/missing", 5000));
        } finally {
            server.stop(0);
        }
        assertFalse(HTTPUtils.isURLMalformed("http://127.0.0.1/x"));
        assertTrue(HTTPUtils.isURLMalformed("nope://x"));
        // Unlike isURLMalformed, a bad URL here throws instead of returning a boolean.
        assertThrows(MalformedURLException.class, () -> HTTPUtils.isResourceAvailable("no url", 100));

        // The socket takes connections into its backlog but never answers, so the check must give
        // up on its own timeout; the 5-second bound fails the test if it hangs.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertFalse(
                    HTTPUtils.isResourceAvailable("http://127.0.0.1:" + silent.getLocalPort() + "/", 500)));
        }
    }

    @Test
    void probesWaitsForAndAcceptsOneConnection() throws Exception {
        int port;
        try (ServerSocket server = new ServerSocket(0)) {
            port = server.getLocalPort();
            assertTrue(NetUtils.isServerListening("127.0.0.1", port, 1000));
            assertTrue(NetUtils.waitForConnection("127.0.0.1", port, 1000));
        }
        // Once the socket is closed nothing listens on the port, so both probes report false.
        assertFalse(NetUtils.isServerListening("127.0.0.1", port, 500));
        assertFalse(NetUtils.waitForConnection("127.0.0.1", port, 300));
        assertThrows(IllegalArgumentException.class, () -> NetUtils.waitForConnection("127.0.0.1", 1, 0));

        CountDownLatch accepted = new CountDownLatch(1);
        // Listening reuses the freed port; the callback counts down when a connection is accepted.
        NetUtils.listenAndConsume(port, false, socket -> {
            accepted.countDown();
            NetUtils.closeUnchecked(socket);
        });
        assertTrue(NetUtils.waitForConnection("127.0.0.1", port, 5000));
        assertTrue(accepted.await(5, TimeUnit.SECONDS));
        NetUtils.closeUnchecked(new Socket());
    }

    @Test
    void tagsPlainUrlsOnly() {
        String html = "see http://a.com/x?q=1 and <a href='http://b.com'>http://b.com</a> or 'http://c.com'";
        assertEquals("see <a href='http://a.com/x?q=1' target='_blank'>http://a.com/x?q=1</a> and "
                + "<a href='http://b.com'>http://b.com</a> or 'http://c.com'", new URLTagger().tag(html));
        // The template's $0 is the whole match, and the $1 in the URL text comes out literally.
        assertEquals("go <b>https://d.org/$1</b>", new URLTagger("<b>$0</b>").tag("go https://d.org/$1"));
    }
}
