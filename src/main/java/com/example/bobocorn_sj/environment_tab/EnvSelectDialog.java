/*
 * Shows a dialog that lists every AppEnv, marks the entry whose server URL equals the saved
 * "server" preference, and lets the user switch to another entry. Choosing a different entry saves
 * its server and cinema URLs under "server" and "servers", clears OkGo's connection pool and HTTP
 * cache on a background thread, dismisses the dialog and runs the caller's callback.
 * EnvSwitchInterceptor and EnvUtils read the same two keys, so later requests follow the choice.
 */
package com.example.bobocorn_sj.environment_tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.AppEnv;
import com.lzy.okgo.OkGo;

import okhttp3.OkHttpClient;

public class EnvSelectDialog {

    public static void show(Context context, Runnable onEnvChangedListener) {
        // With a null context the method returns without showing anything, and the callback never
        // runs.
        if (context == null) return;

        final AppEnv[] list = AppEnv.values();
        // Read once when the dialog opens. The marked entry does not change while the dialog is
        // open.
        final String curUrl = SP.getPublic().getString("server", AppEnv.getDefault().getServerUrl());

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_env_select, null);
        RecyclerView rvList = view.findViewById(R.id.rv_env_list);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);

        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();

        // 窗口背景设为透明
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // 设置 RecyclerView 和分割线
        rvList.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_env_list));
        rvList.addItemDecoration(divider);

        // The lambda runs on the click, and only for an entry that is not current, because the
        // adapter stops clicks on the current one.
        EnvAdapter adapter = new EnvAdapter(list, curUrl, env -> {
            if (env == null) return;

            // Both keys are written before the eviction and the callback, so code run by
            // onEnvChangedListener already sees the new URLs.
            SP.getPublic().put("server", env.getServerUrl());
            SP.getPublic().put("servers", env.getCinemaUrl());

            // 异步处理连接池清理
            new Thread(() -> {
                // Pooled connections to the old hosts are closed and cached responses are removed.
                // Any exception is ignored, because the new preferences are already saved.
                try {
                    OkHttpClient client = OkGo.getInstance().getOkHttpClient();
                    if (client != null) {
                        client.connectionPool().evictAll();
                        if (client.cache() != null) client.cache().evictAll();
                    }
                } catch (Exception e) { }
            }).start();

            // The dialog is dismissed before the callback runs, so the callback can start another
            // screen or dialog without this one left open.
            dialog.dismiss();
            if (onEnvChangedListener != null) onEnvChangedListener.run();
        });

        rvList.setAdapter(adapter);

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    private static class EnvAdapter extends RecyclerView.Adapter<EnvAdapter.ViewHolder> {

        private final AppEnv[] envs;
        private final String currentServerUrl;
        private final OnItemClickListener listener;

        interface OnItemClickListener {
            void onItemClick(AppEnv env);
        }

        public EnvAdapter(AppEnv[] envs, String currentServerUrl, OnItemClickListener listener) {
            this.envs = envs;
            this.currentServerUrl = currentServerUrl;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_env_select, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AppEnv env = envs[position];

            holder.tvName.setText(env.getName());
            String urlsInfo = "Server: " + env.getServerUrl() + "\nCinema: " + env.getCinemaUrl();
            holder.tvUrls.setText(urlsInfo);

            // The current entry is found by server URL alone. An entry whose server URL is null is
            // never marked current.
            boolean isCurrent = (env.getServerUrl() != null && env.getServerUrl().equals(currentServerUrl));

            if (isCurrent) {
                // 选中状态：高亮显示
                holder.tvName.setTextColor(Color.parseColor("#342049")); // 主题色
                holder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                // 未选中状态
                holder.ivCheck.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(v -> {
                // isCurrent is captured at bind time. Clicking the current entry only shows a
                // toast and never calls the listener.
                if (isCurrent) {
                    ToastUtils.showShort("当前已是【" + env.getName() + "】");
                    return;
                }
                if (listener != null) listener.onItemClick(env);
            });
        }

        @Override
        public int getItemCount() {
            // A null array gives an empty list.
            return envs == null ? 0 : envs.length;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvUrls;
            ImageView ivCheck;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.item_tv_name);
                tvUrls = itemView.findViewById(R.id.item_tv_urls);
                ivCheck = itemView.findViewById(R.id.item_iv_check);
            }
        }
    }
}
