package com.dalnomex.tools.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The compass face that CompassLocationListener keeps. */
class CompassView(context: Context, attrs: AttributeSet?) : View(context, attrs)
