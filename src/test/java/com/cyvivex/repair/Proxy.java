package com.cyvivex.repair;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

/**
 * A rule: a MockWebServer set as the JVM's HTTP proxy for each test, as the repair server stand-in
 * is, keeping each request line with its form and answering it with the body that answer gives
 * for them; and a wait for the app's network replies.
 */
public class Proxy extends ExternalResource {

    public static final String RECORD = "{\"id\":7,\"device_no\":\"1234567890123456789\",\"type\":1,\"titels\":\"漏水\","
            + "\"address\":\"3号楼\",\"tel\":\"13800000000\",\"contents\":\"厨房漏水\",\"status\":2,\"created_at\":\"2026-12-01 10:00:00\"}";

    public final MockWebServer server = new MockWebServer();
    /** Each request line and its form, in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The HTTP status of each answer. */
    public volatile int status = 200;

    private final Function<String, String> answer;

    public Proxy(Function<String, String> answer) {
        this.answer = answer;
    }

    @Override
    protected void before() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String line = request.getRequestLine() + " " + request.getBody().readUtf8();
                requests.add(line);
                return new MockResponse().setResponseCode(status).setBody(answer.apply(line));
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String list(String... records) {
        return "{\"data\":{\"list\":[" + String.join(",", records) + "]}}";
    }

    /** Runs the main looper until done holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
        }
        fail("timed out");
    }
}
