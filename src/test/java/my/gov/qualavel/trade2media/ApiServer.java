package my.gov.qualavel.trade2media;

import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * A MockWebServer that answers each API path with the reply set for it (404 otherwise) and that
 * the app reaches through the trade2media.api setting.
 */
public class ApiServer {
    public final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> replies = new ConcurrentHashMap<>();

    public ApiServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse reply = replies.get(request.getPath().substring(1));
                return reply != null ? reply : new MockResponse().setResponseCode(404)
                        .setBody("{\"error\":true,\"message\":\"not found\"}");
            }
        });
        server.start();
        System.setProperty("trade2media.api", server.url("/").toString());
    }

    /** Answers GET or POST on path with {"error":false,"message":"ok","data":data}. */
    public ApiServer data(String path, String data) {
        return reply(path, "{\"error\":false,\"message\":\"ok\",\"data\":" + data + "}");
    }

    public ApiServer reply(String path, String body) {
        replies.put(path, new MockResponse().setBody(body));
        return this;
    }

    public ApiServer reply(String path, MockResponse response) {
        replies.put(path, response);
        return this;
    }

    /** The next request the app sent, or null when none comes within a second. */
    public RecordedRequest next() throws InterruptedException {
        return server.takeRequest(1, TimeUnit.SECONDS);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /**
     * Runs the main looper until the condition holds, so replies delivered on it arrive; it waits up
     * to 8 s, long enough for the Home banner timer's first tick at 5 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
