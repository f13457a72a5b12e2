/*
 * Runs AliyunOSSModule against a local OssServer started before each test and stopped after.
 * Credentials come from JavaScript on demand: the first request that needs them emits OSS_TOKEN
 * and waits until updateToken supplies them. Later calls in the same test go through without
 * another event. Answers are maps with a code and message, plus data on a successful download.
 */
package com.welnetra.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnetra.Js;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import server.oss.OssServer;

@RunWith(RobolectricTestRunner.class)
public class OssTest {
    /**
     * The success answer for an upload, matched as a whole map.
     */
    private static final Map<String, Object> SUCCESS = Map.of("code", 0, "message", "success");
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private OssServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port. getEndpoint reports the port actually bound,
        // which is then passed to initOSSClient.
        server = new OssServer(0);
        Js.call("AliyunOSSModule", "initOSSClient", server.getEndpoint());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The first request waits for JavaScript to answer OSS_TOKEN with a token. */
    private static Map<String, Object> withToken(CompletableFuture<Object> answer) throws Exception {
        // nextEvent returns {name, data}, and only the name is checked. The answer future was
        // created before this call, so its request is already parked waiting for credentials.
        assertEquals("OSS_TOKEN", Js.nextEvent()[0]);
        Js.call("AliyunOSSModule", "updateToken", Map.of("access_key_id", "ak", "access_key_secret", "sk",
                "security_token", "st", "expiration", "2099-01-01T00:00:00Z"));
        // await keeps running the main looper, so the request parked on the token can finish.
        return Js.await(answer);
    }

    private static Map<String, Object> oss(String method, String path, String key) throws Exception {
        // Every call uses bucket bkt. path is the local file and key the object name.
        return Js.call("AliyunOSSModule", method, path, "bkt", key);
    }

    private File file(String content) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void uploadAndDownloadRoundTrip() throws Exception {
        File a = file("alpha");
        assertEquals(SUCCESS, withToken(Js.bridge().callFunction("AliyunOSSModule", "uploadObject",
                "file://" + a.getPath(), "bkt", "dir/a.txt")));
        assertArrayEquals(Files.readAllBytes(a.toPath()), server.getObject("bkt", "dir/a.txt"));
        assertEquals(SUCCESS, oss("uploadObject", file("beta!").getPath(), "dir/b.txt"));

        for (String key : new String[]{"dir/a.txt", "dir/b.txt"}) {
            // key.substring(4) drops the "dir/" prefix, so dir/a.txt downloads to got-a.txt in the
            // temporary folder.
            String path = new File(folder.getRoot(), "got-" + key.substring(4)).getPath();
            Map<String, Object> got = oss("downloadObject", path, key);
            assertEquals(0, got.get("code"));
            // data holds the local path and the size in bytes. Both contents, alpha and beta!, are
            // five bytes.
            assertEquals(Map.of("path", path, "size", 5), got.get("data"));
            assertArrayEquals(server.getObject("bkt", key), Files.readAllBytes(new File(path).toPath()));
        }
    }

    @Test
    public void badPathsFilesAndKeysAnswerTheirCodes() throws Exception {
        // Empty and relative paths answer -4095 for both upload and download without requesting a
        // token. Otherwise the call would wait out its timeout with no answer.
        assertEquals(-4095, oss("uploadObject", "", "k").get("code"));
        assertEquals(-4095, oss("uploadObject", "relative/a.txt", "k").get("code"));
        // An existing but empty file answers -4100, also before any token is requested.
        assertEquals(-4100, oss("uploadObject", file("").getPath(), "k").get("code"));
        assertEquals(-4095, oss("downloadObject", "", "k").get("code"));
        assertEquals(-4095, oss("downloadObject", "relative/a.txt", "k").get("code"));

        // This download of an absent key is the first network request, so it triggers OSS_TOKEN.
        // It answers -4096 with the server's error text in the message.
        Map<String, Object> missing = withToken(Js.bridge().callFunction("AliyunOSSModule", "downloadObject",
                folder.getRoot() + "/m.txt", "bkt", "no/such/key"));
        assertEquals(-4096, missing.get("code"));
        assertTrue((String) missing.get("message"), ((String) missing.get("message")).contains("The specified key does not exist."));

        assertEquals(SUCCESS, oss("uploadObject", file("gamma").getPath(), "k"));
        // The object was just uploaded, so -4098 comes from the local side, where the target lies
        // under directories that do not exist.
        assertEquals(-4098, oss("downloadObject", folder.getRoot() + "/no/such/dir/k.txt", "k").get("code"));
    }
}
