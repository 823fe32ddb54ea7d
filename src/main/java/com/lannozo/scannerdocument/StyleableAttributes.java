package com.lannozo.scannerdocument;

// Attribute ids read by TypefaceHelper when applying a font from XML attributes.
public final class StyleableAttributes {

    /**
     * TypefaceHelper reads index 0 of this array as the font style number.
     */
    public static final int[] styleables = { 2130903412 };

}
