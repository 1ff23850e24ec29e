/*
 * Stores and reads three path tables, file_favorite, file_special and file_scanned, through Room
 * on the database passed to the constructor. The constructor builds one insert adapter per table,
 * plus delete adapters for favorites and special files. Each write method runs its adapter inside
 * a begin, mark-successful, end transaction, so a batch is committed together or not at all. Reads
 * either run once on the calling thread and close their cursor and pooled statement before
 * returning, or go to the invalidation tracker as LiveData that re-runs the query whenever its
 * table changes. Null strings are written as SQL NULL and read back as Java null throughout.
 */
package com.velvatra.cloudexplorer.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvatra.cloudexplorer.model.FileFavoriteModel;
import com.velvatra.cloudexplorer.model.FileScannedModel;
import com.velvatra.cloudexplorer.model.FileSpecialModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ManagerModelDAO_Impl implements ManagerModelDAO {
  /**
   * Database that every adapter and query runs against; it also supplies the transactions and the
   * invalidation tracker behind the LiveData reads.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileFavoriteModel> __insertionAdapterOfFileFavoriteModel;

  private final EntityInsertionAdapter<FileSpecialModel> __insertionAdapterOfFileSpecialModel;

  private final EntityInsertionAdapter<FileScannedModel> __insertionAdapterOfFileScannedModel;

  private final EntityDeletionOrUpdateAdapter<FileFavoriteModel> __deletionAdapterOfFileFavoriteModel;

  private final EntityDeletionOrUpdateAdapter<FileSpecialModel> __deletionAdapterOfFileSpecialModel;

  public ManagerModelDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a favorite that collides on a unique or primary key overwrites the
    // stored row instead of failing the whole batch.
    this.__insertionAdapterOfFileFavoriteModel = new EntityInsertionAdapter<FileFavoriteModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `file_favorite` (`path`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileFavoriteModel value) {
        // Placeholder 1 takes the path; a null path is bound as SQL NULL rather than passed to
        // bindString.
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
      }
    };
    this.__insertionAdapterOfFileSpecialModel = new EntityInsertionAdapter<FileSpecialModel>(__db) {
      @Override
      public String createQuery() {
        // Columns bind in the order path_storage, path_save, file_type to placeholders 1 to 3; a
        // conflicting row is replaced whole, so all three values come from the new model.
        return "INSERT OR REPLACE INTO `file_special` (`path_storage`,`path_save`,`file_type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileSpecialModel value) {
        if (value.getPathStorage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPathStorage());
        }
        if (value.getPathSave() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPathSave());
        }
        // file_type is a primitive int, so it needs no null check and is bound as a long.
        stmt.bindLong(3, value.getFileType());
      }
    };
    this.__insertionAdapterOfFileScannedModel = new EntityInsertionAdapter<FileScannedModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `file_scanned` (`path`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileScannedModel value) {
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
      }
    };
    this.__deletionAdapterOfFileFavoriteModel = new EntityDeletionOrUpdateAdapter<FileFavoriteModel>(__db) {
      @Override
      public String createQuery() {
        // A null path binds NULL, and NULL = NULL is never true in SQL, so a favorite with a null
        // path deletes nothing.
        return "DELETE FROM `file_favorite` WHERE `path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileFavoriteModel value) {
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
      }
    };
    this.__deletionAdapterOfFileSpecialModel = new EntityDeletionOrUpdateAdapter<FileSpecialModel>(__db) {
      @Override
      public String createQuery() {
        // Special files are matched for deletion by path_storage only; the model's path_save and
        // file_type play no part.
        return "DELETE FROM `file_special` WHERE `path_storage` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileSpecialModel value) {
        if (value.getPathStorage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPathStorage());
        }
      }
    };
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void insertFavorite(final List<FileFavoriteModel> fileFavoriteModel) {
    // Room rejects this blocking call inside a suspending transaction. The transaction commits the
    // whole list together, and endTransaction in finally rolls everything back if a row throws
    // before setTransactionSuccessful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileFavoriteModel.insert(fileFavoriteModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void insertFileSpecial(final List<FileSpecialModel> fileSpecialModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileSpecialModel.insert(fileSpecialModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void insertFileScanned(final FileScannedModel fileScannedModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Takes a single model instead of a list, but still runs in its own transaction like the
      // batch inserts.
      __insertionAdapterOfFileScannedModel.insert(fileScannedModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void deleteFavorite(final List<FileFavoriteModel> fileFavoriteModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once per model; a model that matches no row is
      // passed over without error.
      __deletionAdapterOfFileFavoriteModel.handleMultiple(fileFavoriteModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void deleteFileSpecial(final List<FileSpecialModel> fileSpecialModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFileSpecialModel.handleMultiple(fileSpecialModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LiveData<List<FileFavoriteModel>> getFavorites() {
    // The query has no arguments, so it is acquired with zero bind slots.
    final String _sql = "SELECT * FROM file_favorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Because only file_favorite is observed, any insert or delete on that table makes observers
    // receive a freshly built list; false runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"file_favorite"}, false, new Callable<List<FileFavoriteModel>>() {
      @Override
      public List<FileFavoriteModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          // The cursor count presizes the list; an empty table yields an empty list, not null.
          final List<FileFavoriteModel> _result = new ArrayList<FileFavoriteModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FileFavoriteModel _item;
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item = new FileFavoriteModel(_tmpPath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Every re-run of call shares this pooled statement, so it is handed back only when the
        // callable itself is collected, not after each query.
        _statement.release();
      }
    });
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FileFavoriteModel checkFavoriteExist(final String pathStorage) {
    // Only the first matching row is turned into a model, and the method returns null when no row
    // matches; a null pathStorage always gives null because NULL never equals anything.
    final String _sql = "SELECT * FROM file_favorite WHERE path =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pathStorage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pathStorage);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolving columns by name makes the code independent of the column order of SELECT *; a
      // missing column throws instead of reading the wrong one.
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final FileFavoriteModel _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result = new FileFavoriteModel(_tmpPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement goes back to Room's pool, so the statement is
      // not reused while its results are still open.
      _statement.release();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LiveData<List<FileSpecialModel>> getFileSpecial(final int type) {
    // The filter value is bound once here, so the returned LiveData keeps observing the type given
    // at call time; watching another type needs another call.
    final String _sql = "SELECT * FROM file_special WHERE file_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    return __db.getInvalidationTracker().createLiveData(new String[]{"file_special"}, false, new Callable<List<FileSpecialModel>>() {
      @Override
      public List<FileSpecialModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPathStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "path_storage");
          final int _cursorIndexOfPathSave = CursorUtil.getColumnIndexOrThrow(_cursor, "path_save");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
          final List<FileSpecialModel> _result = new ArrayList<FileSpecialModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FileSpecialModel _item;
            final String _tmpPathStorage;
            if (_cursor.isNull(_cursorIndexOfPathStorage)) {
              _tmpPathStorage = null;
            } else {
              _tmpPathStorage = _cursor.getString(_cursorIndexOfPathStorage);
            }
            final String _tmpPathSave;
            if (_cursor.isNull(_cursorIndexOfPathSave)) {
              _tmpPathSave = null;
            } else {
              _tmpPathSave = _cursor.getString(_cursorIndexOfPathSave);
            }
            final int _tmpFileType;
            _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
            _item = new FileSpecialModel(_tmpPathStorage,_tmpPathSave,_tmpFileType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FileSpecialModel checkFileSpecialExist(final String path) {
    // Lookup is by path_save, while deletion matches path_storage. For example, a row with storage
    // "a", save "b" and type 2 is found by "b" but deleted only by a model whose path_storage is
    // "a".
    final String _sql = "SELECT * FROM file_special WHERE path_save =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPathStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "path_storage");
      final int _cursorIndexOfPathSave = CursorUtil.getColumnIndexOrThrow(_cursor, "path_save");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final FileSpecialModel _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPathStorage;
        if (_cursor.isNull(_cursorIndexOfPathStorage)) {
          _tmpPathStorage = null;
        } else {
          _tmpPathStorage = _cursor.getString(_cursorIndexOfPathStorage);
        }
        final String _tmpPathSave;
        if (_cursor.isNull(_cursorIndexOfPathSave)) {
          _tmpPathSave = null;
        } else {
          _tmpPathSave = _cursor.getString(_cursorIndexOfPathSave);
        }
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _result = new FileSpecialModel(_tmpPathStorage,_tmpPathSave,_tmpFileType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<FileScannedModel> getFileScanned() {
    // Unlike getFavorites, this reads file_scanned synchronously on the calling thread and returns
    // a snapshot that does not update later.
    final String _sql = "SELECT * FROM file_scanned";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final List<FileScannedModel> _result = new ArrayList<FileScannedModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileScannedModel _item;
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item = new FileScannedModel(_tmpPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Room asks for the type converter classes this DAO needs; the list is empty because every
   * column maps to a String or an int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
