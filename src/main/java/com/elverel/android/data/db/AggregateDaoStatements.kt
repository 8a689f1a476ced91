package com.elverel.android.data.db

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// Statement helpers shared by the hand-written BotAggregateDao_Impl and ProviderAggregateDao_Impl.

/** Runs the write "<prefix>?,?,…)" with ids bound in order. */
internal suspend fun RoomDatabase.executeWithIdList(prefix: String, ids: List<String>) {
  val _stringBuilder: StringBuilder = StringBuilder()
  _stringBuilder.append(prefix)
  appendPlaceholders(_stringBuilder, ids.size)
  _stringBuilder.append(")")
  val _sql: String = _stringBuilder.toString()
  return performSuspending(this, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    try {
      for (_item: String in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}

/**
 * Reads the child rows of "<prefix>?,?,…)" for the given parent keys and hands each row to read.
 * The rows come unordered, as Room reads them; the stores sort them by sortIndex.
 */
internal fun SQLiteConnection.readChildRows(prefix: String, keys: Set<String>, read: (SQLiteStatement) -> Unit) {
  val _stringBuilder: StringBuilder = StringBuilder()
  _stringBuilder.append(prefix)
  appendPlaceholders(_stringBuilder, keys.size)
  _stringBuilder.append(")")
  val _stmt: SQLiteStatement = prepare(_stringBuilder.toString())
  var _argIndex: Int = 1
  for (_item: String in keys) {
    _stmt.bindText(_argIndex, _item)
    _argIndex++
  }
  try {
    while (_stmt.step()) {
      read(_stmt)
    }
  } finally {
    _stmt.close()
  }
}
