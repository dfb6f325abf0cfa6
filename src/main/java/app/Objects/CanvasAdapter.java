/*
 * Gives empty bodies for five CanvasListener callbacks so a subclass overrides only those it
 * needs.
 */
package app.Objects;

import app.Interfaces.CanvasListener;

public class CanvasAdapter implements CanvasListener
{
    public void canvasDirty() {}
    public void canvasDirtFree() {}
    public void symbolCreationCancelled() {}
    public void busyProcessing(String status) {}
    public void finishedProcessing(boolean hadErrors) {}

}
