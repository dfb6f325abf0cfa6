/*
 * Shows a busy state as a wait cursor on the canvas and applet and a message in the browser page
 * title, then restores them when work ends. showBusy and showFree nest through a counter: each
 * busy call increments it, and only the free call that brings it to zero or below restores the
 * saved canvas cursor, the default applet cursor and the saved title. The CanvasAdapter callbacks
 * busyProcessing and finishedProcessing lead into the same pair. The title is read and written
 * through the page's document object via JSObject.
 */
package app.UI;

import app.Objects.CanvasAdapter;
import app.SAApplet;
import app.Util.Utility;

import java.awt.Cursor;

import javax.print.attribute.standard.Severity;

import netscape.javascript.JSObject;

public class SandGlass extends CanvasAdapter {
        
    /**
     * Nesting depth of busy calls; showFree clamps it back to zero so extra free calls cannot
     * leave it negative.
     */
    private int methodCounter;
    private Cursor revertCursor;
    private Cursor waitCursor;
    private SAApplet applet;
    private String browserTitle = "";
    
    public SandGlass(SAApplet applet) {        
        initialize(applet);
    }    

    private void initialize(SAApplet applet) {
        this.applet = applet;
        methodCounter = 0;
        waitCursor = new Cursor(Cursor.WAIT_CURSOR);
        revertCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        browserTitle = getBrowserTitle();        
    }
    
    public void showBusy() {      
        showBusy(null);
    }

    public void showBusy(String busyMessage) {
        if(applet == null) {
            return;
        }
        if(applet.getCanvas() !=null) {
            // The current canvas cursor is saved only when it is not already the wait cursor, so
            // nested busy calls keep the cursor from before the first one.
            if(!applet.getCanvas().getCurPointer().equals(waitCursor)) {
                revertCursor = applet.getCanvas().getCurPointer();
            }
            applet.getCanvas().setCurPointer(waitCursor);
        }
        showBrowserTitleBusy(busyMessage);
        applet.setCursor(waitCursor);
        methodCounter++;        
    }
    
    public void showBrowserTitleBusy(String busyMessage) {
        try {        
            String busy = busyMessage;
            if(busyMessage == null) {
                busy = Utility.getLocalizedString("DefaultBusyMessage");                    
            }
            // An empty saved title is read again here before being overwritten, so that showFree
            // has a title to restore.
            if(browserTitle.equals("")) {
                browserTitle = getBrowserTitle();
            }
            JSObject win = JSObject.getWindow(applet);
            JSObject doc = (JSObject) win.getMember("document");
            doc.setMember("title", busy);
        } catch (Exception ex) {
            Utility.handleException(ex, Severity.REPORT);
        }
    }

    private void showBrowserTitleFree(boolean ignoreErrors) {
        try {
            JSObject win = JSObject.getWindow(applet);
            if(win != null){
                JSObject doc = (JSObject) win.getMember("document");
                if(doc != null){
                    doc.setMember("title", browserTitle);
                }
            }
        } catch (Exception ex) {
            // When ignoreErrors is true, failures while restoring the title are dropped without
            // being reported.
            if(!ignoreErrors){
                Utility.handleException(ex, Severity.REPORT);
            }
        }
    }
    
    public void showFree() {
        showFree(false);
    }
    
    public void showFree(boolean ignoreErrors) {           
        if(applet == null) {
            return;
        }
        methodCounter--;
        // Example: two showBusy calls raise the counter to 2; the first showFree leaves 1 and
        // stays busy, and the second reaches 0 and restores the cursors and title.
        if(methodCounter<=0) {
            methodCounter = 0;
            if(applet.getCanvas() !=null) {
                applet.getCanvas().setCurPointer(revertCursor);
            }            
            showBrowserTitleFree(ignoreErrors);
            applet.setCursor(Cursor.getDefaultCursor());
        }
    }

    @Override
    public void busyProcessing(String busyMessage) {
        showBusy(busyMessage);
    }

    @Override
    public void finishedProcessing(boolean ignoreErrors) {
        showFree(ignoreErrors);
    }        
    
    private String getBrowserTitle() {
        try{
            JSObject win = JSObject.getWindow(applet);        
            if(win == null){
                return "";
            }
            JSObject doc = (JSObject) win.getMember("document");
            if(doc == null){
                return "";
            }
            return doc.getMember("title").toString();
        } catch (Exception ex) {
            Utility.handleException(ex, Severity.REPORT);
        }
        return "";
    }
    
}
