package com.elverel.android.data.db

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

// Hand-written in the shape room-compiler 2.7 generates (Kotlin codegen).
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class AppPreferenceDao_Impl(
  __db: RoomDatabase,
) : AppPreferenceDao {
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
