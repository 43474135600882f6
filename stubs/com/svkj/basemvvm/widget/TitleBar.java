/*
 * Stand-in for the title bar of the base MVVM library com.svkj.basemvvm (not served by any
 * registry): a back button that closes the screen and a centred title taken from android:text.
 * Screens reach both as the binding's titleBar.leftImg and titleBar.tvTitle.
 */
package com.svkj.basemvvm.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    public final TextView leftImg;
    public final TextView tvTitle;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        leftImg = new TextView(context);
        leftImg.setText("返回");
        leftImg.setGravity(Gravity.CENTER);
        leftImg.setPadding(40, 0, 40, 0);
        leftImg.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
        addView(leftImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
