/*
 * Exercises RestClient's handling of expired tokens. In the first test the stub server expires
 * every token, so the next call gets a 401; the client signs in again and repeats the call with
 * the new token. The second test points the app at a local server that answers 401 to everything,
 * including the login. It checks that the refusal goes to the login handler after exactly one
 * login request. The third test calls the private static replaceNewTokenInUrl through reflection
 * with a hand-built 401 response.
 */
package ir.lanveto.asatid.services.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static java.nio.charset.StandardCharsets.UTF_8;

import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.app.MainActivity;
import ir.lanveto.asatid.services.content.GetProfileTask;
import ir.lanveto.asatid.services.model.Profile;
import ir.lanveto.asatid.testutil.ServerTestBase;
import ir.lanveto.asatid.util.PrefManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class RestClientTest extends ServerTestBase {

    @Test
    public void expiredTokenIsRenewedAndTheCallRetried() {
        login("1234567890", "1234");
        String oldToken = PrefManager.getInstance(app()).getUserToken();
        server.state().expireTokens();
        // A changed first name shows that the screen's data came from the repeated call and not
        // from the old login.
        server.state().teacher("1234567890").getAsJsonObject("profile").addProperty("first_name", "رضا");

        // the home screen refreshes the name: 401, login again, the same call with the new token
        MainActivity main = startNext();
        assertEquals("رضا رضایی", ((TextView) main.findViewById(R.id.txtName)).getText().toString());
        String token = PrefManager.getInstance(app()).getUserToken();
        // The new token is one the server issued (its token table maps it to "101"), and it is
        // saved both as the user token and in the stored login result.
        assertFalse(token.equals(oldToken));
        assertEquals("101", server.state().tokens.get(token));
        assertEquals(token, PrefManager.getInstance(app()).getLoginRes().getToken());
    }

    @Test
    public void aRefusedLoginIsNotAnsweredByAnotherLogin() throws Exception {
        login("1234567890", "1234");
        // a server that refuses the token and, with 401 too, the stored password
        AtomicInteger logins = new AtomicInteger();
        // Port 0 lets the system choose a free port, bound to loopback only.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", ex -> {
            // Only login requests are counted, so a count of one proves that the refused re-login
            // did not start another login.
            if (ex.getRequestURI().getPath().endsWith("/login")) logins.incrementAndGet();
            byte[] body = "{\"message\":\"refused\"}".getBytes(UTF_8);
            ex.sendResponseHeaders(401, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        String live = System.getProperty("asatid.server");
        // The app's base URL comes from this property. The finally block restores it and stops the
        // server even when an assertion fails, so later tests reach the stub server again.
        System.setProperty("asatid.server", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/api/teacher/");
        try {
            CommonAsyncTaskTest.Recorder<GeneralWebResult<Profile>> recorder = new CommonAsyncTaskTest.Recorder<>();
            new GetProfileTask().executeWithoutProgress(recorder);
            idle();
            assertEquals("login: refused", recorder.seen());
            assertEquals(1, logins.get());
        } finally {
            System.setProperty("asatid.server", live);
            refusing.stop(0);
        }
    }

    private static String replace(String url, String token) {
        // A minimal 401 response whose request carries the URL; replaceNewTokenInUrl reads the old
        // URL from that request.
        Response response = new Response.Builder().request(new Request.Builder().url(url).build())
                .protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized").build();
        return ReflectionHelpers.callStaticMethod(RestClient.class, "replaceNewTokenInUrl",
                ClassParameter.from(Response.class, response), ClassParameter.from(String.class, token));
    }

    @Test
    public void replaceNewTokenInUrlSwapsOnlyTheToken() {
        // Only the access-token value changes; the parameters before and after it keep their
        // places.
        assertEquals("http://127.0.0.1:8080/api/x?a=1&access-token=NEW&b=2",
                replace("http://127.0.0.1:8080/api/x?a=1&access-token=old&b=2", "NEW"));
        // my-access-token only ends in access-token, so it keeps its value.
        assertEquals("http://h/api/x?access-token=NEW&my-access-token=k",
                replace("http://h/api/x?access-token=old&my-access-token=k", "NEW"));
        // Every access-token parameter gets the new value, the placeholder one included, and other
        // parameters are untouched.
        assertEquals("http://h/api/x?_request_=9&access-token=NEW&access-token=NEW",
                replace("http://h/api/x?_request_=9&access-token=YOUR_ACCESS_TOKEN&access-token=old", "NEW"));
    }
}
