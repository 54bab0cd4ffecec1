/* Stand-in for React Native (a host program, not rebuilt here): the members this app calls, so its
 * React Native screens start and the JavaScript side can be played by calling the bridge. */
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ReactMethod

interface NativeModule {
    fun getName(): String
}

fun interface Callback {
    fun invoke(vararg args: Any?)
}

class ReactApplicationContext(base: Context) : ContextWrapper(base) {
    var currentActivity: Activity? = null
}

abstract class ReactContextBaseJavaModule(private val reactContext: ReactApplicationContext) : NativeModule {
    open fun getConstants(): MutableMap<String, Any>? = null

    protected val currentActivity: Activity?
        get() = reactContext.currentActivity

    protected val reactApplicationContext: ReactApplicationContext
        get() = reactContext
}

interface ReadableMap {
    fun hasKey(name: String): Boolean
    fun getString(name: String): String?
    fun getInt(name: String): Int
    fun getDouble(name: String): Double
}

interface WritableArray {
    fun pushString(value: String?)
}

/** A JavaScript object passed to native code, backed by a map. */
class JavaOnlyMap(private val values: MutableMap<String, Any?> = linkedMapOf()) : ReadableMap {
    override fun hasKey(name: String) = values.containsKey(name)
    override fun getString(name: String) = values[name] as String?
    override fun getInt(name: String) = (values[name] as Number).toInt()
    override fun getDouble(name: String) = (values[name] as Number).toDouble()
    fun putString(name: String, value: String?) { values[name] = value }
    fun putInt(name: String, value: Int) { values[name] = value }
    override fun toString() = values.toString()
}

/** A JavaScript array handed back to JS, backed by a list. */
class JavaOnlyArray : WritableArray {
    private val values = mutableListOf<Any?>()
    override fun pushString(value: String?) { values += value }
    override fun toString() = values.toString()
}

object Arguments {
    @JvmStatic
    fun createArray(): WritableArray = JavaOnlyArray()
}
