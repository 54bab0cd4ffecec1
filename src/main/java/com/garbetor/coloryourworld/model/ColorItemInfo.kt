/*
 * Mutable holder for a color record in which every field defaults to null, so an instance can be
 * created empty and filled in field by field; nothing here parses or validates values, so
 * numeric-looking fields such as red or order remain text.
 */
package com.garbetor.coloryourworld.model

class ColorItemInfo(
    var dbId: String? = null,
    var serverId: String? = null,
    var lastmodify: String? = null,
    var colorName: String? = null,
    var cssName: String? = null,
    var cssRGB: String? = null,
    var vendorColorId: String? = null,
    var red: String? = null,
    var green: String? = null,
    var blue: String? = null,
    var colorValue: String? = null,
    var colorType: ColorEnums.ColorType? = null,
    var transparent: String? = null,
    var allTypeText: String? = null,
    var order: String? = null,
    var familyID: String? = null,
    var vendorID: String? = null,
    var colorDesc: String? = null,
    var colorInfo: String? = null,
    var vendorName: String? = null
)
