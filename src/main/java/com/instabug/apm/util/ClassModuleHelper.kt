package com.instabug.apm.util

/**
 * A class's module is named by its package.
 */
internal object ClassModuleHelper {
    fun getModuleName(clazz: Class<*>): String = clazz.name.substringBeforeLast('.', "")
}
