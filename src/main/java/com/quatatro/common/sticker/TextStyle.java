/*
 * Mutable text, color and font number for a TextSticker. The copy constructor clones another
 * style; a null argument leaves text null, color -1 and font 0.
 */
package com.quatatro.common.sticker;

public class TextStyle {

    private String text;
    private int color = -1;
    /**
     * There is no setter, so a font only comes from a copied style; 0 makes FontLoader return
     * null.
     */
    private int font = 0;

    public TextStyle(TextStyle style) {
        if (style != null) {
            color = style.color;
            text = style.text;
            font = style.font;
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getFont() {
        return font;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
