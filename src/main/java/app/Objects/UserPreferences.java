/*
 * Stores a user's drawing preferences: arrow style, grid display, grid size and whether to snap to
 * the grid. The constructor sets the defaults, and each setter stores its value without range
 * checks.
 */
package app.Objects;

public class UserPreferences {
    private int arrowStyle;
    private boolean displayGrid;
    private int gridSize;
    private boolean alignToGrid;

    /**
     * Defaults are arrow style 2, a hidden grid of size 15 and snapping off.
     */
    public UserPreferences() {
        arrowStyle = 2;
        displayGrid = false;
        gridSize = 15;
        alignToGrid = false; /*To snap to grid */
    }

    public int getArrowStyle() {
        return arrowStyle;
    }

    public void setArrowStyle(int arrowStyle) {
        this.arrowStyle = arrowStyle;
    }

    public boolean isDisplayGrid() {
        return displayGrid;
    }

    public void setDisplayGrid(boolean displayGrid) {
        this.displayGrid = displayGrid;
    }

    public int getGridSize() {
        return gridSize;
    }

    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
    }

    public boolean isAlignToGrid() {
        return alignToGrid;
    }

    public void setAlignToGrid(boolean alignToGrid) {
        this.alignToGrid = alignToGrid;
    }
}
