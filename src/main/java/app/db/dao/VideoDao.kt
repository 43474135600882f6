/*
 * Room access to video_entity rows: getAll emits the whole table newest-first by time and re-emits
 * when it changes; insert adds one row.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.db.entity.VideoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface VideoDao {
    @Query("SELECT * FROM video_entity ORDER BY time DESC")
    fun getAll(): Flow<List<VideoEntity>>
    @Insert
    fun insert(videoEntity: VideoEntity)
}
