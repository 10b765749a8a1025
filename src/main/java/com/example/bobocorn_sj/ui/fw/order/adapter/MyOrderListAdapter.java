/*
 * Binds each purchase order to an item_my_order row and builds one button for each operation
 * string the order carries. Button labels come from the static name table, and an unknown
 * operation falls back to its raw string. Every click goes through the single OperationsListener,
 * which receives the operation, the row's current item and its position. The caller decides what
 * each operation does.
 */
package com.example.bobocorn_sj.ui.fw.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.ui.fw.order.bean.MyOrderListBean.ResponseBean.TradeListBean.DataBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 采购订单列表的行：订单信息和订单提供的每个操作按钮，点按钮把操作名、该行数据和位置交给监听
 */
public class MyOrderListAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    /**
     * Maps each operation string to its button label; it is filled once in the static block and
     * only read in convert.
     */
    private static final Map<String, String> OPERATION_NAMES = new HashMap<>();

    static {
        OPERATION_NAMES.put("process", "处理订单");
        OPERATION_NAMES.put("cancel", "取消订单");
        OPERATION_NAMES.put("done", "确认到货");
        OPERATION_NAMES.put("send", "发货");
        OPERATION_NAMES.put("verify_photo_submit", "上传验货图片");
        OPERATION_NAMES.put("verify_photo_list", "验货图片");
        OPERATION_NAMES.put("review_list", "查看评价");
        OPERATION_NAMES.put("review_submit", "评价");
        OPERATION_NAMES.put("purchase_again", "再次采购");
    }

    private final Context context;
    private OperationsListener operationsListener;

    public interface OperationsListener {
        void onOperationsListener(String operation, DataBean data, int position);
    }

    public MyOrderListAdapter(Context context) {
        super(R.layout.item_my_order);
        this.context = context;
    }

    public void setOnOperationsListener(OperationsListener listener) {
        operationsListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DataBean item) {
        holder.setText(R.id.tv_trade_no, "订单号: " + item.getTrade_no())
                .setText(R.id.tv_status, item.getStatus_name())
                .setText(R.id.tv_price, "¥" + item.getTotal_price())
                .setText(R.id.tv_time, item.getCreated_at());
        LinearLayout operations = holder.getView(R.id.ll_operations);
        // Rows are recycled, so the buttons left from the order previously bound here must go
        // before this order's are added; otherwise buttons pile up.
        operations.removeAllViews();
        // A null operations list leaves the row with no buttons, while an empty list simply adds
        // none.
        if (item.getOperations() == null) return;
        for (String operation : item.getOperations()) {
            TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.item_order_operation, operations, false);
            // An operation missing from the table shows its raw name as the label.
            button.setText(OPERATION_NAMES.containsKey(operation) ? OPERATION_NAMES.get(operation) : operation);
            button.setOnClickListener(v -> {
                // The position is read when the button is clicked, not captured at bind time, so
                // inserts or removals above the row cannot hand the listener the wrong item. A
                // value of -1 (RecyclerView.NO_POSITION) means the row is no longer bound, and the
                // click is dropped.
                int position = holder.getBindingAdapterPosition();
                if (operationsListener != null && position != -1) {
                    operationsListener.onOperationsListener(operation, getItem(position), position);
                }
            });
            operations.addView(button);
        }
    }
}
