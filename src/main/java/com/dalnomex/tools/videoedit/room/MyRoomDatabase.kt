/*
 * Defines the Room database over the photo, video and audio entities. getDatabase builds one
 * instance lazily for the whole process and hands it out, and callers take the DAOs from it.
 */
package com.dalnomex.tools.videoedit.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.dao.AudioDao
import app.db.dao.PhotoDao
import app.db.dao.VideoDao
import app.db.entity.AudioEntity
import app.db.entity.PhotoEntity
import app.db.entity.VideoEntity
import app.common.util.AppUtils

@Database(
    entities = [PhotoEntity::class, VideoEntity::class, AudioEntity::class],
    version = 1,
    exportSchema = false
)
abstract class MyRoomDatabase : RoomDatabase() {

    abstract fun getPhotoDao(): PhotoDao

    abstract fun getVideoDao(): VideoDao

    abstract fun getMusicDao(): AudioDao

    companion object DatabaseProvider {
        /**
         * Volatile makes a finished instance visible to every thread, so the lock-free check below
         * can return it.
         */
        @Volatile
        var INSTANCE: MyRoomDatabase? = null
        fun getDatabase(): MyRoomDatabase {
            if (null != INSTANCE) {
                return INSTANCE!!
            }
            synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    AppUtils.getAppContext(),
                    MyRoomDatabase::class.java,
                    "store_database"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                return instance
            }
        }
    }

}
