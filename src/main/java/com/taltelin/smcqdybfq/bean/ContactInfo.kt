/*
 * Immutable record of an id, a Long contact value and a package name, with data-class equality.
 */
package com.taltelin.smcqdybfq.bean

data class ContactInfo(val id:Int,val contactInfo:Long,val packageName:String)
