/*
 * Shows the buyer's paged order list, filtered by status and by a date range, and sends each row
 * action to another screen or a request. initView sets up the list and loads page one.
 * Pull-to-refresh reloads page one and load-more asks for the next page; both go through httpList,
 * which keeps mydistributionList and the adapter holding the same rows in the same order, so a row
 * position indexes both. The filters live in fields that every reload sends, and the two popups
 * change them and reload from page one. Confirming arrival posts an OrderSingleEvent that this
 * fragment receives itself, which refetches that one order and replaces its row in place.
 */
package com.example.bobocorn_sj.ui.fw.order.fragment;

import ando.widget.pickerview.builder.TimePickerBuilder;
import ando.widget.pickerview.listener.OnTimeSelectListener;
import ando.widget.pickerview.view.TimePickerView;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseFragment;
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
import com.example.bobocorn_sj.ui.fw.order.bean.MyOrderListBean;
import com.example.bobocorn_sj.ui.fw.order.bean.PurchaseAgainBean;
import com.example.bobocorn_sj.ui.zd.SingleMainActivity;
import com.example.bobocorn_sj.utils.DateUtils;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.SPUtils;
import com.example.bobocorn_sj.utils.ToastUtils;
import com.example.bobocorn_sj.widget.EmptyRecyclerView;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.example.bobocorn_sj.widget.dialog.OkCancelDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own refresh, load-more, row-click and row-operation listener; initRecyclerview wires
 * all four to the refresh layout and the adapter.
 */
public class MyOrderFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, MyOrderListAdapter.OperationsListener {

