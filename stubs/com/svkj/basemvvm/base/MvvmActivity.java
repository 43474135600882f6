/*
 * Stand-in for the base MVVM library com.svkj.basemvvm (not served by any registry):
 * an activity that inflates its data-binding layout, creates its view model, binds it to the
 * layout's variable and then runs the screen's hooks.
 */
package com.svkj.basemvvm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public abstract class MvvmActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    public V mViewDataBinding;
    public VM mViewModel;

    public abstract int getLayoutId();

    public abstract BaseViewModel createViewModel();

    public abstract void initView();

    public void initData() {
    }

    public void initListener() {
    }

    /** The layout variable that receives the view model (the BR id). */
    public int getBindingVariable() {
        return BaseBindingIds.VIEW_MODEL;
    }

    /** Status-bar style: 3 and 6 draw dark text on a light bar. */
    public int getPageStyle() {
        return 0;
    }

    public boolean isFullScreen() {
        return false;
    }

    /** The screen's interstitial ad, shown once the screen is set up. */
    public void showInterstitialAd() {
    }

    public V getBinding() {
        return mViewDataBinding;
    }

    public Context getContext() {
        return this;
    }

    public <T extends ViewModel> T provideViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(modelClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mViewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        mViewModel = (VM) createViewModel();
        mViewDataBinding.setVariable(getBindingVariable(), mViewModel);
        mViewDataBinding.setLifecycleOwner(this);
        if (getPageStyle() == 3 || getPageStyle() == 6) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
        initData();
        initListener();
        showInterstitialAd();
    }
}
