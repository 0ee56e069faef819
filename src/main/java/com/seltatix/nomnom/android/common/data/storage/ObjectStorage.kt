package com.seltatix.nomnom.android.common.data.storage

import android.content.Context
import com.google.gson.Gson
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Keeps one object as JSON in its own shared preferences file and lets callers observe it.
 * [empty] is the value held when nothing has been stored.
 */
open class ObjectStorage<T>(
    context: Context,
    name: String,
    private val clazz: Class<T>,
    private val emptyValue: T
) {
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * Seeded from storage at construction, so a new observer gets the stored value, or the empty
     * one, at once.
     */
    private val subject: BehaviorSubject<T> = BehaviorSubject.create(read())

    private fun read(): T {
        val json = preferences.getString(KEY, null) ?: return emptyValue
        // A stored JSON null reads back as null and is mapped to the empty value.
        return gson.fromJson(json, clazz) ?: emptyValue
    }

    fun empty(): T = emptyValue

    fun current(): T = subject.value

    fun put(value: T?) {
        // Putting null is the same as clear: the key is removed and observers get the empty value.
        if (value == null) {
            clear()
            return
        }
        // apply writes in the background, so observers are told before the write is on disk.
        preferences.edit().putString(KEY, gson.toJson(value)).apply()
        subject.onNext(value)
    }

    fun clear() {
        preferences.edit().remove(KEY).apply()
        subject.onNext(emptyValue)
    }

    fun observe(): Observable<T> = subject

    private companion object {
        const val KEY = "value"
    }
}
