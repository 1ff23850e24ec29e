/*
 * Implements the Room database for three tables, each keyed by a text path. file_favorite and
 * file_scanned each hold one path per row. file_special maps a storage path to a save path and an
 * integer file type. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and
 * validates these tables for schema version 1, and runs registered callbacks on create, open and
 * destructive migration. The invalidation tracker watches the same three tables so observers are
 * told about changes, and launcherDao lazily builds one DAO instance that all callers share.
 */
package com.velvatra.cloudexplorer.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ManagerDatabase_Impl extends ManagerDatabase {
    // Volatile, so that the unsynchronized first read in launcherDao sees a fully built DAO
    // published by another thread.
    private volatile ManagerModelDAO _managerModelDAO;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 is compared with the version stored in the database file to choose between
        // creating, opening and migrating.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Each path column is NOT NULL and the table's primary key, so a given path can
                // appear at most once per table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `file_favorite` (`path` TEXT NOT NULL, PRIMARY KEY(`path`))");
                // Only path_storage is the key, so each storage path has a single save path and
                // file type.
                db.execSQL("CREATE TABLE IF NOT EXISTS `file_special` (`path_storage` TEXT NOT NULL, `path_save` TEXT NOT NULL, `file_type` INTEGER NOT NULL, PRIMARY KEY(`path_storage`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `file_scanned` (`path` TEXT NOT NULL, PRIMARY KEY(`path`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 of room_master_table stores the identity hash that Room checks on open
                // to detect a schema mismatch; INSERT OR REPLACE lets a re-creation overwrite the
                // old row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3530b442fbea471effff9fb3292ca40e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `file_favorite`");
                db.execSQL("DROP TABLE IF EXISTS `file_special`");
                db.execSQL("DROP TABLE IF EXISTS `file_scanned`");
                // Callbacks are told about the destructive migration only after all three tables
                // are gone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the invalidation tracker set up before the user
                // callbacks run, so those callbacks see a database that is ready to track changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any full-text-search sync triggers before migrations alter the schema.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each table is checked in turn, and the first mismatch returns a failure that
                // lists the expected and found schema; later tables are not checked.
                final HashMap<String, TableInfo.Column> _columnsFileFavorite = new HashMap<String, TableInfo.Column>(1);
                // Column arguments: name, affinity, not-null true, primary-key position 1, no
                // default value.
                _columnsFileFavorite.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFileFavorite = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFileFavorite = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFileFavorite = new TableInfo("file_favorite", _columnsFileFavorite, _foreignKeysFileFavorite, _indicesFileFavorite);
                final TableInfo _existingFileFavorite = TableInfo.read(db, "file_favorite");
                if (!_infoFileFavorite.equals(_existingFileFavorite)) {
                    return new RoomOpenHelper.ValidationResult(false, "file_favorite(com.velvatra.cloudexplorer.model.FileFavoriteModel).\n"
                            + " Expected:\n" + _infoFileFavorite + "\n"
                            + " Found:\n" + _existingFileFavorite);
                }
                final HashMap<String, TableInfo.Column> _columnsFileSpecial = new HashMap<String, TableInfo.Column>(3);
                _columnsFileSpecial.put("path_storage", new TableInfo.Column("path_storage", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // A primary-key position of 0 marks a column that is not part of the key, so
                // file_special's key is path_storage alone.
                _columnsFileSpecial.put("path_save", new TableInfo.Column("path_save", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileSpecial.put("file_type", new TableInfo.Column("file_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFileSpecial = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFileSpecial = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFileSpecial = new TableInfo("file_special", _columnsFileSpecial, _foreignKeysFileSpecial, _indicesFileSpecial);
                final TableInfo _existingFileSpecial = TableInfo.read(db, "file_special");
                if (!_infoFileSpecial.equals(_existingFileSpecial)) {
                    return new RoomOpenHelper.ValidationResult(false, "file_special(com.velvatra.cloudexplorer.model.FileSpecialModel).\n"
                            + " Expected:\n" + _infoFileSpecial + "\n"
                            + " Found:\n" + _existingFileSpecial);
                }
                final HashMap<String, TableInfo.Column> _columnsFileScanned = new HashMap<String, TableInfo.Column>(1);
                _columnsFileScanned.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFileScanned = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFileScanned = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFileScanned = new TableInfo("file_scanned", _columnsFileScanned, _foreignKeysFileScanned, _indicesFileScanned);
                final TableInfo _existingFileScanned = TableInfo.read(db, "file_scanned");
                if (!_infoFileScanned.equals(_existingFileScanned)) {
                    return new RoomOpenHelper.ValidationResult(false, "file_scanned(com.velvatra.cloudexplorer.model.FileScannedModel).\n"
                            + " Expected:\n" + _infoFileScanned + "\n"
                            + " Found:\n" + _existingFileScanned);
                }
                // Reached only when all three tables match exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3530b442fbea471effff9fb3292ca40e", "f83759ed94d38db15b8f132e3a28617d");
        // The database name comes from the configuration; a null name gives an in-memory database
        // with the SupportSQLite helpers.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty and the tracker watches
        // only the three named tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file_favorite","file_special","file_scanned");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so a failure partway through rolls back and
            // leaves every table intact.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `file_favorite`");
            _db.execSQL("DELETE FROM `file_special`");
            _db.execSQL("DELETE FROM `file_scanned`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction is ended in finally, so it is closed even when a delete throws.
            super.endTransaction();
            // A full WAL checkpoint writes the log back into the main file before VACUUM compacts
            // it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps the DAO class to the list of type-converter classes it declares it needs.
        _typeConvertersMap.put(ManagerModelDAO.class, ManagerModelDAO_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list, because no automatic migrations are declared.
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    @Override
    public ManagerModelDAO launcherDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock ensures two racing threads create only one instance.
        if (_managerModelDAO != null) {
            return _managerModelDAO;
        } else {
            synchronized(this) {
                if(_managerModelDAO == null) {
                    _managerModelDAO = new ManagerModelDAO_Impl(this);
                }
                return _managerModelDAO;
            }
        }
    }
}
