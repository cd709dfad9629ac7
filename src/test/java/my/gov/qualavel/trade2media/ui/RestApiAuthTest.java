/*
 * Checks the app's Retrofit client, taken from a created activity, against the mock server: each
 * call is run blocking through RxJava, then the recorded request is popped with api.next() and its
 * request line, Authorization header and JSON body are compared. Reply bodies are checked after
 * parsing into the response entities, covering a successful sign-up and login as well as an error
 * flag in a 200 reply and a 401 status.
 */
package my.gov.qualavel.trade2media.ui;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import my.gov.qualavel.trade2media.ApiServer;
import my.gov.qualavel.trade2media.client.entity.AuthResponse;
import my.gov.qualavel.trade2media.client.entity.LoginRequest;
import my.gov.qualavel.trade2media.client.entity.SignUpRequest;
import my.gov.qualavel.trade2media.client.entity.SignUpResponse;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.adapter.rxjava.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RestApiAuthTest {
    private ApiServer api;
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
        // Only create is run; the test uses the activity's own restApi and user, so it exercises
        // the client as the app builds it.
        activity = Robolectric.buildActivity(DrawerActivity.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    private JSONObject body(RecordedRequest request) throws Exception {
        // Android's org.json keeps keys in insertion order, so comparing toString output also
        // checks the order the client writes fields in.
        return new JSONObject(request.getBody().readUtf8());
    }

    @Test
    public void signupThenLoginWithStoredToken() throws Exception {
        // Each path gets one queued reply, read by the single call made to it below.
        api.reply("signup", "{\"error\":false,\"message\":\"Registered\"}")
                .reply("auth", "{\"error\":false,\"message\":\"ok\",\"token\":\"t2\",\"user\":{\"name\":\"Ana\",\"email\":\"ana@example.my\",\"media_agency\":\"Bernama\",\"phone_number\":\"0123\"}}");

        SignUpResponse signUp = activity.restApi
                .signup(new SignUpRequest("Ana", "ana@example.my", "Bernama", "0123")).toBlocking().single();
        assertFalse(signUp.getErrorResponse());
        assertEquals("Registered", signUp.getMessageResponse());
        RecordedRequest request = api.next();
        assertEquals("POST /signup HTTP/1.1", request.getRequestLine());
        // Sign-up is sent before any login info is stored and carries no Authorization header.
        assertNull(request.getHeader("Authorization"));
        assertEquals("{\"name\":\"Ana\",\"email\":\"ana@example.my\",\"media_agency\":\"Bernama\",\"phone_number\":\"0123\"}",
                body(request).toString());

        // The stored token t1 is what the login request sends as a Bearer header; t2 is only what
        // the reply returns.
        activity.user.setLoginInfo("ana@example.my", "Ana", "t1", "Bernama", "0123");
        AuthResponse auth = activity.restApi
                .login(new LoginRequest("ana@example.my", "u", "d", "phone", "android", "15")).toBlocking().single();
        assertEquals("t2", auth.getToken());
        assertEquals("Ana", auth.getUser().getName());
        assertEquals("Bernama", auth.getUser().getMediaAgency());
        assertEquals("0123", auth.getUser().getPhoneNumber());
        request = api.next();
        assertEquals("POST /auth HTTP/1.1", request.getRequestLine());
        assertEquals("Bearer t1", request.getHeader("Authorization"));
        assertEquals("{\"email\":\"ana@example.my\",\"udid\":\"u\",\"device_id\":\"d\",\"device_type\":\"phone\",\"platform\":\"android\",\"os_version\":\"15\"}",
                body(request).toString());
    }

    @Test
    public void errorRepliesReachTheCaller() {
        api.reply("signup", "{\"error\":true,\"message\":\"Email taken\"}")
                .reply("auth", new MockResponse().setResponseCode(401).setBody("{\"error\":true}"));

        SignUpResponse signUp = activity.restApi
                .signup(new SignUpRequest("Ana", "ana@example.my", "Bernama", "0123")).toBlocking().single();
        // An error flag in a 200 reply arrives as a normal response, leaving the caller to read
        // it.
        assertTrue(signUp.getErrorResponse());
        assertEquals("Email taken", signUp.getMessageResponse());

        Throwable error = activity.restApi.login(new LoginRequest("ana@example.my", "u", "d", "phone", "android", "15"))
                .map(r -> (Throwable) null).onErrorReturn(t -> t).toBlocking().single();
        // A non-2xx status reaches the subscriber as Retrofit's HttpException carrying that
        // status.
        assertEquals(401, ((HttpException) error).code());
    }
}
