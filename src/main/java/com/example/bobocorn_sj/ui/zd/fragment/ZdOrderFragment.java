/*
 * Shows the user's purchase orders as a paged, pull-to-refresh list that can be filtered by order
 * state and by a date range. Every reload goes through httpList, which reads the shared page_no,
 * status, start_time and end_time fields that the two drop-down popups change, and keeps the
 * fragment's own list and the adapter's list in the same order. Row buttons reach
 * onOperationsListener, which opens other screens, confirms arrival, or starts a purchase-again
 * flow chosen by the stored user type and group. After a confirmed arrival an OrderSingleEvent is
 * posted, and this fragment, registered on EventBus, refetches and replaces just that row.
 */
package com.example.bobocorn_sj.ui.zd.fragment;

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
 * Acts as the refresh, load-more, row-click and row-operation listener for its own list, so every
 * user action on the list comes back into this class. The filter fields below persist across
 * refreshes and pages until a popup changes them.
 */
public class ZdOrderFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, MyOrderListAdapter.OperationsListener {


    @BindView(R.id.iv_by_time)
    ImageView ivByTime;
    @BindView(R.id.tv_by_time)
    TextView tvByTime;
    @BindView(R.id.iv_by_state)
    ImageView ivByState;
    @BindView(R.id.tv_by_state)
    TextView tvByState;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.mRecyclerView_order)
    EmptyRecyclerView mRecyclerViewOrder;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    /**
     * Mirrors the adapter's rows in the same order. onItemClick, the purchase-again branches and
     * findPositionByTradeId index into it by adapter position, so every change made to the adapter
     * here is made to this list too.
     */
    private List<MyOrderListBean.ResponseBean.TradeListBean.DataBean> mydistributionList = new ArrayList<>();
    private MyOrderListAdapter myOrderListAdapter;
    /**
     * Page last asked for: 1 after a refresh, raised by one per load-more, and lowered again if
     * that page's reply cannot be parsed.
     */
    private int page_no = 1;
    /**
     * Holds whichever popup was built last; onClick uses it to close an open popup instead of
     * opening a second one.
     */
    private PopupWindow popupWindow;
    /**
     * Empty means no state filter and sends no status parameter; the state popup sets it to "1",
     * "2" or "3".
     */
    private String status = "";
    /**
     * Sent only when both start_time and end_time are non-empty, as yyyy-MM-dd strings.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * Kept beside the strings so the pickers can compare the two ends of the range as Date values.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Written only by the TRADE_GOODS_LIST callback in httpPurchaseAgain, just before that
     * callback opens PurchaseActivity. It is 0 until a response arrives.
     */
    private int platId;
    @BindView(R.id.tv_empty_view)
    TextView tvEmptyView;
    /**
     * Created anew for each "done" action and dismissed from the success callback in done.
     */
    OkCancelDialog okCancelDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_zd_order;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initView() {
        // Built before the first httpList call, because httpList shows this dialog and hands it to
        // the request.
        loadingDialog = new LoadingDialog(getActivity(), "", R.style.ShareDialog);
        initRecyclerview();
        // The first load uses the initial empty filters, so page 1 of all orders is asked for.
        httpList(true, status, start_time, end_time);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with unregister in onDestroy, so a view created again for the same fragment
        // finds it registered already. Events arrive through onOrderSingleChangeEvent on the main
        // thread.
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
     * 接收单条订单状态变更事件，只刷新当前item，避免全列表刷新。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderSingleChangeEvent(OrderSingleEvent event) {
        // done posts this event after confirming arrival, so that change comes back here as a
        // single-row refresh.
        fetchAndRefreshSingleItem(event.getTradeId());
    }

    @OnClick({R.id.ll_by_state, R.id.ll_by_time})
    public void onClick(View view) {
        // Both branches highlight the tapped header and grey out the other before touching any
        // popup; a second tap while a popup is open only closes it and keeps the highlight.
        switch (view.getId()) {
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
        // The empty view shows whenever the adapter has no rows, for example after a filter that
        // matches nothing.
        mRecyclerViewOrder.setEmptyView(tvEmptyView);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down reloads page 1 with the current filters, replacing everything loaded so far.
        httpList(true, status, start_time, end_time);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more asks for the next page with the same filters, so pages stay consistent while
        // the filters are unchanged.
        httpList(false, status, start_time, end_time);
    }

    /**
     * 列表
     */
    private void httpList(boolean isInit, String status, String start_time, String end_time) {
        // The check returns before page_no changes, so a load-more after going offline still asks
        // for the next page. The pull that asked is ended.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getActivity(), "你的网络连接不给力,请连接后重试");
            finishPull(isInit);
            return;
        }
        // Example: after page 3 a load-more sends page=4, while a refresh or a filter change sends
        // page=1.
        if (isInit) {
            page_no = 1;
        } else {
            page_no = page_no + 1;
        }
        HttpParams params = new HttpParams();
        params.put("page", page_no + "");
        // status "" sends no filter; "2" sends status=2.
        if (!status.equals("")) {
            params.put("status", status);
        }
        // A half-chosen range, such as a start with no end, sends neither date.
        if (!start_time.equals("") && !end_time.equals("")) {
            params.put("start_date", start_time);
            params.put("end_date", end_time);
        }

        // Shown for every list request, refreshes and load-more alike, and passed to the request
        // call.
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.TRADE_LIST_PURCHASE, this, params, getActivity(), loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    MyOrderListBean bean = gson.fromJson(s, MyOrderListBean.class);
                    List<MyOrderListBean.ResponseBean.TradeListBean.DataBean> data = bean.getResponse().getTrade_list().getData();
                    // The totals are updated only when the reply carries them; otherwise the
                    // previous text stays.
                    if (bean.getResponse().getTotal_count() != null) {
                        tvTotalCount.setText("订单总数: " + bean.getResponse().getTotal_count());
                    }
                    if (bean.getResponse().getTotal_price() != null) {
                        tvTotalPrice.setText("金额: " + bean.getResponse().getTotal_price());
                    }


                    // A refresh replaces both lists and a load-more appends to both, keeping
                    // positions aligned for onItemClick.
                    if (isInit) {
                        mRefreshLayout.finishRefresh(true);
                        mydistributionList.clear();
                        mydistributionList.addAll(data);
                        myOrderListAdapter.setList(data);
                    } else {
                        mydistributionList.addAll(data);
                        myOrderListAdapter.addData(data);
                        // An empty page marks the end, so the footer shows no more data; a
                        // non-empty page closes the footer after a 500 ms delay.
                        if (data.size() == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore(500);
                        }
                    }
                    // Redraws the whole list after setList or addData.
                    myOrderListAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply without its list ends the pull, and a failed page is asked again.
                    if (!isInit) {
                        // Example: page 4 fails to parse, page_no goes back to 3, so the next
                        // load-more asks for page 4 again.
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
        // Passing false reports the pull as failed, and the rows already shown stay as they were.
        if (isInit) {
            mRefreshLayout.finishRefresh(false);
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 仅根据 trade_id 重新请求并更新该 item。
     */
    private void fetchAndRefreshSingleItem(String tradeId) {
        // An event without an id does nothing.
        if (TextUtils.isEmpty(tradeId)) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getActivity(), "你的网络连接不给力,请连接后重试");
            return;
        }

        HttpParams params = new HttpParams();
        // This request sends the id under the key order_id, while the other requests here send it
        // as trade_id.
        params.put("order_id", tradeId);

        // No loading dialog is passed, so the single-row refresh runs without a blocking dialog.
        OkGoUtils.OkGoPost(HttpInterface.ORDER_LIST_PURCHASE, this, params, getActivity(), null, new NetCallBack() {
            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // The reply's "response" object is read as one order row of the same type as
                    // the list rows, so it can replace one in place.
                    JSONObject rootObj = new JSONObject(s);
                    if (!rootObj.has("response") || rootObj.isNull("response")) {
                        return;
                    }

                    JSONObject responseObj = rootObj.getJSONObject("response");
                    MyOrderListBean.ResponseBean.TradeListBean.DataBean singleBean =
                            gson.fromJson(responseObj.toString(), MyOrderListBean.ResponseBean.TradeListBean.DataBean.class);

                    if (singleBean == null) {
                        return;
                    }

                    // A row that is not among the pages loaded so far is not found, and then
                    // nothing changes.
                    int idx = findPositionByTradeId(tradeId);
                    if (idx != -1) {
                        // Both lists are replaced at the same index so they stay aligned; setData
                        // updates that one row instead of redrawing the whole list.
                        mydistributionList.set(idx, singleBean);
                        myOrderListAdapter.setData(idx, singleBean);
                    }
                } catch (Exception e) {
                    // Any parse error is only logged and leaves the old row in place.
                    LogUtils.e("单条订单刷新失败", e);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), PurchaseOrderDetailActivity.class);
        // The position comes from the adapter and indexes mydistributionList, which works because
        // the two lists are kept in the same order.
        intent.putExtra("trade_id", "" + mydistributionList.get(position).getTrade_id());
        startActivity(intent);
    }

    @Override
    public void onOperationsListener(String type, MyOrderListBean.ResponseBean.TradeListBean.DataBean data, int position) {
        // type is the key passed for the tapped button; a key matching none of these branches does
        // nothing.
        if (type.equals("process")) {
            process(data);
        } else if (type.equals("cancel")) {
            cancel(data, position);
        } else if (type.equals("done")) {
            // Arrival is confirmed only after the user accepts this dialog, whose OK button calls
            // done.
            okCancelDialog = new OkCancelDialog(getActivity(), "", R.style.ShareDialog, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    done(data);
                }
            }, "是否确认到货?");
            okCancelDialog.show();
        } else if (type.equals("send")) {
            send(data);
        } else if (type.equals("verify_photo_submit")) {
            Intent intent = new Intent(getActivity(), OrderPhotoCheckActivity.class);
            intent.putExtra("trade_id", "" + data.getTrade_id());
            startActivity(intent);
        } else if (type.equals("verify_photo_list")) {
            Intent intent = new Intent(getActivity(), OrderPhotoDetailActivity.class);
            intent.putExtra("trade_id", "" + data.getTrade_id());
            startActivity(intent);
        } else if (type.equals("review_list")) {
            Intent intent = new Intent(getActivity(), OrderEvaluateActivity.class);
            // Same screen as review_submit; the reviews extra is "1" here and "0" there, telling
            // the two uses apart.
            intent.putExtra("reviews", "1");
            intent.putExtra("trade_id", "" + data.getTrade_id());
            getActivity().startActivity(intent);
        } else if (type.equals("review_submit")) {
            Intent intent = new Intent(getActivity(), OrderEvaluateActivity.class);
            intent.putExtra("trade_id", "" + data.getTrade_id());
            intent.putExtra("reviews", "0");
            startActivity(intent);
        } else if (type.equals("purchase_again")) {
            // 根据当前用户的类型和分组决定再次进货的方式
            if (SPUtils.getValue(getActivity(), "type").equals("0") && SPUtils.getValue(getActivity(), "gid").equals("19")) {
                Intent intent = new Intent(getActivity(), SingleMainActivity.class);
                //发送trade_id
                EventBus.getDefault().post(new PurchaseAgainEvent("" + data.getTrade_id()));
                //发送purchase_category，用于定位相应的商品分类
                EventBus.getDefault().post(new GoodsGuideEvent(mydistributionList.get(position).getPurchase_category()));
                getActivity().startActivity(intent);
            }
            if (SPUtils.getValue(getActivity(), "type").equals("2") && SPUtils.getValue(getActivity(), "gid").equals("17")) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                EventBus.getDefault().post(new PurchaseAgainEvent("" + data.getTrade_id()));
                //发送purchase_category，用于定位相应的商品分类
                EventBus.getDefault().post(new GoodsGuideEvent(mydistributionList.get(position).getPurchase_category()));
                getActivity().startActivity(intent);
            }
            if (SPUtils.getValue(getActivity(), "type").equals("1") && SPUtils.getValue(getActivity(), "gid").equals("19")) {
                //先请求订单商品列表获取 plat_id，回复到达后再打开采购页
                httpPurchaseAgain("" + data.getTrade_id(), () -> {
                    // A plat_id of 0 opens nothing.
                    if (platId != 0) {
                        Intent intent = new Intent(getActivity(), PurchaseActivity.class);
                        intent.putExtra("trade_id", "" + data.getTrade_id());
                        intent.putExtra("location", "1");
                        //增加一个参数 sub_store_id 表示当前的 进货方 platId
                        intent.putExtra("sub_store_id", String.valueOf(platId));
                        intent.putExtra("purchase_category", mydistributionList.get(position).getPurchase_category());
                        getActivity().startActivity(intent);
                    }
                });
            }
        }
    }

    private void process(MyOrderListBean.ResponseBean.TradeListBean.DataBean data) {
    }

    private void cancel(MyOrderListBean.ResponseBean.TradeListBean.DataBean data, int position) {
        Intent intent = new Intent(getActivity(), RevokeOrderActivity.class);
        intent.putExtra("trade_id", "" + data.getTrade_id());
        startActivity(intent);
    }

    /**
     * Runs from the dialog's OK button; when offline it shows a toast and sends nothing.
     */
    private void done(MyOrderListBean.ResponseBean.TradeListBean.DataBean data) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getActivity(), "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("trade_id", data.getTrade_id());
        OkGoUtils.OkGoPost(HttpInterface.TRADE_OPERATION_DONE, this, params, getActivity(), new NetCallBack() {
            @Override
            public void onSuccess(String s) {
                //刷新当前项
                okCancelDialog.dismiss();
                ToastUtils.showShortToast(getActivity(), "确认到货成功");
                // Posting the event, rather than calling fetchAndRefreshSingleItem directly,
                // reaches every registered subscriber, and this fragment receives it as well.
                EventBus.getDefault().post(new OrderSingleEvent(String.valueOf(data.getTrade_id())));
            }
        });
    }

    private void send(MyOrderListBean.ResponseBean.TradeListBean.DataBean data) {
    }

    private void httpPurchaseAgain(String trade_id, Runnable onPlatId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getActivity(), "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("trade_id", trade_id);

        // Reuses the loadingDialog created in initView for this request.
        OkGoUtils.OkGoPost(HttpInterface.TRADE_GOODS_LIST, this, params, getActivity(), loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    // Only plat_id is read from this reply.
                    PurchaseAgainBean bean = gson.fromJson(s, PurchaseAgainBean.class);
                    if (bean.getResponse() != null) {
                        // A null response leaves platId unchanged and runs nothing.
                        platId = bean.getResponse().getPlat_id();
                        onPlatId.run();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void showPopByState() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_order_bystate, null);
        // A new popup is built on every open, so its views keep no earlier selection; the header
        // texts and the filter fields hold the state instead.
        popupWindow = new PopupWindow(getActivity().findViewById(R.id.mainlayout), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);//该值默认为false，为了防止争夺焦点失败，设置为true
        popupWindow.setOutsideTouchable(true);//点击外部可关闭pop
        //由于PopupWindow的特性（位于所有Window之上，事件传递顺序大于Activity），
        // back事件会先被它处理，所以点击back会先消失掉pop，
        // 所以需要在焦点消失的时候，将PopupWindow消除
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        LinearLayout ll_all_bystate = popupView.findViewById(R.id.ll_all_bystate);
        LinearLayout ll_wait_ship = popupView.findViewById(R.id.ll_wait_ship);
        LinearLayout ll_distribution_ing = popupView.findViewById(R.id.ll_distribution_ing);
        LinearLayout ll_arrived = popupView.findViewById(R.id.ll_arrived);

        View view_bg = popupView.findViewById(R.id.view_bg);
        // Alpha 100 out of 255 makes the backdrop about 39% opaque, dimming the list under the
        // menu.
        view_bg.getBackground().setAlpha(100);

        ll_all_bystate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" clears only the state filter, and the date range stays in force. Each
                // option reloads page 1 and then updates the header.
                status = "";
                httpList(true, status, start_time, end_time);
                tvByState.setTextColor(Color.parseColor("#808080"));
                tvByState.setText("按状态");
                ivByState.setImageResource(R.mipmap.gray_down_icon);
                popupWindow.dismiss();
            }
        });

        ll_wait_ship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state codes "1", "2" and "3" go unchanged into the status parameter of
                // httpList.
                status = "1";
                httpList(true, status, start_time, end_time);
                tvByState.setTextColor(Color.RED);
                tvByState.setText("待发货");
                ivByState.setImageResource(R.mipmap.red_arrow);
                popupWindow.dismiss();
            }
        });

        ll_distribution_ing.setOnClickListener(new View.OnClickListener() {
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

        ll_arrived.setOnClickListener(new View.OnClickListener() {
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

        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Anchored under viewTop, so the menu drops down below the filter bar.
        popupWindow.showAsDropDown(viewTop);
    }

    private void showPopBytime() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_order_bytime_timepicker, null);
        popupWindow = new PopupWindow(getActivity().findViewById(R.id.mainlayout), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);//该值默认为false，为了防止争夺焦点失败，设置为true
        popupWindow.setOutsideTouchable(true);//点击外部可关闭pop
        //由于PopupWindow的特性（位于所有Window之上，事件传递顺序大于Activity），
        // back事件会先被它处理，所以点击back会先消失掉pop，
        // 所以需要在焦点消失的时候，将PopupWindow消除
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView mTvStartTime = popupView.findViewById(R.id.order_tv_start_time);
        TextView mTvEndTime = popupView.findViewById(R.id.order_tv_end_time);
        TextView tv_reset_time = popupView.findViewById(R.id.tv_reset_time);

        View view_bg = popupView.findViewById(R.id.view_bg);
        view_bg.getBackground().setAlpha(100);

        tv_reset_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears both strings and both dates, so no date filter is sent and the next
                // picked end is checked against no start.
                start_time = "";
                end_time = "";
                startDate = endDate = null;
                httpList(true, status, start_time, end_time);
                tvByTime.setTextColor(Color.parseColor("#808080"));
                tvByTime.setText("按时间");
                ivByTime.setImageResource(R.mipmap.gray_down_icon);
                popupWindow.dismiss();
            }
        });

        mTvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is shown and the popup is dismissed at once, so the label set in the
                // callback lands on a popup that is no longer shown; the labels are rebuilt from
                // start_time and end_time each time this popup is built.
                TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // start_time is kept unless the range is invalid. A request is made only
                        // when an end date exists and the start is strictly earlier, so picking
                        // the same day for both ends is rejected.
                        startDate = date;
                        start_time = DateUtils.dateToString(date, "yyyy-MM-dd");
                        if (endDate != null) {
                            // Example: with the end on day 10, a start on day 3 reloads the list,
                            // while a start on day 10 or day 12 is refused and cleared. The list
                            // then keeps its previous filter, because httpList is not called.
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
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .build();
                pvTime.show(); //弹出时间选择器

                popupWindow.dismiss();
            }
        });
        // The label is taken from the stored string, because each popup starts with fresh views.
        if (start_time.equals("")) {
            mTvStartTime.setText("选择开始时间");
        } else {
            mTvStartTime.setText(start_time);
        }

        mTvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        endDate = date;
                        end_time = DateUtils.dateToString(date, "yyyy-MM-dd");
                        // With no start chosen, the end is stored without a request, and the list
                        // reloads only once a valid start is picked.
                        if (startDate != null) {
                            // after() is strict, so an end date equal to the start date is
                            // rejected, and a rejected end is not kept.
                            if (endDate.after(startDate)) {
                                httpList(true, status, start_time, end_time);
                                mTvEndTime.setText(end_time);
                            } else {
                                ToastUtils.showShortToast(getActivity(), "请重新选择时间段");
                                // Only this branch resets its label, to a string resource; the
                                // start branch leaves its label unchanged when it refuses a date.
                                mTvEndTime.setText(getResources().getString(R.string.end_time_tip));
                                endDate = null;
                                end_time = "";
                            }
                        }

                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .build();
                pvTime.show(); //弹出时间选择器

                popupWindow.dismiss();
            }
        });

        if (end_time.equals("")) {
            mTvEndTime.setText("选择结束时间");
        } else {
            mTvEndTime.setText(end_time);
        }


        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAsDropDown(viewTop);
    }

    /**
     * 根据 trade_id 在本地列表中查找项位置。
     */
    private int findPositionByTradeId(String tradeId) {
        if (mydistributionList == null || TextUtils.isEmpty(tradeId)) {
            return -1;
        }

        // Returns the first row whose id, as text, equals tradeId, or -1 for an empty id or when
        // no row matches.
        for (int i = 0; i < mydistributionList.size(); i++) {
            MyOrderListBean.ResponseBean.TradeListBean.DataBean item = mydistributionList.get(i);
            // String.valueOf turns the id into text, so a numeric id such as 42 matches the string
            // "42" carried by the event.
            if (item != null && TextUtils.equals(String.valueOf(item.getTrade_id()), tradeId)) {
                return i;
            }
        }

        return -1;
    }

}
