package app.graphics.frame;

/**
 * Anything that draws itself; render takes no arguments, so each object keeps its own drawing
 * state.
 */
public interface Renderable {
    // method to render this object on screen
    void render();

    // method to free what this object holds, called when its timeline is released
    void release();
}
