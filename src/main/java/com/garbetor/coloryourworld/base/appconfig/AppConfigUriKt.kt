/*
 * Defines fixed config locations for the QA, production and dev environments: a remote JSON URL
 * and a bundled file name for each.
 */
@file:JvmName("AppConfigUriKt")

package com.garbetor.coloryourworld.base.appconfig

// Remote URIs

const val QA_REMOTE_URL = "https://appconfig-np.example/project_color_appconfig_android/project_color_appconfig_qa.json"
const val PROD_REMOTE_URL = "https://appconfig-prod.example/project_color_appconfig_android/project_color_appconfig_prod.json"
const val DEV_REMOTE_URL = "https://appconfig-np.example/project_color_appconfig_android/project_color_appconfig_dev.json"

// Local URIs
const val QA_LOCAL_URL = "project_color_appconfig_qa.json"
const val PROD_LOCAL_URL = "project_color_appconfig_prod.json"
const val DEV_LOCAL_URL = "project_color_appconfig_dev.json"
