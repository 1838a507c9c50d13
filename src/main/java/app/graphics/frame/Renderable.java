package app.graphics.frame;

/**
 * Anything that draws itself; render takes no arguments, so each object keeps its own drawing
 * state.
 */
public interface Renderable {
    // method to render this object on screen
    void render();
}
