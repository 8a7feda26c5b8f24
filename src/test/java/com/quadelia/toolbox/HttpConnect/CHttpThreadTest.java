/*
 * Tests the base HTTP request class against failing connections and a bad reply. A probe subclass
 * records whichever result or error its callbacks receive. Its send starts the request, then idles
 * the main looper until a callback fires or 15 seconds pass. The tests use an unreachable port, a
 * URL without a scheme, and a local server that answers with a JSON array.
 */
package com.quadelia.toolbox.HttpConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CHttpThreadTest {

    /** A request of the app's kind, to a URL of the test's choosing. */
    static class CProbeConnect extends CHttpConnectManager {
        /**
         * Set once and returned for every request. The overrides below give no file URL, no
         * encryption and no loading UI.
         */
        final String m_strURL;
        JsonObject m_pResult;
        E_ERROR_TYPE m_eError;

        CProbeConnect(String strURL) { m_strURL = strURL; }
        @Override protected String getRequestURL() { return m_strURL; }
        @Override protected String getFileURL() { return ""; }
        /**
         * send stops polling as soon as either of these two fields is set.
         */
        @Override protected void didFinishResult(JsonObject pResult) { m_pResult = pResult; }
        @Override protected void didFinishError(E_ERROR_TYPE eError) { m_eError = eError; }
        @Override protected E_ENCRYPT_TYPE getEncryptType() { return E_ENCRYPT_TYPE.NONE; }
        @Override protected void startLoadingEvent() { }
        @Override protected void stopLoadingEvent() { }

        E_ERROR_TYPE send() throws InterruptedException {
            requestConnectStart();
            long end = System.currentTimeMillis() + 15000;
            // Idling the main looper runs any callback posted there. At the deadline the loop
            // gives up, and send returns null if no error arrived.
            while (m_eError == null && m_pResult == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return m_eError;
        }
    }

    @Test
    public void transportFailuresReachTheErrorCallbackAndTheAttachedFilesAreConsumed() throws Exception {
        // Nothing usually listens on port 1 of the loopback address, so the connection is refused.
        CProbeConnect pUnreachable = new CProbeConnect("http://127.0.0.1:1/Member");
        File pFile = Files.createTempFile("upload", ".png").toFile();
        pUnreachable.addData("connect_type", "sign_in");
        pUnreachable.addData("upload_o", pFile);
        assertEquals(CHttpDefine.E_ERROR_TYPE.NETWORK_ERROR, pUnreachable.send());
        assertNull(pUnreachable.m_pResult);
        // The attached temporary file is gone even though the request failed.
        assertFalse(pFile.exists());

        // A URL with no scheme fails as a URL error rather than a network error.
        assertEquals(CHttpDefine.E_ERROR_TYPE.URL_ERROR, new CProbeConnect("no-scheme/Member").send());
    }

    @Test
    public void aReplyOfValidJsonThatIsNoObjectIsAJsonError() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer pServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pServer.createContext("/", pExchange -> {
            // The body is exactly the 2 bytes of [], which is valid JSON but an array, not an
            // object.
            pExchange.sendResponseHeaders(200, 2);
            pExchange.getResponseBody().write("[]".getBytes());
            pExchange.close();
        });
        pServer.start();
        try {
            assertEquals(CHttpDefine.E_ERROR_TYPE.JSON_ERROR, new CProbeConnect("http://127.0.0.1:" + pServer.getAddress().getPort() + "/Member").send());
        } finally {
            // The server is stopped at once, even when the assertion fails.
            pServer.stop(0);
        }
    }
}
