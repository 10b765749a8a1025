/*
 * Checks that EnvSwitchInterceptor moves each request onto the bases stored under "server" and
 * "servers", and that EnvUtils builds page links from the current server. The setup stores both
 * bases. It then builds a client whose last interceptor answers at once with the request it was
 * handed. That way sent() returns the URL as EnvSwitchInterceptor left it, with no network
 * involved.
 */
package com.example.bobocorn_sj.api.interceptor;

import static org.junit.Assert.assertEquals;

import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.api.HttpInterfaceCinema;
import com.example.bobocorn_sj.environment_tab.EnvUtils;
import com.example.bobocorn_sj.environment_tab.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class EnvSwitchInterceptorTest {
    private OkHttpClient client;

    @Before
    public void switchedEnvironment() {
        // Every expected URL in the tests below is built from these two stored values, so both
        // must be written before each test.
        SP.getPublic().put("server", "https://common.env.example/");
        SP.getPublic().put("servers", "http://cinema.env.example:8081/api/");
        // Stands where the network would be: answers with the request it was handed.
        client = new OkHttpClient.Builder()
                .addInterceptor(new EnvSwitchInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(null, "")).build())
                .build();
    }

    private String sent(String url) throws IOException {
        // The response's request is the one the terminal interceptor received, that is, the
        // request after EnvSwitchInterceptor ran.
        return client.newCall(new Request.Builder().url(url).build()).execute().request().url().toString();
    }

    @Test
    public void cinemaPathGoesToCinemaBase() throws IOException {
        String path = okhttp3.HttpUrl.parse(HttpInterfaceCinema.CONTENT_MONITOR_LIST).encodedPath();
        assertEquals("http://cinema.env.example:8081" + path + "?id=3", sent("https://old.example" + path + "?id=3"));
    }

    @Test
    public void otherPathGoesToCommonBase() throws IOException {
        // Here the scheme becomes https and port 8080 is dropped, while the path stays unchanged.
        assertEquals("https://common.env.example/api/3/trade/list_purchase_v1", sent("http://old.example:8080/api/3/trade/list_purchase_v1"));
    }

    @Test
    public void requestOnTheRightHostIsLeftAsItIs() throws IOException {
        // The host already equals the common base's host, so neither the http scheme nor port 9000
        // is touched.
        assertEquals("http://common.env.example:9000/api/3/login", sent("http://common.env.example:9000/api/3/login"));
    }

    @Test
    public void forgotPasswordPageFollowsCurrentServer() {
        // The recovery page is the common base followed by "password_recover".
        assertEquals("https://common.env.example/password_recover", EnvUtils.toCurrentEnvUrl(HttpInterface.PASSWORD_RECOVER));
    }
}
