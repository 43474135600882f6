/*
 * Room access to audio_entity rows: getAll emits the whole table newest-first by time and re-emits
 * when it changes; insert adds one row.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.db.entity.AudioEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AudioDao {
    @Query("SELECT * FROM audio_entity ORDER BY time DESC")
    fun getAll(): Flow<List<AudioEntity>>
    @Insert
    fun insert(audioEntity: AudioEntity)
}
