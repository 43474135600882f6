/*
 * Lets the user draw a gesture pattern, either to set PasswordHolder.password or to check a
 * pattern against it. initView picks a chain of steps from the isSetPass extra, and each step
 * stores in callback the action to run next. The lockView listener runs that action when a drawn
 * pattern passes the current step. Setting a pattern takes two matching draws, counted by step.
 * Without isSetPass, a correct pattern runs the pendingCallback that start stored and then closes
 * the screen.
 */
package com.taltelin.smcqdybfq.ui

import android.content.Context
import android.content.Intent
import android.view.View

import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.ActivitySetPasswordBinding
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity

import app.media.mapping.PasswordHolder
import app.ui.PasswordCompleteAction
import app.ui.SetPasswordInvoker

import util.ToastUtils

/**
 * Gesture password screen. An empty PasswordHolder.password means no password is stored yet.
 */
class SetPasswordActivity : MvvmActivity<ActivitySetPasswordBinding, BaseViewModel>() {
    var isSetPass: Boolean = false
    /**
     * Action for the current step. showSetPasswordStep and showVerifyStep replace it, and the
     * lockView listener invokes it after a successful draw.
     */
    var callback: () -> Unit = {}

    /**
     * Holds the first draw until the confirmation draw is compared with it.
     */
    var firstPassword: String = ""
    /**
     * 0 waits for the first draw, 1 waits for the confirmation, and 2 means both draws matched.
     * The labels in showSetPasswordStep follow this value.
     */
    var step = 0
    /** True while the screen asks for the stored password, false while a new one is drawn. */
    var isVerifyStep = false
    override fun initView() {
        isSetPass = intent.getBooleanExtra("isSetPass", false)
        if (isSetPass) {
            if (PasswordHolder.password.isEmpty()) {
                // With no stored pattern, the first successful draw sets step to 1 and re-enters
                // showSetPasswordStep, which shows the confirm label. A matching second draw then
                // runs PasswordCompleteAction.
                showSetPasswordStep {
                    showSetPasswordStep(PasswordCompleteAction(this))
                }
            } else {
                // With a stored pattern, the user must verify first. The set step then starts with
                // step still 0, so the first valid new draw runs SetPasswordInvoker.
                showVerifyStep {

                    showSetPasswordStep(SetPasswordInvoker(this))
                }

            }

        } else {
            showVerifyStep {
                // The callback is cleared after it runs because the companion object would
                // otherwise keep the lambda after this screen closes.
                pendingCallback?.invoke()
                pendingCallback = null
                finish()
            }
        }
        // The listener returns whether the pattern matched in the verify step and returns null in
        // the set steps.
        mViewDataBinding.lockView.callback = setCallback@{ nodes ->
            val password = nodes.joinToString("")
            // The verify step checks the pattern against the stored password; the set steps
            // record a new one.
            if (isVerifyStep) {
                val isCorrect = PasswordHolder.password == password
                if (!isCorrect) {
                    ToastUtils.showToast(this, "输入错误")
                } else {
                    callback()
                }
                isCorrect
            } else {
                // The length counts the characters of the joined node string. A shorter draw shows
                // a toast and leaves step unchanged.
                if (password.length < 4) {
                    ToastUtils.showToast(this, "至少4个点")
                    return@setCallback null
                }
                if (step == 0) {
                    firstPassword = password
                    step = 1
                    callback()
                } else if (step == 1) {
                    // A mismatched confirmation keeps step at 1 and keeps the first draw, so the
                    // user can simply draw again.
                    if (password == firstPassword) {
                        step = 2
                        callback()
                    } else {
                        ToastUtils.showToast(this, "输入错误")
                    }
                }
                null
            }

        }
    }


    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 3
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_password
    }

    override fun showInterstitialAd() {
    }

    fun showSetPasswordStep(function: () -> Unit) {
        callback = function
        isVerifyStep = false
        if (step == 0) {
            mViewDataBinding.tv1.text = "设置手势密码"
            mViewDataBinding.tv2.text = "绘制图案，连接至少4个点为新密码"
            mViewDataBinding.tv2.visibility = View.VISIBLE
        } else if (step == 1) {
            mViewDataBinding.tv1.text = "再次确认绘制图案密码"
            mViewDataBinding.tv2.visibility = View.INVISIBLE
        }
    }

    fun showVerifyStep(function: () -> Unit) {
        callback = function
        isVerifyStep = true
        mViewDataBinding.tv1.text = "请验证正确的手势密码"
        mViewDataBinding.tv2.visibility = View.INVISIBLE
    }

    companion object {
        /**
         * Kept in the companion object because the lambda is not put into the Intent. Each call to
         * start replaces it.
         */
        var pendingCallback: (() -> Unit)? = null
        fun start(context: Context, isSetPass: Boolean, callback: () -> Unit = {}) {
            pendingCallback = callback
            return context.startActivity(
                Intent(
                    context,
                    SetPasswordActivity::class.java
                )
                    .putExtra("isSetPass", isSetPass)
            )
        }
    }
}
