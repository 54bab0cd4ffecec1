package com.garbetor.coloryourworld.model

/**
 * Color type classification for paint, stain, or restorative color products.
 */
class ColorEnums {
    /**
     * ColorItem stores this enum and is Serializable, so renaming a constant stops older
     * serialized items from reading back.
     */
    enum class ColorType {
        PAINT,
        STAIN,
        RESTORATIVE
    }
}
