package com.dalnomex.tools.youmeng.photoedit.bean

/** How a watermark writes the time. */
class TimeFormat(val pattern: String)
