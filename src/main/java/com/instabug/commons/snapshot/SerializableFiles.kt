package com.instabug.commons.snapshot

import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Reads the one object that [writeSerializable] wrote to this file.
 */
fun File.readSerializableAsAny(): Any? =
    ObjectInputStream(inputStream().buffered()).use { it.readObject() }

/**
 * Replaces the file's content with [serializable].
 */
fun File.writeSerializable(serializable: Serializable) {
    ObjectOutputStream(outputStream().buffered()).use { it.writeObject(serializable) }
}
