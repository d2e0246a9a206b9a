/*
 * Concrete RoomDatabase for ValdanoDatabase. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops, opens and validates the single conversations table at version 5, then
 * passes that callback to the configured SupportSQLiteOpenHelper factory. The invalidation tracker
 * watches only conversations, clearAllTables empties it inside a transaction, and the DAO is built
 * once, lazily. The hash written to room_master_table and the two hashes passed to RoomOpenHelper
 * must stay equal, and the column list must match the entity and the end state of the migrations,
 * or existing installs fail validation on open.
 */
package com.valdano.app.data.local.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** What Room 2.6.1's annotation processor generates for ValdanoDatabase (written by hand: no kapt/ksp here). */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ValdanoDatabase_Impl : ValdanoDatabase() {
    /**
     * Built on the first conversationDao call and reused afterwards for this database instance.
     */
    private val _conversationDao: Lazy<ConversationDao> = lazy { ConversationDao_Impl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The version given to Delegate must equal the @Database version.
        val openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Runs only for a fresh file; the column names, types and NOT NULL flags here are
                // what onValidateSchema checks, and a database migrated from version 1 has to end
                // up with the same columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`id` INTEGER NOT NULL, `otherUserId` INTEGER, `otherUserName` TEXT, `otherUserAvatar` TEXT, `otherUserPhone` TEXT, `otherUserRole` TEXT, `otherUserDeleted` INTEGER NOT NULL, `otherUserSeekerVip` INTEGER NOT NULL, `lastMessage` TEXT, `lastMessageTime` TEXT, `unreadCount` INTEGER, `jobId` INTEGER, `jobTitle` TEXT, `jobSalary` TEXT, `companyName` TEXT, `resumeId` INTEGER, `createdByUserId` INTEGER, `messageCount` INTEGER, `hasExchange` INTEGER, `initiatorRole` TEXT, `createdByRole` TEXT, `createdAt` TEXT, `chatUnreadCount` INTEGER, `applicationPending` INTEGER NOT NULL, `updatedAtLocal` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Records the identity hash so RoomOpenHelper can compare it on later opens; it
                // has to equal the two hash arguments passed below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9150d589072775b76cb9b0732b8f83f6')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `conversations`")
                // Tells registered RoomDatabase callbacks that a destructive migration dropped the
                // data.
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set before the invalidation tracker is initialised on it, and both
                // happen before user onOpen callbacks, so those callbacks can already query.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Drops any FTS content-sync triggers before migrations run.
                androidx.room.util.dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Expected columns keyed by name; in each TableInfo.Column the boolean is notNull
                // and the int is the primary-key position, so only id has position 1.
                val columns = HashMap<String, TableInfo.Column>(25)
                columns["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                columns["otherUserId"] = TableInfo.Column("otherUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["otherUserName"] = TableInfo.Column("otherUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["otherUserAvatar"] = TableInfo.Column("otherUserAvatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["otherUserPhone"] = TableInfo.Column("otherUserPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["otherUserRole"] = TableInfo.Column("otherUserRole", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["otherUserDeleted"] = TableInfo.Column("otherUserDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["otherUserSeekerVip"] = TableInfo.Column("otherUserSeekerVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["lastMessage"] = TableInfo.Column("lastMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["lastMessageTime"] = TableInfo.Column("lastMessageTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["unreadCount"] = TableInfo.Column("unreadCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["jobId"] = TableInfo.Column("jobId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["jobTitle"] = TableInfo.Column("jobTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["jobSalary"] = TableInfo.Column("jobSalary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["companyName"] = TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["resumeId"] = TableInfo.Column("resumeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["createdByUserId"] = TableInfo.Column("createdByUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["messageCount"] = TableInfo.Column("messageCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["hasExchange"] = TableInfo.Column("hasExchange", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["initiatorRole"] = TableInfo.Column("initiatorRole", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["createdByRole"] = TableInfo.Column("createdByRole", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["createdAt"] = TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["chatUnreadCount"] = TableInfo.Column("chatUnreadCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                // The expected default is null, so the DEFAULT 0 clause left by the migrations is
                // not required to match.
                columns["applicationPending"] = TableInfo.Column("applicationPending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["updatedAtLocal"] = TableInfo.Column("updatedAtLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                // Empty foreign-key and index sets: any index or foreign key found on the existing
                // table makes validation fail.
                val expected = TableInfo("conversations", columns, HashSet(0), HashSet(0))
                val existing = TableInfo.read(db, "conversations")
                // RoomOpenHelper turns a false result into an IllegalStateException that carries
                // this text, and the database does not open.
                return if (expected != existing) {
                    RoomOpenHelper.ValidationResult(false, "conversations(com.valdano.app.data.local.db.ConversationEntity).\n Expected:\n$expected\n Found:\n$existing")
                } else {
                    RoomOpenHelper.ValidationResult(true, null)
                }
            }
        }, "9150d589072775b76cb9b0732b8f83f6", "9150d589072775b76cb9b0732b8f83f6")
        // The file name comes from the builder config; a null name gives an in-memory database.
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(openCallback).build()
        // The helper factory also comes from the builder config, so a custom SQLite helper can be
        // supplied there.
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "conversations")

    override fun clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            db.execSQL("DELETE FROM `conversations`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs after the transaction ends so the WAL is flushed; VACUUM is skipped while an
            // outer transaction is still open, because SQLite rejects it there.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        hashMapOf(ConversationDao::class.java to ConversationDao_Impl.getRequiredConverters())

    /**
     * No auto-migrations: every upgrade relies on the Migration objects added to the builder.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        ArrayList()

    /**
     * Returns the same lazily built DAO on every call.
     */
    override fun conversationDao(): ConversationDao = _conversationDao.value
}
