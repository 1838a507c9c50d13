/*
 * Plain holder that pairs a sticker with a row and column position; none of the values are
 * checked.
 */
package com.quatatro.common.sticker;

public class StickerSlot {
    private int row;
    private int column;
    /**
     * Null until setSticker is called.
     */
    private BaseSticker sticker;

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public BaseSticker getSticker() {
        return sticker;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setSticker(BaseSticker sticker) {
        this.sticker = sticker;
    }
}
