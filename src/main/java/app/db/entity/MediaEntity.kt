/*
 * Empty open base type that the audio, photo and video Room entities all extend.
 */
package app.db.entity

open class MediaEntity
