package com.taltelin.smcqdybfq.bean

/** An EventBus event: a click, and whether it came from an ad. */
class EB_ClickEvent(var clickEvent: Boolean, var clickFromAdd: Boolean)
