/*
 * Extends the symbol toolbar for BPMN diagrams by loading a background image and tying the lane
 * tool to whether any pool exists. When the canvas reports that no pools are left, the lane
 * control is disabled and a pending lane tool is abandoned. When a pool is present, the lane
 * control is enabled again. A cancelled symbol creation resets the toolbar's combos.
 */
package app.UI;

import app.Interfaces.BPMNListener;
import app.Objects.CanvasAdapter;
import app.SAApplet;
import app.Symbols.Lane;
import app.Util.Utility;

// BPMN Toolbar 

public class BPMNToolBar extends SymbolToolBar {
    

    private static final long serialVersionUID = 1L;

    public BPMNToolBar(SAApplet app){
        super(app); 
        try {
            // The exception is swallowed, so a missing image does not stop the toolbar from being
            // built.
            backgroundImage = Utility.getIcon("Images/bptoolbarbg.png", "toolbar background"); 
        }catch (Exception f){
        }
        this.setOpaque(true); 
        // Runs after super(app), which supplies the applet whose canvas the listeners attach to.
        initializeListeners();
        
    }

    private void initializeListeners() {
        this.applet.getCanvas().getCanvasBehavior().addBPMNListener(new BPMNListener(){
            public void noMorePools() {
                if ( BPMNToolBar.this.getLaneComponent() != null){
                    BPMNToolBar.this.getLaneComponent().setEnabled(false); 
                }
                // A lane tool picked while a pool existed is dropped too: a lane needs a pool.
                if (applet.getCanvas().getDefaultSymbol() instanceof Lane) {
                    applet.getCanvas().setModeSelect();
                }
            }

            public void poolPresent() {
                if ( BPMNToolBar.this.getLaneComponent() != null){
                    BPMNToolBar.this.getLaneComponent().setEnabled(true); 
                }

            }
        }); 
        applet.getCanvas().addCanvasListener(new CanvasAdapter(){

            @Override
            public void symbolCreationCancelled() {
                super.symbolCreationCancelled();
                BPMNToolBar.this.resetCombos(-1);             
            }
        });

    }

    
}