    @BindView(R.id.recycler_view_order)
    EmptyRecyclerView mRecyclerViewOrder;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_empty_view)
    TextView tvEmptyView;
    @BindView(R.id.ll_by_state)
    LinearLayout llByState;
    @BindView(R.id.ll_by_time)
    LinearLayout llByTime;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_by_state)
    TextView tvByState;
    @BindView(R.id.tv_by_time)
    TextView tvByTime;
    @BindView(R.id.iv_by_state)
    ImageView ivByState;
    @BindView(R.id.iv_by_time)
    ImageView ivByTime;

    /**
     * Holds whichever filter popup was shown last. Both popups assign it, so onClick can tell that
     * either one is open and close it instead of opening a second.
     */
    private PopupWindow popupWindow;

    private MyOrderListAdapter myOrderListAdapter;

    /**
     * Mirrors the adapter's rows in the same order. onItemClick, the purchase-again branch and
     * findPositionByTradeId index it by adapter position, so each change made to the adapter data
     * in this class is made to this list too.
     */
    private List<MyOrderListBean.ResponseBean.TradeListBean.DataBean> mydistributionList = new ArrayList<>();

    OkCancelDialog okCancelDialog;
    /**
     * Last page requested. httpList sets it to 1 or adds one before sending, and takes the one
     * back if a later page's reply cannot be read.
     */
    private int page_no = 1;//页码

    private final int ORDER_FLAG = 23;
    private final int REVOKE_ORDER = 24;
    /**
     * Status filter sent under the key status. Empty means no filter; the state popup sets it to
     * 1, 2 or 3.
     */
    private String status = "";
    /**
     * Dates formatted yyyy-MM-dd by the date pickers. Empty means unset, and httpList sends them
     * only when both are set.
     */
    private String start_time = "";
    private String end_time = "";
    private Date startDate; //自定义时间选择器选择的开始时间,日期格式Date
    private Date endDate; //自定义时间选择器选择的结束时间,日期格式Date
    /**
     * plat_id from the last purchase-again lookup. It stays 0 until a lookup stores a value, and
     * the PurchaseActivity branch does not open while it is 0.
     */
    private int platId;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initView() {
        // The dialog is built before the first httpList, which shows it and hands it to the
        // request.
        loadingDialog = new LoadingDialog(getActivity(), "", R.style.ShareDialog);
        // The adapter and listeners must exist before the request below, since its reply writes
        // rows into the adapter and ends the refresh.
        initRecyclerview();
        httpList(true, status, start_time, end_time);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subscribes for OrderSingleEvent. The matching unregister is in onDestroy, so a view
        // created again for the same fragment finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the row update it triggers changes the adapter on the thread
     * that draws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderSingleChangeEvent(OrderSingleEvent event) {
        LogUtils.d("----MyOrderFragment---getTradeId--" + event.getTradeId());
        fetchAndRefreshSingleItem(event.getTradeId());
    }

    @OnClick({R.id.ll_by_state, R.id.ll_by_time})
    public void onClick(View v) {
        // The tapped tab is highlighted and the other greyed first. If a popup is already open,
        // the tap only closes it, so a second tap on either tab closes the popup rather than
        // stacking a new one.
        switch (v.getId()) {
            case R.id.ll_by_state:
                tvByState.setTextColor(Color.RED);
                tvByTime.setTextColor(Color.parseColor("#808080"));
                ivByState.setImageResource(R.mipmap.red_arrow);
                ivByTime.setImageResource(R.mipmap.gray_down_icon);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return;
                }
                showPopByState();
                break;
            case R.id.ll_by_time:
                tvByTime.setTextColor(Color.RED);
                tvByState.setTextColor(Color.parseColor("#808080"));
                ivByTime.setImageResource(R.mipmap.red_arrow);
                ivByState.setImageResource(R.mipmap.gray_down_icon);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return;
                }
                showPopBytime();
                break;
        }
    }

    private void initRecyclerview() {
        mRecyclerViewOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        myOrderListAdapter = new MyOrderListAdapter(getActivity());
        myOrderListAdapter.setOnItemClickListener(this);
        mRecyclerViewOrder.setAdapter(myOrderListAdapter);
        myOrderListAdapter.setOnOperationsListener(this);
        mRecyclerViewOrder.setEmptyView(tvEmptyView);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        httpList(true, status, start_time, end_time);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page_no advances inside httpList, not here.
        httpList(false, status, start_time, end_time);
    }


    //采购商：配送订单列表
    private void httpList(boolean isInit, String status, String start_time, String end_time) {
        // When offline, it returns before page_no changes, so the page counter is untouched, and
        // ends the pull that asked for it.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getActivity(), "你的网络连接不给力,请连接后重试");
            finishPull(isInit);
            return;
        }
        // Example: after pages 1 and 2 have loaded, page_no is 2; a load-more sends page 3, while
        // a refresh or a filter change sends page 1.
        if (isInit) {
            page_no = 1;
        } else {
            page_no++;
        }
        HttpParams params = new HttpParams();
        params.put("page", "" + page_no);
        // An empty status adds no status key. The dates go only as a pair, so a range with only
        // one end picked does not filter the list.
        if (!status.equals("")) {
            params.put("status", status);
        }
        if (!start_time.equals("") && !end_time.equals("")) {
            params.put("start_date", start_time);
            params.put("end_date", end_time);
        }
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.TRADE_LIST_PURCHASE, this, params, getActivity(), loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    MyOrderListBean mDistributionListBean = new Gson().fromJson(result, MyOrderListBean.class);
                    List<MyOrderListBean.ResponseBean.TradeListBean.DataBean> list = mDistributionListBean.getResponse().getTrade_list().getData();
                    // The totals are rewritten only when present, so a reply without them leaves
                    // the earlier figures on screen.
                    if (mDistributionListBean.getResponse().getTotal_count() != null) {
                        tvTotalCount.setText("订单总数: " + mDistributionListBean.getResponse().getTotal_count());
                    }
                    if (mDistributionListBean.getResponse().getTotal_price() != null) {
                        tvTotalPrice.setText("金额: " + mDistributionListBean.getResponse().getTotal_price());
                    }
                    // A first page replaces the rows in both the list and the adapter; a later
                    // page is appended to both, keeping positions aligned.
                    if (isInit) {
                        mRefreshLayout.finishRefresh(true);
                        mydistributionList.clear();
                        mydistributionList.addAll(list);
                        myOrderListAdapter.setNewInstance(list);
                    } else {
                        mydistributionList.addAll(list);
                        myOrderListAdapter.addData(list);
                        // An empty later page marks the end, so load-more is no longer offered;
                        // otherwise the load-more spinner closes after a 500 ms delay.
                        if (list.size() == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore(500);
                        }
                    }
                    myOrderListAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply without its list ends the pull, and a failed page is asked again.
                    if (!isInit) {
                        page_no--;
                    }
                    finishPull(isInit);
                }
            }
        });
    }

    /**
     * Ends the refresh or load-more that a failed httpList call was asked for.
     */
    private void finishPull(boolean isInit) {
        if (isInit) {
            mRefreshLayout.finishRefresh(false);
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Refreshes one row after its order changed. It asks ORDER_LIST_PURCHASE for the order with
     * this id, reads the response object as one row bean, and puts it at the same position in
     * mydistributionList and the adapter. It does nothing for an empty id, no network, an empty or
     * response-less reply, or an id not in the list, for example after a filter change dropped
     * that row.
     */
    private void fetchAndRefreshSingleItem(String tradeId) {
        if (TextUtils.isEmpty(tradeId)) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getActivity(), "你的网络连接不给力,请连接后重试");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("order_id", tradeId);

        // Passes null where httpList passes its loading dialog.
        OkGoUtils.OkGoPost(HttpInterface.ORDER_LIST_PURCHASE, this, params, getActivity(), null, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // The reply is opened as a JSONObject first, so a missing or null response is
                    // caught before Gson maps only that object.
                    JSONObject job = new JSONObject(result);
                    if (!job.has("response") || job.isNull("response")) {
                        return;
                    }
                    MyOrderListBean.ResponseBean.TradeListBean.DataBean dataBean = gson.fromJson(job.getJSONObject("response").toString(),
                            MyOrderListBean.ResponseBean.TradeListBean.DataBean.class);
                    if (dataBean == null) {
                        return;
                    }
                    // The position is looked up when the reply arrives, so rows loaded or replaced
                    // since the event are taken into account.
                    int position = findPositionByTradeId(tradeId);
                    if (position != -1) {
                        mydistributionList.set(position, dataBean);
                        myOrderListAdapter.setData(position, dataBean);
                    }
                } catch (Exception e) {
                    LogUtils.e("单条订单刷新失败", e);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), PurchaseOrderDetailActivity.class);
        // position indexes mydistributionList, which holds the same rows as the adapter.
        intent.putExtra("trade_id", "" + mydistributionList.get(position).getTrade_id());
        startActivity(intent);
    }

    /**
     * Dispatches on the operation string from the adapter; strings not matched here do nothing.
     * Photo and review actions open another screen with the trade id as a string extra.
     * review_list and review_submit open the same screen with reviews set to 1 or 0.
     */
    @Override
    public void onOperationsListener(String operation, MyOrderListBean.ResponseBean.TradeListBean.DataBean data, int position) {
        if (operation.equals("process")) {
            process(data);
        } else if (operation.equals("cancel")) { // 取消订单
            cancel(data, position);
        } else if (operation.equals("done")) { // 确认到货
            // Arrival is confirmed only after the user accepts the dialog. The dialog is kept in a
            // field so done can dismiss it once the request succeeds.
            okCancelDialog = new OkCancelDialog(getActivity(), "", R.style.ShareDialog, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    done(data);
                }
            }, "是否确认到货?");
            okCancelDialog.show();
        } else if (operation.equals("send")) {
            send(data);
        } else if (operation.equals("verify_photo_submit")) { // 上传验货图片
            Intent intent = new Intent(getActivity(), OrderPhotoCheckActivity.class);
            intent.putExtra("trade_id", "" + data.getTrade_id());
            startActivity(intent);

        } else if (operation.equals("verify_photo_list")) { // 验货图片
            Intent intent = new Intent(getActivity(), OrderPhotoDetailActivity.class);
            intent.putExtra("trade_id", "" + data.getTrade_id());
            startActivity(intent);
        } else if (operation.equals("review_list")) { // 查看评价
            Intent intent = new Intent(getActivity(), OrderEvaluateActivity.class);
            intent.putExtra("reviews", "1");
            intent.putExtra("trade_id", "" + data.getTrade_id());
            getActivity().startActivity(intent);
        } else if (operation.equals("review_submit")) { // 评价
            Intent intent = new Intent(getActivity(), OrderEvaluateActivity.class);
            intent.putExtra("trade_id", "" + data.getTrade_id());
            intent.putExtra("reviews", "0");
            startActivity(intent);
        } else if (operation.equals("purchase_again")) { // 再次采购
            // Purchase-again branches on the stored type and gid. The three pairs differ in type,
            // so at most one branch runs, and any other pair does nothing. The first two post the
            // order id and its purchase category on EventBus before opening their main screen.
            if (SPUtils.getValue(getActivity(), "type").equals("0") && SPUtils.getValue(getActivity(), "gid").equals("19")) {
                Intent intent = new Intent(getActivity(), SingleMainActivity.class);
                EventBus.getDefault().post(new PurchaseAgainEvent("" + data.getTrade_id()));
                EventBus.getDefault().post(new GoodsGuideEvent(mydistributionList.get(position).getPurchase_category()));
                getActivity().startActivity(intent);
            }
            if (SPUtils.getValue(getActivity(), "type").equals("2") && SPUtils.getValue(getActivity(), "gid").equals("17")) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                EventBus.getDefault().post(new PurchaseAgainEvent("" + data.getTrade_id()));
                EventBus.getDefault().post(new GoodsGuideEvent(mydistributionList.get(position).getPurchase_category()));
                getActivity().startActivity(intent);
            }
            if (SPUtils.getValue(getActivity(), "type").equals("1") && SPUtils.getValue(getActivity(), "gid").equals("19")) {
                // PurchaseActivity opens only once the reply has set platId for this order.
                httpPurchaseAgain(data.getTrade_id() + "", () -> {
                    // The lookup has just stored this order's plat_id before this runs, and a 0
                    // there keeps the screen closed.
                    if (platId != 0) {
                        Intent intent = new Intent(getActivity(), PurchaseActivity.class);
                        intent.putExtra("trade_id", "" + data.getTrade_id());
                        intent.putExtra("location", "1");
                        intent.putExtra("sub_store_id", String.valueOf(platId));
                        intent.putExtra("purchase_category", mydistributionList.get(position).getPurchase_category());
                        getActivity().startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 跳转取消订单界面
     */
    private void cancel(MyOrderListBean.ResponseBean.TradeListBean.DataBean data, int position) {
        Intent intent = new Intent(getActivity(), RevokeOrderActivity.class);
        intent.putExtra("trade_id", "" + data.getTrade_id());
        startActivity(intent);
    }

    private void send(MyOrderListBean.ResponseBean.TradeListBean.DataBean data) {

    }

    /**
     * 确认到货
     */
    private void done(MyOrderListBean.ResponseBean.TradeListBean.DataBean data) {
        // When offline it only shows a toast; no request is sent and no event is posted.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getActivity(), "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("trade_id", data.getTrade_id());
        OkGoUtils.OkGoPost(HttpInterface.TRADE_OPERATION_DONE, this, params, getActivity(), new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                okCancelDialog.dismiss();
                ToastUtils.showShortToast(getActivity(), "确认到货成功");
                // This fragment receives the event in onOrderSingleChangeEvent, which refetches
                // this order so its row shows the new state without reloading the whole list.
                EventBus.getDefault().post(new OrderSingleEvent(String.valueOf(data.getTrade_id())));
            }
        });
    }

    private void process(MyOrderListBean.ResponseBean.TradeListBean.DataBean data) {

    }

    /**
     * Looks up the order's goods, stores its plat_id and then runs onPlatId. platId is left
     * unchanged, and onPlatId does not run, when the response object is null or parsing fails.
     */
    private void httpPurchaseAgain(String trade_id, Runnable onPlatId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getActivity(), "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("trade_id", trade_id);
        OkGoUtils.OkGoPost(HttpInterface.TRADE_GOODS_LIST, this, params, getActivity(), loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                    try {
                        PurchaseAgainBean purchaseAgainBean = new Gson().fromJson(result, PurchaseAgainBean.class);
                        if (purchaseAgainBean.getResponse() != null) {
                            platId = purchaseAgainBean.getResponse().getPlat_id();
                            onPlatId.run();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    /**
     * Builds a new state popup on each open and anchors it below viewTop. Each option sets status,
     * reloads from page one with the current date range, updates the tab label and closes the
     * popup. The all option clears the filter and greys the tab again.
     */
    private void showPopByState() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_order_bystate, null);
        popupWindow = new PopupWindow(getActivity().findViewById(R.id.mainlayout), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        // 弹出窗体可点击
        popupWindow.setFocusable(true);
        // A background drawable together with outside touch lets a tap outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout llAllByState = contentView.findViewById(R.id.ll_all_bystate);
        LinearLayout llWaitShip = contentView.findViewById(R.id.ll_wait_ship);
        LinearLayout llDistributionIng = contentView.findViewById(R.id.ll_distribution_ing);
        LinearLayout llArrived = contentView.findViewById(R.id.ll_arrived);
        // view_bg is the dimmed area under the options. Alpha 100 of 255 makes it about 39 percent
        // opaque, and tapping it closes the popup.
        View view = contentView.findViewById(R.id.view_bg);
        view.getBackground().setAlpha(100);   //0~255透明度值

        //按状态
        llAllByState.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = "";
                httpList(true, status, start_time, end_time);
                tvByState.setTextColor(Color.parseColor("#808080"));
                tvByState.setText("按状态");
                ivByState.setImageResource(R.mipmap.gray_down_icon);
                popupWindow.dismiss();
            }
        });
        llWaitShip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = "1";
                httpList(true, status, start_time, end_time);
                tvByState.setTextColor(Color.RED);
                tvByState.setText("待发货");
                ivByState.setImageResource(R.mipmap.red_arrow);
                popupWindow.dismiss();
            }
        });
        llDistributionIng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = "2";
                httpList(true, status, start_time, end_time);
                tvByState.setTextColor(Color.RED);
                tvByState.setText("配送中");
                ivByState.setImageResource(R.mipmap.red_arrow);
                popupWindow.dismiss();
            }
        });
        llArrived.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = "3";
                httpList(true, status, start_time, end_time);
                tvByState.setTextColor(Color.RED);
                tvByState.setText("已到货");
                ivByState.setImageResource(R.mipmap.red_arrow);
                popupWindow.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 显示PopupWindow
        popupWindow.showAsDropDown(viewTop);

    }

    /**
     * Builds the date-range popup. Reset clears both ends and reloads. Each label opens a
     * day-precision date picker and closes the popup. A picked date is stored, and the list
     * reloads only once both ends exist and the start is before the end.
     */
    private void showPopBytime() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_order_bytime_timepicker, null);
        popupWindow = new PopupWindow(getActivity().findViewById(R.id.mainlayout), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        // 弹出窗体可点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView mTvStartTime = contentView.findViewById(R.id.order_tv_start_time);
        TextView mTvEndTime = contentView.findViewById(R.id.order_tv_end_time);
        TextView tv_reset_time = contentView.findViewById(R.id.tv_reset_time);
        View view = contentView.findViewById(R.id.view_bg);
        view.getBackground().setAlpha(100);   //0~255透明度值
        //重置
        tv_reset_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_time = "";
                end_time = "";
                // Both the strings and the Dates are cleared, since the pickers compare the Dates
                // and httpList sends the strings.
                startDate = endDate = null;
                httpList(true, status, start_time, end_time);
                tvByTime.setTextColor(Color.parseColor("#808080"));
                tvByTime.setText("按时间");
                ivByTime.setImageResource(R.mipmap.gray_down_icon);
                popupWindow.dismiss();
            }
        });

        // 选择开始时间
        mTvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: with an end already picked, a start one day earlier is kept and reloads
                // the list with both dates, while a start not before the end is dropped. With no
                // end yet, the start is only stored and nothing reloads.
                TimePickerBuilder mTimePickerBuilder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        startDate = date;
                        start_time = DateUtils.dateToString(date, "yyyy-MM-dd");
                        if (endDate != null) {
                            // Date.before is strict, so picking the same instant as the end is
                            // rejected, and a rejected start is not kept.
                            if (startDate.before(endDate)) {
                                httpList(true, status, start_time, end_time);
                                mTvStartTime.setText(start_time);
                            } else {
                                ToastUtils.showShortToast(getActivity(), "请重新选择时间段");
                                startDate = null;
                                start_time = "";
                            }
                        }

                    }

                });
                // The flags show year, month and day and hide hour, minute and second.
                TimePickerView mTimePickerView = mTimePickerBuilder.setType(new boolean[]{true, true, true, false, false, false}).build();
                mTimePickerView.show();
                // The popup closes as soon as the picker opens; its labels are rebuilt from
                // start_time and end_time below each time it opens again.
                popupWindow.dismiss();
            }
        });
        if (start_time.equals("")) {
            mTvStartTime.setText("选择开始时间");
        } else {
            mTvStartTime.setText(start_time);
        }

        //选择结束时间
        mTvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerBuilder mTimePickerBuilder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // As with the start, an end picked while no start is set is stored without
                        // a reload.
                        endDate = date;
                        end_time = DateUtils.dateToString(date, "yyyy-MM-dd");
                        if (startDate != null) {
                            // Strict comparison, as for the start date. On rejection the end is not
                            // kept and its label falls back to the tip string.
                            if (endDate.after(startDate)) {
                                httpList(true, status, start_time, end_time);
                                mTvEndTime.setText(end_time);
                            } else {
                                ToastUtils.showShortToast(getActivity(), "请重新选择时间段");
                                mTvEndTime.setText(getResources().getString(R.string.end_time_tip));
                                endDate = null;
                                end_time = "";
                            }
                        }
                    }
                });

                TimePickerView mTimePickerView = mTimePickerBuilder.setType(new boolean[]{true, true, true, false, false, false}).build();
                mTimePickerView.show();
                popupWindow.dismiss();
            }
        });
        if (end_time.equals("")) {
            mTvEndTime.setText("选择结束时间");
        } else {
            mTvEndTime.setText(end_time);
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 显示PopupWindow
        popupWindow.showAsDropDown(viewTop);

    }

    /**
     * Scans the rows in order for the first one whose trade id, turned into a string, equals
     * tradeId. It returns -1 for an empty id or no match. Example: a row with trade id 1024
     * matches "1024" and returns its index.
     */
    private int findPositionByTradeId(String tradeId) {
        if (mydistributionList == null || TextUtils.isEmpty(tradeId)) {
            return -1;
        }
        for (int i = 0; i < mydistributionList.size(); i++) {
            MyOrderListBean.ResponseBean.TradeListBean.DataBean item = mydistributionList.get(i);
            if (item != null && TextUtils.equals(String.valueOf(item.getTrade_id()), tradeId)) {
                return i;
            }
        }
        return -1;
    }

}
