package com.example.bobocorn_sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bobocorn_sj.apiserver.ApiServer;
import com.example.bobocorn_sj.app.AppConfig;
import com.example.bobocorn_sj.environment_tab.SP;
import com.example.bobocorn_sj.ui.LoginActivity;
import com.example.bobocorn_sj.ui.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app against the API stand-in: the "server"/"servers" setting points at it, as the
 * environment switch would.
 */
public abstract class AppTestSupport {
    // Every test gets a fresh server on the same port: the app's endpoint constants keep the first base.
    private static int port;
    protected static ApiServer api;
    protected Application app;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void pointAppAtApiStandIn() throws IOException {
        api = new ApiServer().start(port);
        port = URI.create(api.baseUrl()).getPort();
        app = RuntimeEnvironment.getApplication();
        SP.getPublic().put("server", api.baseUrl());
        SP.getPublic().put("servers", api.baseUrl() + "api/");
    }

    /** Closes what the test opened, so its fragments leave the event bus. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> c : opened) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        api.stop();
    }

    /** Lets the main looper run (fake time) while requests go on, for about the given seconds. */
    protected static void run(double seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            sleep();
        }
        fail("timed out waiting for " + what);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the app to start the activity, then creates it as Android would. */
    protected <T extends Activity> ActivityController<T> follow(Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> (next[0] = nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return open(type, next[0]);
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Taps the launcher icon. In a new process the first StartActivity passes on to a fresh one. */
    protected ActivityController<StartActivity> launchApp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, StartActivity.class);
        ActivityController<StartActivity> start = open(StartActivity.class, launch);
        return start.get().isFinishing() ? follow(StartActivity.class) : start;
    }

    /** Consent given earlier; the app starts, goes to login and logs in as the user. */
    protected <T extends Activity> ActivityController<T> loginAs(String userName, Class<T> home) {
        AppConfig.saveFirstEnterApp(app);
        launchApp();
        ActivityController<LoginActivity> login = follow(LoginActivity.class);
        type(login.get(), R.id.et_user_name, userName);
        type(login.get(), R.id.et_password, "123456");
        click(login.get(), R.id.btn_login);
        follow(StartActivity.class);
        return follow(home);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, from the app's own toasts or utilcode's (which use their own view). */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            text = ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
        }
        return text;
    }
}
