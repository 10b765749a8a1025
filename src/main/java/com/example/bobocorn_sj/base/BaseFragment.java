/*
 * Gives fragments a fixed creation order. The layout from getLayoutResource is inflated without
 * being attached, ButterKnife binds the subclass's fields to it, and initView runs before the view
 * is returned. onLazyLoad fires on the first onResume only, tracked by lazyLoaded. onDestroyView
 * dismisses a loadingDialog that is still shown and then unbinds.
 */
package com.example.bobocorn_sj.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.bobocorn_sj.widget.dialog.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of fragments: inflates the layout, binds ButterKnife, then initView; onLazyLoad runs once,
 * the first time the fragment shows.
 */
public abstract class BaseFragment extends Fragment {
    protected LoadingDialog loadingDialog;
    private Unbinder unbinder;
    /**
     * Never reset, so it stays true for the fragment instance's life; a view rebuilt after
     * onDestroyView does not call onLazyLoad again.
     */
    private boolean lazyLoaded;

    protected abstract int getLayoutResource();

    protected abstract void initView();

    protected abstract void onLazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        if (unbinder != null) unbinder.unbind();
    }
}
