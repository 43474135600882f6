/*
 * Wires a data-binding screen to its view model in onCreate, in a fixed order. The layout becomes
 * the content view, createViewModel supplies the model, the model is set on the layout's variable
 * and the activity becomes lifecycle owner. Only then do initView, initData and initListener run,
 * so every hook finds the binding and the view model ready. One non-cancelable progress dialog
 * serves showLoading and dismissLoading.
 */
package com.dalnomex.tools.videoedit.mvvm.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.svkj.basemvvm.base.BaseViewModel;

/**
 * Base of the video tools: inflates the screen's binding layout, binds the view model to the
 * layout's variable, runs the screen's hooks and shows a loading dialog while a job runs.
 */
public abstract class MvvmActivity2<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    private V viewDataBinding;
    private VM viewModel;
    private Dialog loadingDialog;

    public abstract int getLayoutId();

    /** The layout variable that receives the view model (the BR id). */
    public abstract int getBindingVariable();

    public abstract BaseViewModel createViewModel();

    public abstract void initView();

    public void initData() {
    }

    public void initListener() {
    }

    public V getViewDataBinding() {
        return viewDataBinding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Scoped to this activity with the application factory, so one class yields the same instance
     * for the activity's lifetime, configuration changes included.
     */
    public <T extends ViewModel> T provideViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(modelClass);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            // Built on first use and reused by later calls.
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // The cast is unchecked under erasure, so a model of the wrong type fails only where it is
        // used as VM.
        viewModel = (VM) createViewModel();
        // The result of setVariable is ignored: an id the layout doesn't declare leaves the model
        // unbound without any error.
        viewDataBinding.setVariable(getBindingVariable(), viewModel);
        viewDataBinding.setLifecycleOwner(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the window goes away avoids a leaked-window error.
        dismissLoading();
        super.onDestroy();
    }
}
