/*
 * Moves each outgoing OkHttp request to the backend saved in preferences by replacing its scheme,
 * host and port, leaving the path and query as they are. A static initializer reads the static
 * String fields of HttpInterfaceCinema that hold absolute http or https URLs and collects their
 * encoded paths. In intercept, a request whose path is in that set goes to the "servers" base, and
 * every other request goes to the "server" base. Both bases are read from SP on every call, so a
 * new choice applies to the next request without rebuilding the client.
 */
package com.example.bobocorn_sj.api.interceptor;

import com.example.bobocorn_sj.api.AppEnv;
import com.example.bobocorn_sj.api.HttpInterfaceCinema;
import com.example.bobocorn_sj.environment_tab.SP;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EnvSwitchInterceptor implements Interceptor {

    /**
     * Filled once when the class loads and only read afterwards. Matching uses encoded paths only,
     * so a constant for "/api/x" matches a request to "/api/x" on any host.
     */
    private static final Set<String> CINEMA_PATHS = new HashSet<>();

    static {
        try {
            Field[] fields = HttpInterfaceCinema.class.getDeclaredFields();
            for (Field field : fields) {
                // 只处理 String 类型的静态字段
                if (field.getType() != String.class) continue;
                if (!Modifier.isStatic(field.getModifiers())) continue;

                // setAccessible lets private constants be read, and get(null) works because the
                // field was checked to be static.
                field.setAccessible(true);
                String value = (String) field.get(null);

                // 只处理 URL（http/https）
                if (value == null) continue;
                // Values that are not absolute URLs are skipped because they carry no path to
                // record.
                if (!value.startsWith("http://") && !value.startsWith("https://")) continue;

                HttpUrl url = HttpUrl.parse(value);
                if (url == null) continue;

                CINEMA_PATHS.add(url.encodedPath());
            }
        } catch (Exception e) {
            // A reflection failure ends the scan and keeps the paths collected so far, so any
            // later paths are sent to the common server.
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();

        AppEnv defEnv = AppEnv.getDefault();
        String commonServerUrl = SP.getPublic().getString("server", defEnv.getServerUrl());
        String serverUrl = SP.getPublic().getString("servers", defEnv.getCinemaUrl());

        String currentPath = url.encodedPath();
        HttpUrl targetBase;

        // Only the path decides the target. The host the request was built with plays no part.
        if (currentPath != null && CINEMA_PATHS.contains(currentPath)) {
            targetBase = HttpUrl.parse(serverUrl);
        } else {
            targetBase = HttpUrl.parse(commonServerUrl);
        }

        // A request is rebuilt only when the host differs. If the host matches but the scheme or
        // port differs, or the saved value cannot be parsed, the request goes out unchanged.
        if (targetBase != null && !url.host().equals(targetBase.host())) {
            HttpUrl newUrl = url.newBuilder()
                    .scheme(targetBase.scheme())
                    .host(targetBase.host())
                    .port(targetBase.port())
                    .build();
            Request newRequest = request.newBuilder().url(newUrl).build();
            return chain.proceed(newRequest);
        }

        return chain.proceed(request);
    }
}
