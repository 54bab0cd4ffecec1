package com.garbetor.coloryourworld.startup.migration

/**
 * The databases folder on a device; DBUpgrade asks the context for it (context.getDatabasePath).
 */
const val DB_PATH: String = "/data/data/com.garbetor.coloryourworld/databases/"


const val DB_NAME = "coloryourworld-db"
/**
 * Files whose user version is higher than this are not read.
 */
const val DB_VERSION = 3
