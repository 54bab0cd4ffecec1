/*
 * Parcelable set of arguments for an image picker: a required destination string plus optional
 * color, local or remote image, purchase and sample links, and Pinterest board and file details;
 * @Parcelize generates the Parcel code.
 */
package com.garbetor.coloryourworld.shared.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImagePickerDestination(
    val dest: String,
    val thdColor: THDColor? = null,
    val localImageUri: String? = null,
    val remoteImageUrl: String? = null,
    val purchaseUrl: String? = null,
    val fromPinterest: Boolean = false,
    val boardId: String? = null,
    val fileName: String? = null,
    val isDownloaded: Boolean = false,
    val sampleUrl: String? = null
) : Parcelable
