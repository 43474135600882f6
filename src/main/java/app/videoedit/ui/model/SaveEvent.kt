package app.videoedit.ui.model

/**
 * 保存事件
 */
class SaveEvent
