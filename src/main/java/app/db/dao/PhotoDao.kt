/*
 * Room access to photo_entity rows: getAll emits the whole table newest-first by time and re-emits
 * when it changes; insert adds one row.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.db.entity.PhotoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PhotoDao {
    @Query("SELECT * FROM photo_entity ORDER BY time DESC")
    fun getAll(): Flow<List<PhotoEntity>>
    @Insert
    fun insert(photoEntity: PhotoEntity)
}
