/*
 * Drives the app from StartActivity through privacy consent, stored sessions, login and password
 * recovery. It uses AppTestSupport helpers to launch screens, follow the next started activity,
 * advance time and read toasts. ROLES pairs each stored type and gid with the home screen it must
 * open. Consent is read through AppConfig.isFirstEnterApp and JCollectionAuth.getAuth, and the
 * session through the SPUtils values "token", "type" and "gid".
 */
package com.example.bobocorn_sj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bobocorn_sj.AppTestSupport;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.app.AppConfig;
import com.example.bobocorn_sj.app.AppStatusManager;
import com.example.bobocorn_sj.ui.cam.CinemaManagerMainActivity;
import com.example.bobocorn_sj.ui.cam.DaquMainActivity;
import com.example.bobocorn_sj.ui.clerk.activity.ClerkHeXiaoActivity;
import com.example.bobocorn_sj.ui.fw.MainActivity;
import com.example.bobocorn_sj.ui.mp.MarketerMainActivity;
import com.example.bobocorn_sj.ui.projector.ProjectMainActivity;
import com.example.bobocorn_sj.ui.zd.SingleMainActivity;
import com.example.bobocorn_sj.ui.zd.ZdMainActivity;
import com.example.bobocorn_sj.utils.SPUtils;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.jiguang.api.utils.JCollectionAuth;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends AppTestSupport {

    /**
     * Each row holds the stored "type", the stored "gid" and the expected home activity.
     * loginAsEachRoleLandsOnItsHomeScreen indexes this array by the position of each user name, so
     * the two must stay in the same order.
     */
    private static final Object[][] ROLES = {
            {"2", "17", MainActivity.class}, {"2", "18", MarketerMainActivity.class},
            {"0", "19", SingleMainActivity.class}, {"0", "20", ClerkHeXiaoActivity.class},
            {"0", "31", ProjectMainActivity.class}, {"1", "19", ZdMainActivity.class},
            {"2", "22", CinemaManagerMainActivity.class}, {"2", "7", DaquMainActivity.class},
    };

    private static Dialog privacyDialog() {
        // ShadowDialog returns the most recently created dialog, so a dialog left over from an
        // earlier launch would still pass here unless ShadowDialog.reset is called first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no privacy dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void tapLink(Dialog dialog, String title, String url, String flag) {
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // If the title is not in the text, at is -1 and the span-start check below cannot pass.
        int at = text.toString().indexOf(title);
        // Exactly one ClickableSpan must cover exactly the title's characters; a span reaching
        // into neighbouring text fails the start or end check.
        ClickableSpan[] spans = text.getSpans(at, at + title.length(), ClickableSpan.class);
        assertEquals(title, 1, spans.length);
        assertEquals(at, text.getSpanStart(spans[0]));
        assertEquals(at + title.length(), text.getSpanEnd(spans[0]));
        spans[0].onClick(content);
        // The click must start WebUrlActivity with the page URL in "redirect_url" and the page
        // kind in "flag".
        Intent intent = nextStarted();
        assertEquals(WebUrlActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("redirect_url"));
        assertEquals(flag, intent.getStringExtra("flag"));
    }

    @Test
    public void firstStartShowsPrivacyDialogWhoseTitlesOpenTheirPages() {
        launchApp();
        Dialog dialog = privacyDialog();
        // Before consent, JCollectionAuth must still be off.
        assertFalse(JCollectionAuth.getAuth(app));
        tapLink(dialog, "《用户协议》", "http://m.corn-app.example/common/md_detail?id=7", "userAgreement");
        run(0.6); // past BaseActivity's guard against a second launch of the same screen
        tapLink(dialog, "《隐私政策》", "https://m.corn-app.example/common/md_detail?id=8", "bbtPrivacy");
        // Opening WebUrlActivity directly shows that the "bbtPrivacy" flag selects the title and
        // that the web view loads redirect_url whatever host it points at.
        ActivityController<WebUrlActivity> page = open(WebUrlActivity.class,
                new Intent(app, WebUrlActivity.class).putExtra("redirect_url", api.baseUrl() + "password_recover").putExtra("flag", "bbtPrivacy"));
        assertEquals("隐私政策", text(page.get().getWindow().getDecorView(), R.id.tv_title));
        assertEquals(api.baseUrl() + "password_recover", shadowOf(page.get().<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void agreeSavesConsentSetsUpNetworkAndGoesToLogin() {
        ActivityController<StartActivity> start = launchApp();
        privacyDialog().findViewById(R.id.tv_agree).performClick();
        follow(LoginActivity.class);
        assertFalse(privacyDialogShowing());
        assertTrue(start.get().isFinishing());
        // Agreeing stores consent, so isFirstEnterApp turns false and JCollectionAuth is switched
        // on.
        assertFalse(AppConfig.isFirstEnterApp(app));
        assertTrue(JCollectionAuth.getAuth(app));
        String deviceId = SPUtils.getValue(app, "android_id");
        // The device header in OkGo's common headers must equal the stored "android_id" value.
        assertEquals(deviceId, OkGo.getInstance().getCommonHeaders().headersMap.get("bbt-application-device"));
        // The next start asks nothing and goes straight on.
        ShadowDialog.reset();
        launchApp();
        assertNull(ShadowDialog.getLatestDialog());
        follow(LoginActivity.class);
    }

    private static boolean privacyDialogShowing() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void storedSessionOpensItsRoleScreen() {
        // Stores consent up front so the privacy dialog does not interrupt each launch in the
        // loop.
        AppConfig.saveFirstEnterApp(app);
        for (Object[] role : ROLES) {
            SPUtils.putValue(app, "type", (String) role[0]);
            SPUtils.putValue(app, "gid", (String) role[1]);
            launchApp();
            follow((Class<? extends Activity>) role[2]);
            // After following the home screen, no further activity may have started; the message
            // names the type/gid pair that launched two screens.
            assertNull(role[0] + "/" + role[1] + " opened a second screen", nextStarted());
        }
        // A manager's gid opens only its own screen, whatever the stored type.
        SPUtils.putValue(app, "type", "3");
        SPUtils.putValue(app, "gid", "22");
        launchApp();
        follow(CinemaManagerMainActivity.class);
        assertNull("3/22 opened a second screen", nextStarted());
    }

    @Test
    public void disagreeClosesAppAndAsksAgainNextStart() {
        ActivityController<StartActivity> start = launchApp();
        privacyDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(start.get().isFinishing());
        assertFalse(privacyDialogShowing());
        // Refusing stores nothing: the app still counts as first entered and JCollectionAuth stays
        // off, so the dialog returns on the next launch.
        assertTrue(AppConfig.isFirstEnterApp(app));
        assertFalse(JCollectionAuth.getAuth(app));
        launchApp();
        assertTrue(privacyDialog().isShowing());
    }

    @Test
    public void splashShowsFirstAdCoverWhenLoggedIn() {
        loginAs("fw", MainActivity.class);
        // api.requests records request paths; counting before the launch lets the check below
        // demand exactly one more ad_list call from the splash.
        int adRequests = Collections.frequency(api.requests, "/api/3/ad_list");
        ActivityController<StartActivity> start = launchApp();
        ImageView cover = start.get().findViewById(R.id.web_index);
        // Polls until the splash has put the first ad's image into web_index.
        waitFor("the ad cover", () -> cover.getDrawable() != null);
        assertEquals(adRequests + 1, Collections.frequency(api.requests, "/api/3/ad_list"));
    }

    @Test
    public void loginAsEachRoleLandsOnItsHomeScreen() {
        String[] users = {"fw", "mp", "single", "clerk", "projector", "zd", "cam", "daqu"};
        for (int i = 0; i < users.length; i++) {
            // The cast is unchecked; ROLES[i][2] holds the expected home Class for users[i].
            ActivityController<? extends Activity> home = loginAs(users[i], (Class<? extends Activity>) ROLES[i][2]);
            assertEquals(ROLES[i][0], SPUtils.getValue(app, "type"));
            assertEquals(ROLES[i][1], SPUtils.getValue(app, "gid"));
            assertFalse(SPUtils.getValue(app, "token").isEmpty());
            // Destroying the home screen and removing the session values lets the next loginAs
            // start from a logged-out state.
            home.pause().stop().destroy();
            SPUtils.RemoveValue(app, "token");
            SPUtils.RemoveValue(app, "type");
            SPUtils.RemoveValue(app, "gid");
        }
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsServerMessage() {
        AppConfig.saveFirstEnterApp(app);
        launchApp();
        LoginActivity login = follow(LoginActivity.class).get();
        // Cleared so that the emptiness check after the first two taps counts only requests those
        // taps sent.
        api.requests.clear();
        click(login, R.id.btn_login);
        assertEquals("请输入账号", latestToast());
        type(login, R.id.et_user_name, "fw");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", latestToast());
        // Neither empty-field case may reach the network.
        assertTrue(api.requests.isEmpty());
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        // This toast text comes from the server's reply to the wrong password, not from a local
        // check.
        waitFor("the server's message", () -> "账号或密码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
        // The refused login stays on the login screen and leaves the token empty.
        assertEquals("", SPUtils.getValue(app, "token"));
    }

    @Test
    public void forgotPasswordShowsServersRecoveryPage() {
        AppConfig.saveFirstEnterApp(app);
        launchApp();
        LoginActivity login = follow(LoginActivity.class).get();
        click(login, R.id.tv_forget_pwd);
        WebForgotPassActivity page = follow(WebForgotPassActivity.class).get();
        assertEquals("忘记密码", text(page.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(api.baseUrl() + "password_recover", shadowOf(page.<android.webkit.WebView>findViewById(R.id.password_web)).getLastLoadedUrl());
    }

    @Test
    public void roleScreenInKilledProcessRestartsAtStart() {
        // With appStatus set to -1 before the activity is created, MainActivity must finish at
        // once and send the app back to StartActivity.
        AppStatusManager.appStatus = -1;
        ActivityController<MainActivity> main = open(MainActivity.class, new Intent(app, MainActivity.class));
        assertTrue(main.get().isFinishing());
        Intent restart = nextStarted();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent must carry FLAG_ACTIVITY_CLEAR_TASK so the old task is cleared.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
