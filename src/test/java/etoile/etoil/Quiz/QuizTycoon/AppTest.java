package etoile.etoil.Quiz.QuizTycoon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared by the screen tests: the game server answered by a MockWebServer on the port that
 * api.base.url names, and a wait for its answers to reach the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private final Map<String, Deque<String>> answers = new HashMap<>();
    protected MockWebServer server;
    /** How long the server waits before it answers. */
    protected long answerDelayMillis;

    @Before
    public void startServer() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (answers) {
                    Deque<String> queue = answers.get(request.getPath().substring(1));
                    if (queue == null) {
                        return new MockResponse().setResponseCode(404);
                    }
                    return new MockResponse().setBody(queue.size() > 1 ? queue.poll() : queue.peek())
                            .setHeadersDelay(answerDelayMillis, TimeUnit.MILLISECONDS);
                }
            }
        });
        server.start(URI.create(System.getProperty("api.base.url")).getPort());
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /** Queues the JSON that the server answers at path (e.g. "api/login"); the last one stays. */
    protected void answer(String path, String json) {
        synchronized (answers) {
            if (!answers.containsKey(path)) {
                answers.put(path, new ArrayDeque<String>());
            }
            answers.get(path).add(json.replace('\'', '"'));
        }
    }

    /** The form fields of the next request the app sent to path. */
    protected Map<String, String> sent(String path) throws Exception {
        RecordedRequest request;
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
            if (request == null) {
                throw new AssertionError("no request to " + path);
            }
        } while (!request.getPath().equals("/" + path));
        Map<String, String> form = new HashMap<>();
        for (String field : request.getBody().readUtf8().split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                String name = URLDecoder.decode(pair[0], "UTF-8");
                String value = URLDecoder.decode(pair[1], "UTF-8");
                form.put(name, form.containsKey(name) ? form.get(name) + "\n" + value : value);
            }
        }
        return form;
    }

    /** Runs the main Looper until the condition holds, for at most five seconds. */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Closes the screen and tells whether anything it started still runs on the main thread. */
    protected static boolean leftRunning(ActivityController<?> controller) {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        return !Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A signed-in user, as after OTP verification. */
    protected void signIn() {
        new SessionManager(RuntimeEnvironment.getApplication()).CreateLoginSession(7, "alexander hamilton", "al@example.com", "2015550123", "1");
    }
}
