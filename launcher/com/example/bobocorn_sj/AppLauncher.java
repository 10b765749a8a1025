package com.example.bobocorn_sj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bobocorn_sj.apiserver.ApiServer;
import com.example.bobocorn_sj.app.AppStatusManager;
import com.example.bobocorn_sj.environment_tab.SP;
import com.example.bobocorn_sj.ui.StartActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The start of the app here: Robolectric is its host, as a device would be. It starts the API
 * stand-in, points the app's "server"/"servers" setting at it, launches the manifest's launcher
 * activity, keeps the main looper running, follows every activity the app starts and prints what
 * is on screen. The user's input comes from standard input, one line at a time:
 *   tap TEXT_OR_ID      tap a view by its text or its id name (also a link inside a text)
 *   tap TEXT_OR_ID xN   tap it N times in quick succession (100 ms apart)
 *   type ID TEXT        type text into a field
 *   date YYYY-MM-DD     set the date in an open date picker
 *   pull down|pull up   pull the list on screen down (refresh) or up (load more)
 *   back                press back
 *   wait SECONDS        let the app run
 *   restart             close the app and open it again: a fresh process on the same storage
 *   quit
 * Run: mvn -q test-compile exec:exec@launch   (optionally -Dapi.port=N for the API stand-in)
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private String lastToast;

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The statistics SDK leaves non-daemon threads behind.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // utilcode reads the process name from /proc: give the host's real pid.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        ApiServer api = new ApiServer().start(Integer.getInteger("api.port", 0));
        SP.getPublic().put("server", api.baseUrl());
        SP.getPublic().put("servers", api.baseUrl() + "api/");
        System.out.println("API stand-in at " + api.baseUrl());
        open();
        run(1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                run(command(line));
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
        }
        System.out.println("Bye.");
        api.stop();
    }

    /** Taps the app's icon: the launcher activity starts as Android starts it. */
    private void open() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        stack.add(Robolectric.buildActivity(StartActivity.class, launch).setup());
    }

    /**
     * The user closes the app and opens it again. Every screen finishes; storage and the API
     * stand-in stay; the process starts afresh, so the app's process state is back at its start.
     */
    private void restart() throws InterruptedException {
        for (ActivityController<? extends Activity> c : stack) c.get().finish();
        follow();
        AppStatusManager.appStatus = -1;
        open();
        // The start screen as it first shows: its replies (the ad cover) arrive while the app's clock stands still.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            Thread.sleep(30);
        }
    }

    /** Carries out one line and returns how many seconds the app then runs. */
    private double command(String line) throws InterruptedException {
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "tap":
                String[] times = line.substring(4).trim().split("\\s+x(?=\\d+$)");
                for (int i = 0; i < (times.length > 1 ? Integer.parseInt(times[1]) : 1); i++) {
                    if (i > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    tap(window(), times[0]);
                }
                return 1.5;
            case "type":
                View field = byId(window(), parts[1]);
                if (!(field instanceof EditText)) throw new IllegalArgumentException("no field " + parts[1]);
                ((EditText) field).setText(parts.length > 2 ? parts[2] : "");
                return 0.1;
            case "date":
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (!(dialog instanceof DatePickerDialog) || !dialog.isShowing()) throw new IllegalStateException("no date picker open");
                String[] ymd = parts[1].split("-");
                ((DatePickerDialog) dialog).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                return 0.1;
            case "pull":
                View list = find(window(), v -> v instanceof SmartRefreshLayout);
                if (list == null) throw new IllegalStateException("nothing to pull");
                if (parts[1].equals("down")) ((SmartRefreshLayout) list).autoRefresh();
                else ((SmartRefreshLayout) list).autoLoadMore();
                return 2;
            case "back":
                back();
                return 1.5;
            case "wait":
                return Double.parseDouble(parts[1]);
            case "restart":
                restart();
                return 0;
            default:
                throw new IllegalArgumentException("unknown command: " + parts[0]);
        }
    }

    private void back() {
        View root = window();
        if (root == top().get().getWindow().getDecorView()) {
            top().get().onBackPressed();
        } else {
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /** Lets the main looper run for the app's time, following the activities it starts and ends. */
    private void run(double seconds) throws InterruptedException {
        for (int step = 0; step < Math.max(1, seconds * 10); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            Thread.sleep(30);
        }
        show();
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("(opens outside the app: " + next.getAction() + ")");
                continue;
            }
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : stack) c.get().finish();
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (!stack.isEmpty() && !top().get().isFinishing()) top().pause();
                stack.add(Robolectric.buildActivity(type, next).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                c.pause().stop().destroy();
                if (wasTop && !stack.isEmpty() && !top().get().isFinishing()) top().resume();
            }
        }
    }

    private ActivityController<? extends Activity> top() {
        if (stack.isEmpty()) throw new IllegalStateException("no screen is open");
        return stack.get(stack.size() - 1);
    }

    /** The view tree the user sees on top: the top activity's last popup or dialog still shown, else the activity. */
    private View window() {
        Activity activity = top().get();
        View decor = activity.getWindow().getDecorView();
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View root = WindowManagerGlobal.getInstance().getRootView(names[i]);
            if (root == null || root == decor || !root.isShown() || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) continue;
            IBinder token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
            if (token != null && (token == activity.getWindow().getAttributes().token || token == decor.getWindowToken())) return root;
        }
        return decor;
    }

    private void show() {
        Toast toast = ShadowToast.getLatestToast();
        String toastText = toast == null ? null : ShadowToast.getTextOfLatestToast();
        if (toastText == null && toast != null && toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            toastText = message == null ? null : String.valueOf(message.getText());
        }
        if (toastText != null && !toastText.equals(lastToast)) System.out.println("[toast] " + toastText);
        lastToast = toastText;
        if (stack.isEmpty()) {
            System.out.println("The app has closed (restart opens it again).");
            return;
        }
        View root = window();
        String where = root == top().get().getWindow().getDecorView() ? "" : " + dialog";
        System.out.println("== " + top().get().getClass().getSimpleName() + where + " ==");
        print(root, "  ");
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = idName(view);
        if (view instanceof EditText) {
            EditText e = (EditText) view;
            System.out.println(indent + "[field " + id + "] " + (e.getText().length() > 0 ? e.getText() : "(" + e.getHint() + ")"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText() + (id == null ? "" : "  #" + id));
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + "[list " + id + ": " + ((RecyclerView) view).getAdapter().getItemCount() + " rows, those on screen:]");
        } else if (view instanceof android.webkit.WebView) {
            System.out.println(indent + "[web page] " + shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        } else if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null && id != null) {
            System.out.println(indent + "[image " + id + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    private static String idName(View view) {
        if (view.getId() <= 0) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The first shown view in the tree that matches. */
    private static View find(View view, Predicate<View> matches) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (matches.test(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), matches);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View byId(View root, String id) {
        return find(root, v -> id.equals(idName(v)));
    }

    /** A text view showing exactly the text, or (not exact) a text with links that contains it. */
    private static View byText(View root, String text, boolean exact) {
        return find(root, v -> {
            if (!(v instanceof TextView) || v instanceof EditText) return false;
            CharSequence shown = ((TextView) v).getText();
            return exact ? shown.toString().equals(text) : shown instanceof Spanned && shown.toString().contains(text);
        });
    }

    private static void tap(View root, String target) {
        View view = byId(root, target);
        if (view == null) view = byText(root, target, true);
        if (view == null) view = byText(root, target, false);
        if (view == null) throw new IllegalArgumentException("nothing to tap: " + target);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (text instanceof Spanned && !text.toString().equals(target)) {
            int at = text.toString().indexOf(target);
            ClickableSpan[] spans = ((Spanned) text).getSpans(at, at + target.length(), ClickableSpan.class);
            if (spans.length > 0) {
                spans[0].onClick(view);
                return;
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }
}
