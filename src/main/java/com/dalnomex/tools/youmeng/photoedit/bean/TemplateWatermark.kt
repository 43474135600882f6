/*
 * A plain holder. timeFormat and attributes may be null, and only an Attribute's value can be
 * reassigned.
 */
package com.dalnomex.tools.youmeng.photoedit.bean

/** A watermark template: its id, its scale in percent, its time format and the named values it shows. */
class TemplateWatermark(
    val id: Int,
    val scale: Int,
    val timeFormat: TimeFormat?,
    val attributes: List<Attribute>?
) {
    class Attribute(val name: String, var value: String)
}
