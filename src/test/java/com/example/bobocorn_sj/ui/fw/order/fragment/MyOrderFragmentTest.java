/*
 * Exercises the order lists on the two home screens against the data served by api: paging, status
 * and date filters, row operations, arrival confirmation, offline pulls, order events and
 * purchase-again. The field main is set by openList or openHeadStoreList, and the other helpers
 * read their views from it, so each test opens a list first. Filters go through openFilter and
 * choose, which wait on the total-count header. Row actions go through row and tapOperation.
 * Counts of paths in api.requests show which calls a step made. Pages hold 10 orders, so the
 * 25-order list grows as 10, 20, 25.
 */
package com.example.bobocorn_sj.ui.fw.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bobocorn_sj.AppTestSupport;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.events.GoodsGuideEvent;
import com.example.bobocorn_sj.events.OrderSingleEvent;
import com.example.bobocorn_sj.events.PurchaseAgainEvent;
import com.example.bobocorn_sj.ui.fw.MainActivity;
import com.example.bobocorn_sj.ui.fw.main.activity.PurchaseActivity;
import com.example.bobocorn_sj.ui.fw.order.activity.OrderEvaluateActivity;
import com.example.bobocorn_sj.ui.fw.order.activity.OrderPhotoCheckActivity;
import com.example.bobocorn_sj.ui.fw.order.activity.OrderPhotoDetailActivity;
import com.example.bobocorn_sj.ui.fw.order.activity.PurchaseOrderDetailActivity;
import com.example.bobocorn_sj.ui.fw.order.activity.RevokeOrderActivity;
import com.example.bobocorn_sj.ui.fw.order.adapter.MyOrderListAdapter;
import com.example.bobocorn_sj.ui.fw.order.bean.MyOrderListBean.ResponseBean.TradeListBean.DataBean;
import com.example.bobocorn_sj.ui.zd.ZdMainActivity;
import com.example.bobocorn_sj.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The order lists as their home screens host them: MyOrderFragment in MainActivity (a 2/17 user
 * with 25 orders) and ZdOrderFragment in ZdMainActivity (a 1/19 user with 12).
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderFragmentTest extends AppTestSupport {
    /**
     * The home screen of the running test; each call to openList or openHeadStoreList replaces it.
     */
    private Activity main;

    private Activity openList() {
        main = loginAs("fw", MainActivity.class).get();
        // The first page is 10 rows; the wait ends once the adapter holds them.
        waitFor("the first page", () -> adapter().getItemCount() == 10);
        return main;
    }

    private Activity openHeadStoreList() {
        main = loginAs("zd", ZdMainActivity.class).get();
        // The head-store screen uses its own RecyclerView id, so adapter() returns null there and
        // this lookup is used instead.
        RecyclerView list = main.findViewById(R.id.mRecyclerView_order);
        waitFor("the head store's orders", () -> list.getAdapter().getItemCount() == 10);
        return main;
    }

    /** Detaches and attaches the home screen's list, as a back stack or a pager would. */
    private void makeListViewAgain(int listId) {
        // commitNow runs each transaction at once, so the fragment's view is torn down and rebuilt
        // before the lookup below, while the fragment instance itself is kept.
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        Fragment list = fragments.findFragmentById(R.id.fl_content);
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
        // Looked up after the rebuild, so this is the new RecyclerView, and the wait shows it
        // reloaded its first page.
        RecyclerView rows = main.findViewById(listId);
        waitFor("the list again", () -> rows.getAdapter().getItemCount() == 10);
    }

    /** Offline, a pull down and a pull up each end without leaving the spinner running. */
    private void pullOffline(int refreshId) {
        SmartRefreshLayout refresh = main.findViewById(refreshId);
        // run(1) lets each attempt end; RefreshState.None means neither refresh nor load-more is
        // still running.
        refresh.autoRefresh();
        run(1);
        assertEquals(RefreshState.None, refresh.getState());
        refresh.autoLoadMore();
        run(1);
        assertEquals(RefreshState.None, refresh.getState());
    }

    private MyOrderListAdapter adapter() {
        RecyclerView list = main.findViewById(R.id.recycler_view_order);
        // Returns null when the current screen has no recycler_view_order, as on the head-store
        // home.
        return list == null ? null : (MyOrderListAdapter) list.getAdapter();
    }

    private String screen(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    private PopupWindow openFilter(int header) {
        click(main, header);
        // Robolectric records the latest PopupWindow shown in the application; the header click
        // must have shown a visible one.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private void choose(int header, int choice, String total) {
        openFilter(header).getContentView().findViewById(choice).performClick();
        // The expected total text doubles as the wait's label, so a timeout names the count it was
        // waiting for.
        waitFor(total, () -> total.equals(screen(R.id.tv_total_count)));
    }

    private void pickDay(int field, int year, int month, int day) {
        openFilter(R.id.ll_by_time).getContentView().findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so a call with month 9 passes 8.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the screen time to react to the chosen day before the caller checks it.
        run(0.3);
    }

    private View row(int position) {
        RecyclerView list = main.findViewById(R.id.recycler_view_order);
        // Scrolling first and letting 0.2 s pass lays out the row, so its view holder can be found
        // by adapter position.
        list.scrollToPosition(position);
        run(0.2);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapOperation(int position, String name) {
        ViewGroup operations = row(position).findViewById(R.id.ll_operations);
        for (int i = 0; i < operations.getChildCount(); i++) {
            // Buttons are matched by their exact text, and the first match is clicked.
            if (((TextView) operations.getChildAt(i)).getText().toString().equals(name)) {
                operations.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no button in the row has that text.
        throw new AssertionError("row " + position + " has no " + name);
    }

    /** The footer's "no more data" state (SmartRefreshLayout keeps it in a protected field). */
    private static boolean noMoreData(SmartRefreshLayout layout) {
        try {
            // The field is read by reflection; a missing or inaccessible field surfaces as
            // IllegalStateException instead of a false answer.
            java.lang.reflect.Field field = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
            field.setAccessible(true);
            return field.getBoolean(layout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void listLoadsPagesRefreshesAndEndsWithNoMoreData() {
        openList();
        // Before any filter, the header shows all 25 orders worth 2950.00.
        assertEquals("订单总数: 25", screen(R.id.tv_total_count));
        assertEquals("金额: 2950.00", screen(R.id.tv_total_price));
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        waitFor("page 2", () -> adapter().getItemCount() == 20);
        // The pause between loads lets the previous load finish before the next one starts.
        run(1);
        refresh.autoLoadMore();
        waitFor("page 3", () -> adapter().getItemCount() == 25);
        // Reaching 25 rows does not yet set the no-more-data flag; it is set after the next load
        // comes back empty.
        assertFalse(noMoreData(refresh));
        run(1);
        refresh.autoLoadMore();
        waitFor("the empty page", () -> noMoreData(refresh));
        // The empty fourth page adds no rows.
        assertEquals(25, adapter().getItemCount());
        run(1);
        refresh.autoRefresh();
        waitFor("page 1 again", () -> adapter().getItemCount() == 10);
        // Refreshing goes back to page 1: 10 rows, starting again with trade 1001.
        assertEquals(1001, adapter().getItem(0).getTrade_id());
    }

    @Test
    public void statusFilterReloadsFirstPageAndSetsHeader() {
        openList();
        // The waiting-to-ship choice gives 9 orders, and every loaded row carries that status
        // name.
        choose(R.id.ll_by_state, R.id.ll_wait_ship, "订单总数: 9");
        assertEquals("待发货", screen(R.id.tv_by_state));
        for (DataBean order : adapter().getData()) assertEquals("待发货", order.getStatus_name());
        choose(R.id.ll_by_state, R.id.ll_distribution_ing, "订单总数: 8");
        assertEquals("配送中", screen(R.id.tv_by_state));
        // Each status choice replaces the previous one rather than combining with it: the arrived
        // choice gives 8 orders.
        choose(R.id.ll_by_state, R.id.ll_arrived, "订单总数: 8");
        assertEquals("已到货", screen(R.id.tv_by_state));
        // The dimmed area only closes the popup.
        int listRequests = Collections.frequency(api.requests, "/api/3/trade/list_purchase_v1");
        PopupWindow popup = openFilter(R.id.ll_by_state);
        popup.getContentView().findViewById(R.id.view_bg).performClick();
        run(0.5);
        assertFalse(popup.isShowing());
        assertEquals(listRequests, Collections.frequency(api.requests, "/api/3/trade/list_purchase_v1"));
        // The all-status choice restores 25 orders and the header's default label.
        choose(R.id.ll_by_state, R.id.ll_all_bystate, "订单总数: 25");
        assertEquals("按状态", screen(R.id.tv_by_state));
    }

    @Test
    public void dateRangeFilterChecksOrderShowsEmptyViewAndResets() {
        openList();
        // A start day alone does not reload: the total is still 25 right after the picker closes.
        pickDay(R.id.order_tv_start_time, 2026, 9, 25);
        assertEquals("订单总数: 25", screen(R.id.tv_total_count));
        pickDay(R.id.order_tv_end_time, 2026, 9, 30);
        // Start 2026-09-25 with end 2026-09-30 narrows the list to 6 orders.
        waitFor("the range", () -> "订单总数: 6".equals(screen(R.id.tv_total_count)));
        // An end day equal to the start is refused with a toast, and the 6-order list stays as it
        // was.
        pickDay(R.id.order_tv_end_time, 2026, 9, 25);
        assertEquals("请重新选择时间段", latestToast());
        assertEquals("订单总数: 6", screen(R.id.tv_total_count));
        // The rejected end is not kept: the next refresh sends no range.
        ((SmartRefreshLayout) main.findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor("the list without a range", () -> "订单总数: 25".equals(screen(R.id.tv_total_count)));
        pickDay(R.id.order_tv_start_time, 2026, 11, 1);
        pickDay(R.id.order_tv_end_time, 2026, 11, 30);
        // A range holding no orders gives a total of 0.
        waitFor("an empty range", () -> "订单总数: 0".equals(screen(R.id.tv_total_count)));
        // With no orders, the empty view takes the place of the RecyclerView.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_empty_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recycler_view_order).getVisibility());
        // Reset clears both days, reloads all 25 orders and shows the list again.
        choose(R.id.ll_by_time, R.id.tv_reset_time, "订单总数: 25");
        assertEquals("按时间", screen(R.id.tv_by_time));
        assertEquals(View.VISIBLE, main.findViewById(R.id.recycler_view_order).getVisibility());
    }

    private Intent opened(Class<? extends Activity> type) {
        // follow returns the controller of the expected activity, whose intent carries the extras
        // the caller checks.
        Intent intent = follow(type).getIntent();
        run(0.6); // past BaseActivity's guard against a second launch of the same screen
        return intent;
    }

    @Test
    public void rowAndItsOperationsOpenTheirScreens() {
        openList();
        // In this data, position n holds trade 1001 + n, so row 0 opens 1001, row 1 opens 1002,
        // and so on.
        row(0).performClick();
        assertEquals("1001", opened(PurchaseOrderDetailActivity.class).getStringExtra("trade_id"));
        tapOperation(0, "取消订单");
        assertEquals("1001", opened(RevokeOrderActivity.class).getStringExtra("trade_id"));
        tapOperation(1, "验货图片");
        assertEquals("1002", opened(OrderPhotoDetailActivity.class).getStringExtra("trade_id"));
        tapOperation(2, "上传验货图片");
        assertEquals("1003", opened(OrderPhotoCheckActivity.class).getStringExtra("trade_id"));
        // Viewing existing reviews passes "1" in "reviews", while writing a review passes "0".
        tapOperation(2, "查看评价");
        Intent reviews = opened(OrderEvaluateActivity.class);
        assertEquals("1003", reviews.getStringExtra("trade_id"));
        assertEquals("1", reviews.getStringExtra("reviews"));
        tapOperation(5, "评价");
        Intent review = opened(OrderEvaluateActivity.class);
        assertEquals("1006", review.getStringExtra("trade_id"));
        assertEquals("0", review.getStringExtra("reviews"));
    }

    @Test
    public void confirmArrivalAsksThenRefreshesOnlyThatRow() {
        openList();
        // Rebuilding the view first means the confirmation below runs against the recreated list.
        makeListViewAgain(R.id.recycler_view_order);
        // Kept to prove afterwards that row 0 is still the same object, so only row 1 was
        // replaced.
        DataBean other = adapter().getItem(0);
        int listRequests = Collections.frequency(api.requests, "/api/3/trade/list_purchase_v1");
        tapOperation(1, "确认到货");
        // R.id.ok confirms the question dialog shown by the tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor("the row's new state", () -> "已到货".equals(adapter().getItem(1).getStatus_name()));
        assertEquals("确认到货成功", latestToast());
        // The new state comes from the single-order purchase_order call; the list endpoint count
        // stays unchanged, so the list was not reloaded.
        assertTrue(api.requests.contains("/api/3/trade/purchase_order"));
        // Once arrived, the row offers review_submit among its operations.
        assertTrue(adapter().getItem(1).getOperations().contains("review_submit"));
        assertSame(other, adapter().getItem(0));
        assertEquals(listRequests, Collections.frequency(api.requests, "/api/3/trade/list_purchase_v1"));
    }

    @Test
    public void offlinePullsEndOnBothLists() {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for the head-store half.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        openList();
        // With no active network info, the app sees no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        pullOffline(R.id.refresh_layout);
        assertEquals("你的网络连接不给力,请连接后重试", latestToast());
        shadowOf(network).setActiveNetworkInfo(online);
        // Clearing the session lets the next loginAs log in as a different user.
        SPUtils.RemoveValue(app, "token");
        SPUtils.RemoveValue(app, "type");
        SPUtils.RemoveValue(app, "gid");
        openHeadStoreList();
        shadowOf(network).setActiveNetworkInfo(null);
        pullOffline(R.id.mRefreshLayout);
    }

    @Test
    public void eventForOrderNotLoadedChangesNothing() {
        openList();
        List<DataBean> before = new ArrayList<>(adapter().getData());
        int fetches = Collections.frequency(api.requests, "/api/3/trade/purchase_order");
        // Order 1025 is on page 3, which is not loaded.
        EventBus.getDefault().post(new OrderSingleEvent("1025"));
        // The event still causes a fetch of that order; after the fetch and another 0.5 s, the
        // loaded rows must be unchanged.
        waitFor("the order's fetch", () -> Collections.frequency(api.requests, "/api/3/trade/purchase_order") > fetches);
        run(0.5);
        assertEquals(before, adapter().getData());
    }

    public static class PurchaseAgainListener {
        /**
         * Holds the trade id of each PurchaseAgainEvent and the purchase category of each
         * GoodsGuideEvent, in arrival order.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onPurchaseAgain(PurchaseAgainEvent event) {
            events.add(event.getTradeId());
        }

        @Subscribe
        public void onGoodsGuide(GoodsGuideEvent event) {
            events.add(event.getPurchaseCategory());
        }
    }

    @Test
    public void purchaseAgainPostsEventsAndOpensHome() {
        openList();
        PurchaseAgainListener listener = new PurchaseAgainListener();
        // Subscribers without a thread mode are called on the posting thread, so events posted
        // during the tap are recorded before unregister runs.
        EventBus.getDefault().register(listener);
        tapOperation(0, "再次采购");
        EventBus.getDefault().unregister(listener);
        // The tap posts the PurchaseAgainEvent before the GoodsGuideEvent, carrying row 0's trade
        // id and purchase category.
        assertEquals(List.of("1001", adapter().getItem(0).getPurchase_category()), listener.events);
        assertNotNull(follow(MainActivity.class));
        // A head store's session opens purchase with the order's store, once the goods reply has it.
        SPUtils.putValue(app, "type", "1");
        SPUtils.putValue(app, "gid", "19");
        // Waits the same 0.6 s as opened before another screen is launched.
        run(0.6);
        tapOperation(1, "再次采购");
        Intent purchase = follow(PurchaseActivity.class).getIntent();
        assertEquals("1002", purchase.getStringExtra("trade_id"));
        assertEquals("501", purchase.getStringExtra("sub_store_id"));
    }

    @Test
    public void headStorePurchaseAgainAsksGoodsAndOpensPurchase() {
        openHeadStoreList();
        // The head store has 12 orders, of which the first page holds 10.
        assertEquals("订单总数: 12", screen(R.id.tv_total_count));
        makeListViewAgain(R.id.mRecyclerView_order);
        RecyclerView list = main.findViewById(R.id.mRecyclerView_order);
        DataBean first = ((MyOrderListAdapter) list.getAdapter()).getItem(0);
        ViewGroup operations = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_operations);
        // Taps the last operation button of row 0, which must lead to PurchaseActivity.
        operations.getChildAt(operations.getChildCount() - 1).performClick();
        Intent purchase = follow(PurchaseActivity.class).getIntent();
        // Prefixing "" turns the numeric trade id into the string form the extra holds.
        assertEquals("" + first.getTrade_id(), purchase.getStringExtra("trade_id"));
        assertEquals("1", purchase.getStringExtra("location"));
        assertEquals(first.getPurchase_category(), purchase.getStringExtra("purchase_category"));
        assertEquals("506", purchase.getStringExtra("sub_store_id"));
        // The purchase screen's store id arrives after a goods_list request, which must have been
        // sent.
        assertTrue(api.requests.contains("/api/3/trade/goods_list"));
    }
}
