package com.example.module_base.utils

import android.content.Context
import com.example.module_base.common.BaseApplication
import java.io.Serializable

/**
 * SharedPreferences存储整合
 */
object PreferenceUtil {
    /**
     * 获取context
     */
    private val context = BaseApplication.getContext()

    /**
     * 存储实体，以类为单位，以key为索引
     *
     * @param entity entity
     * @param key    key
     */
    fun <T : Serializable> save(entity: T?, key: String): Boolean {
        // A null entity writes nothing and returns false.
        if (entity == null) {
            return false
        }
        // The file name is the entity's runtime class name, so find, findAll and delete must pass
        // that same class to reach it; a subclass instance is stored in its own file.
        val edit =
            context.getSharedPreferences(entity::class.java.name,
                Context.MODE_PRIVATE).edit()
        edit.putString(key, GsonUtil.ser(entity))
        // commit writes synchronously and returns whether the write succeeded.
        return edit.commit()
    }


    /**
     * @param clazz clazz
     * @param <T>   clazz-> Generics
     * @return find all entities of the type
     */
    fun <T : Serializable> findAll(clazz: Class<T>): List<T> {
        val preferences = context.getSharedPreferences(clazz.name,
            Context.MODE_PRIVATE)
        val all = preferences.all as Map<*, *>
        val list = ArrayList<T>()
        // An empty file yields a new empty list, never null.
        if (all.isEmpty()) {
            return list
        }
        for (value in all.values) {
            // Every value is cast to String, so the file must hold only JSON strings written by
            // save.
            val entity = GsonUtil.deser(value as String, clazz)
            list.add(entity!!)
        }
        return list
    }

    /**
     * @param key   key
     * @param clazz clazz
     * @return the entity fetched through the key from the preferences
     */
    fun <T : Serializable> find(key: String, clazz: Class<T>): T? {
        val preferences = context.getSharedPreferences(clazz.name,
            Context.MODE_PRIVATE)
        val string = preferences.getString(key, null)
        return if (string != null) {
            GsonUtil.deser(string, clazz)
        } else null
    }

    /**
     * @param key   sharePreference's key
     * @param clazz clazz
     * delete the entity specified by the key.
     */
    fun <T : Serializable> delete(key: String, clazz: Class<T>) {
        val preferences = context.getSharedPreferences(clazz.name,
            Context.MODE_PRIVATE)
        if (preferences.contains(key)) {
            // apply writes asynchronously, so the removal may not yet be on disk when this
            // returns.
            preferences.edit().remove(key).apply()
        }
    }

    /**
     * Delete all the data of the clazz
     *
     * @param clazz clazz
     */
    fun <T : Serializable> deleteAll(clazz: Class<T>) {
        val preferences = context.getSharedPreferences(clazz.name,
            Context.MODE_PRIVATE)
        preferences.edit().clear().apply()
    }

    /**
     * Delete all the data of the entity's class
     *
     * @param entity entity
     */
    fun <T> deleteAlll(entity: T) {
        // The file is chosen from the runtime class, so entity must be non-null.
        val preferences = context.getSharedPreferences(entity!!::class.java
            .name, Context.MODE_PRIVATE)
        preferences.edit().clear().apply()
    }
}
