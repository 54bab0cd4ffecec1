package com.garbetor.coloryourworld.startup.migration

/**
 * DB_PATH + DB_NAME is the full path of the file that gets opened.
 */
const val DB_PATH: String = "/data/data/com.garbetor.coloryourworld/databases/"


const val DB_NAME = "coloryourworld-db"
/**
 * Files whose user version is higher than this are not read.
 */
const val DB_VERSION = 3
