/*
 * Room row for one audio record holding a nullable time, name and path; a uid left at 0 is
 * generated on insert.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "audio_entity")
class AudioEntity (time:Long?,name: String?,path: String?) : MediaEntity() {
   @PrimaryKey(autoGenerate = true)
   var uid: Int = 0
   var time: Long? = time
   var name: String? =  name
   var path: String? =  path
}
