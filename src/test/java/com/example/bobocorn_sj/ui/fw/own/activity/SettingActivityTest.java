/*
 * Tests SettingActivity as each role reaches it from its home screen. It covers the version and
 * cache rows, the entries to other screens, and logout when it succeeds, when the token has
 * changed and when it fails. It also covers the environment switch opened by quick taps on the
 * title. openSettings logs in through loginAs and taps tv_setting, while tapTitle and envDialog
 * drive and read the environment dialog. Switching environments writes "server" and "servers" in
 * SP.getPublic() and ends the session before the app restarts.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bobocorn_sj.AppTestSupport;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.AppEnv;
import com.example.bobocorn_sj.environment_tab.SP;
import com.example.bobocorn_sj.ui.ChangePwdActivity;
import com.example.bobocorn_sj.ui.LoginActivity;
import com.example.bobocorn_sj.ui.RestartTransferActivity;
import com.example.bobocorn_sj.ui.StartActivity;
import com.example.bobocorn_sj.ui.WebUrlActivity;
import com.example.bobocorn_sj.ui.cam.CinemaManagerMainActivity;
import com.example.bobocorn_sj.ui.cam.DaquMainActivity;
import com.example.bobocorn_sj.ui.clerk.activity.ClerkHeXiaoActivity;
import com.example.bobocorn_sj.ui.fw.MainActivity;
import com.example.bobocorn_sj.ui.mp.MarketerMainActivity;
import com.example.bobocorn_sj.ui.projector.ProjectMainActivity;
import com.example.bobocorn_sj.ui.zd.SingleMainActivity;
import com.example.bobocorn_sj.ui.zd.ZdMainActivity;
import com.example.bobocorn_sj.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTestSupport {

    /** Logs in through the login screen and opens settings from the role's home screen. */
    private SettingActivity openSettings(String user, Class<? extends Activity> home) {
        // The login goes through the login screen, so the session values are real ones returned by
        // api.
        Activity homeScreen = loginAs(user, home).get();
        click(homeScreen, R.id.tv_setting);
        return follow(SettingActivity.class).get();
    }

    private static void tapTitle(SettingActivity settings, int times, double secondsApart) {
        // Each tap is followed by secondsApart of time. With 0.2 the fifth tap comes 0.8 s after
        // the first; with 0.4 it comes 1.6 s after.
        for (int i = 0; i < times; i++) {
            settings.findViewById(R.id.tv_title).performClick();
            run(secondsApart);
        }
    }

    /** The environment dialog when it is showing. */
    private static Dialog envDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any other dialog type, or a dialog that has been dismissed, gives null.
        return dialog instanceof AlertDialog && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void showsVersionAndCacheAndClearsCacheOnlyWhenConfirmed() throws IOException {
        File cached = new File(app.getCacheDir(), "page.cache");
        // Writes 1536 bytes; try-with-resources closes the file before settings compute the cache
        // size.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1536]);
        }
        SettingActivity settings = openSettings("fw", MainActivity.class);
        View screen = settings.getWindow().getDecorView();
        assertEquals("账号设置", text(screen, R.id.tv_title));
        assertEquals("4.10.11", text(screen, R.id.tv_version));
        String size = text(screen, R.id.tv_cache_size);
        // The label must be in KB and not start with 0, which shows the 1.5 KB file was counted;
        // other cached files may add to it.
        assertTrue(size, size.endsWith("KB") && !size.startsWith("0"));

        click(settings, R.id.clean_cache_layout);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认清除当前缓存?", ((TextView) ask.findViewById(R.id.tv_dialog_msg)).getText().toString());
        // Cancelling closes the dialog and leaves both the file and the size label as they were.
        ask.findViewById(R.id.cancel).performClick();
        assertFalse(ask.isShowing());
        assertTrue(cached.exists());
        assertEquals(size, text(screen, R.id.tv_cache_size));

        click(settings, R.id.clean_cache_layout);
        // Confirming deletes the file, and the label then reads 0.0B.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertFalse(cached.exists());
        assertEquals("0.0B", text(screen, R.id.tv_cache_size));
    }

    @Test
    public void entriesOpenTheirScreens() {
        SettingActivity settings = openSettings("fw", MainActivity.class);
        click(settings, R.id.change_pwd);
        follow(ChangePwdActivity.class);
        click(settings, R.id.account_setting);
        follow(UserSettingActivity.class);
        click(settings, R.id.privacy_protocol_layout);
        Intent privacy = follow(WebUrlActivity.class).getIntent();
        assertEquals("https://m.portal.example/common/md_detail?id=8", privacy.getStringExtra("redirect_url"));
        // The privacy entry opens WebUrlActivity with the same "bbtPrivacy" flag used by the start
        // screen's privacy link.
        assertEquals("bbtPrivacy", privacy.getStringExtra("flag"));
    }

    @Test
    public void logoutForEachRoleEndsSessionAndClosesSettingsAndHome() {
        Object[][] roles = {
                {"fw", MainActivity.class}, {"mp", MarketerMainActivity.class}, {"single", SingleMainActivity.class},
                {"clerk", ClerkHeXiaoActivity.class}, {"projector", ProjectMainActivity.class}, {"zd", ZdMainActivity.class},
                {"cam", CinemaManagerMainActivity.class}, {"daqu", DaquMainActivity.class},
        };
        // Each pass logs in afresh; the previous logout emptied token, type and gid, so loginAs
        // starts logged out.
        for (Object[] role : roles) {
            Class<? extends Activity> homeType = (Class<? extends Activity>) role[1];
            Activity home = loginAs((String) role[0], homeType).get();
            click(home, R.id.tv_setting);
            SettingActivity settings = follow(SettingActivity.class).get();
            click(settings, R.id.btn_logout);
            follow(LoginActivity.class);
            assertEquals("", SPUtils.getValue(app, "token"));
            assertEquals("", SPUtils.getValue(app, "type"));
            assertEquals("", SPUtils.getValue(app, "gid"));
            assertTrue(settings.isFinishing());
            // The home screen must close too, otherwise Back would return to a screen without a
            // session.
            assertTrue(role[0] + "'s home is still open", home.isFinishing());
            // api.requests records the logout path, showing the server was told.
            assertTrue(api.requests.contains("/api/3/logout"));
        }
    }

    @Test
    public void logoutWithDeadTokenStillEndsSession() {
        SettingActivity settings = openSettings("single", SingleMainActivity.class);
        // Replaces the stored token after login, so the logout request carries a token different
        // from the one login issued.
        SPUtils.putValue(app, "token", "ended-elsewhere");
        click(settings, R.id.btn_logout);
        follow(LoginActivity.class);
        assertEquals("", SPUtils.getValue(app, "gid"));
        // The home screen is reached through its static activity field and must be finishing.
        assertTrue(SingleMainActivity.activity.isFinishing());
    }

    @Test
    public void logoutThatFailsClosesLoadingAndSaysSo() {
        SettingActivity settings = openSettings("clerk", ClerkHeXiaoActivity.class);
        // Stopping api makes the logout request fail.
        api.stop();
        click(settings, R.id.btn_logout);
        waitFor("the failure toast", () -> "网络请求失败,请稍后重试".equals(latestToast()));
        // The latest dialog here is the loading dialog, and it must have been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(settings.isFinishing());
        // A failed logout leaves settings open and keeps the token.
        assertNotEquals("", SPUtils.getValue(app, "token"));
    }

    @Test
    public void logoutButtonLogsOutInsteadOfCountingTaps() {
        SettingActivity settings = openSettings("fw", MainActivity.class);
        // Five quick taps on the logout button.
        for (int i = 0; i < 5; i++) settings.findViewById(R.id.btn_logout).performClick();
        follow(LoginActivity.class);
        // The taps log out, and none of them opens the environment dialog, because only title taps
        // are counted.
        assertNull(envDialog());
    }

    @Test
    public void fiveQuickTitleTapsSwitchEnvironmentAndRestart() {
        SettingActivity settings = openSettings("fw", MainActivity.class);
        // Five taps spread over more than 1.5 s open nothing.
        tapTitle(settings, 5, 0.4);
        assertNull(envDialog());

        // Marks DEV as the current environment so its row carries the check mark.
        SP.getPublic().put("server", AppEnv.DEV.getServerUrl());
        tapTitle(settings, 5, 0.2);
        Dialog dialog = envDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_env_list);
        // measure and layout give the RecyclerView a size, so it creates view holders for
        // positions 0 and 1.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        View dev = list.findViewHolderForAdapterPosition(0).itemView;
        View release = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("测试环境", text(dev, R.id.item_tv_name));
        assertEquals(View.VISIBLE, dev.findViewById(R.id.item_iv_check).getVisibility());
        assertEquals(View.GONE, release.findViewById(R.id.item_iv_check).getVisibility());

        // Tapping the current environment only shows a toast; the dialog stays open and "server"
        // is unchanged.
        dev.performClick();
        assertEquals("当前已是【测试环境】", latestToast());
        assertTrue(dialog.isShowing());
        assertEquals(AppEnv.DEV.getServerUrl(), SP.getPublic().getString("server"));

        // Choosing RELEASE closes the dialog and stores both release URLs before the restart
        // begins.
        release.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(AppEnv.RELEASE.getServerUrl(), SP.getPublic().getString("server"));
        assertEquals(AppEnv.RELEASE.getCinemaUrl(), SP.getPublic().getString("servers"));
        assertEquals("环境切换成功，正在安全重启...", latestToast());
        ActivityController<RestartTransferActivity> transfer = follow(RestartTransferActivity.class);
        // The restart goes through RestartTransferActivity with FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue((transfer.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The token and user name are cleared, so the restarted app has no session on the new
        // server.
        assertEquals("", SPUtils.getValue(app, "token"));
        assertEquals("", SPUtils.getValue(app, "user_name"));
        assertTrue(settings.isFinishing());
        assertTrue(MainActivity.activity.isFinishing());
        // The transfer screen then starts StartActivity.
        follow(StartActivity.class);
    }
}
