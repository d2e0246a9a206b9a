/*
 * Room database declaration for the single conversations table at schema version 5, plus four step
 * migrations that bring older databases from 1 up to 5. Each migration only adds columns, so
 * existing rows keep their data. With exportSchema off, no schema file is written. instance is a
 * volatile, nullable holder for a shared database object.
 */
package com.valdano.app.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Raising version needs a new Migration from 5 on the builder and matching changes to the table
 * definition in ValdanoDatabase_Impl; without a migration path Room cannot open an old file unless
 * destructive fallback is enabled.
 */
@Database(entities = [ConversationEntity::class], version = 5, exportSchema = false)
abstract class ValdanoDatabase : RoomDatabase() {
    abstract fun conversationDao(): ConversationDao

    companion object {
        @Volatile
        var instance: ValdanoDatabase? = null

        /** The other user's phone, the job's salary and the resume id. */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `conversations` ADD COLUMN `otherUserPhone` TEXT")
                db.execSQL("ALTER TABLE `conversations` ADD COLUMN `jobSalary` TEXT")
                // Nullable columns, so existing rows read back null here, matching the nullable
                // entity fields.
                db.execSQL("ALTER TABLE `conversations` ADD COLUMN `resumeId` INTEGER")
            }
        }

        /** Who started the conversation, how far it went and when it began. */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `conversations` ADD COLUMN `createdByUserId` INTEGER")
                db.execSQL("ALTER TABLE `conversations` ADD COLUMN `messageCount` INTEGER")
                // Boolean? is stored as a nullable INTEGER.
                db.execSQL("ALTER TABLE `conversations` ADD COLUMN `hasExchange` INTEGER")
                db.execSQL("ALTER TABLE `conversations` ADD COLUMN `initiatorRole` TEXT")
                db.execSQL("ALTER TABLE `conversations` ADD COLUMN `createdByRole` TEXT")
                db.execSQL("ALTER TABLE `conversations` ADD COLUMN `createdAt` TEXT")
            }
        }

        /** The other user's deleted and seeker-VIP flags. */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite requires a DEFAULT when ALTER TABLE adds a NOT NULL column; rows carried
                // over from version 3 read as false.
                db.execSQL("ALTER TABLE `conversations` ADD COLUMN `otherUserDeleted` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE `conversations` ADD COLUMN `otherUserSeekerVip` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /** The chat-only unread count and the pending-application flag. */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `conversations` ADD COLUMN `chatUnreadCount` INTEGER")
                // The same rule applies: the non-null Boolean gets DEFAULT 0, so existing rows
                // become not pending.
                db.execSQL("ALTER TABLE `conversations` ADD COLUMN `applicationPending` INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
