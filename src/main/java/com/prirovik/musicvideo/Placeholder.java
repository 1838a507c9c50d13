/*
 * Empty package-private class with no fields or methods.
 */
package com.prirovik.musicvideo;

class Placeholder {
}
