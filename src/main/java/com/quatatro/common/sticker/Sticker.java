/*
 * Empty marker type; BaseSticker implements it.
 */
package com.quatatro.common.sticker;

public interface Sticker {
}
