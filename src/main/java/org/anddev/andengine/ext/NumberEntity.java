/*
 * Shows a long as text through ImageStringEntity and keeps the last value set; a and e are aliases
 * of setValue and getValue.
 */
package org.anddev.andengine.ext;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class NumberEntity extends ImageStringEntity {

    public NumberEntity(float charWidth, float charHeight, TiledTextureRegion textReg, char[] dictionary) {
        super(charWidth, charHeight, textReg, dictionary);
    }

    public NumberEntity(TiledTextureRegion textReg, char[] dictionary) {
        super(textReg, dictionary);
    }
    
    private long value;
    /**
     * The text is laid out before the value is stored, so a character missing from the dictionary
     * throws and leaves the old value.
     */
    public void setValue(long value) {
        this.setText(String.valueOf(value));
        this.value=value;
    }

    public void a(long value) {
        setValue(value);
    }

    public long getValue() {
        return value;
    }

    public long e() {
        return getValue();
    }
}
