/*
 * Builds the diagram toolbar's refresh, save, help and close buttons, each backed by a small
 * action that forwards to the applet or its canvas. A background image, when it loads, is painted
 * under the buttons. The save button is kept in a field so that a canvas listener can enable it
 * when the diagram becomes dirty and disable it when it is clean. The constructor sets applet
 * before building the actions, because setup registers that listener on the applet's canvas.
 */
package app.UI;

import app.Objects.CanvasAdapter;
import app.SAApplet;
import app.Util.Utility;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

// Diagram toolbar

public class DiagramToolBar extends JToolBar {
    private SAApplet applet;
    private Action saveAction;
    private Action closeAction;
    private Action refreshAction; 
    private Action helpAction; 
    private JButton saveButton;

    private ImageIcon backgroundImage; 
    private static final long serialVersionUID = 1L;

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if ( backgroundImage != null){
            Dimension size = this.getSize();
            // Stretches the image to the toolbar's current width but keeps a fixed height of 48
            // pixels, whatever the toolbar's actual height.
            g.drawImage(backgroundImage.getImage(), 0,0, size.width,48, this);
        }
    }
    public DiagramToolBar(SAApplet app){
        super();
        this.applet = app;
        try {
        backgroundImage = Utility.getIcon("Images/diagtoolbarbg.png", "toolbar background"); 
        }catch (Exception f){
            // A load failure only prints a message and the toolbar is still built. backgroundImage
            // then stays null, so paintComponent skips the image.
            System.out.println("**error loading file diagratoolbar**"); 
        }
        this.setOpaque(true); 
        setupStandardActions();
    }
    
    private void setupStandardActions(){
        /*
         * This function setups up the most commonly used toolbar buttons for now. 
         * All new standard toolboar buttons
         * shold be added here. 
         */
        
        saveAction = new SaveAction(Utility.getLocalizedString("Save"), Utility.getIcon("Images/save.bmp",Utility.getLocalizedString("Save")));
        helpAction = new HelpAction(Utility.getLocalizedString("Help"), Utility.getIcon("Images/HELP.BMP",Utility.getLocalizedString("Help")));
        closeAction = new CloseAction(Utility.getLocalizedString("Close"), Utility.getIcon("Images/close.bmp",Utility.getLocalizedString("Close")));
        refreshAction = new RefreshAction(Utility.getLocalizedString("Refresh"), Utility.getIcon("Images/refresh.bmp",Utility.getLocalizedString("Refresh")));

       // Buttons appear in the order they are added here, not the order the actions were created
       // in, so refresh comes first and close comes last.
       setupToolBarButton(refreshAction, Utility.getLocalizedString("Refresh"));   
       // Only the save button is kept, because it is the one whose enabled state changes after
       // setup. It starts enabled and stays so until the canvas sends its first dirty or clean
       // event.
       saveButton = setupToolBarButton(saveAction, Utility.getLocalizedString("Save"));
       setupToolBarButton(helpAction, Utility.getLocalizedString("Help"));
       setupToolBarButton(closeAction, Utility.getLocalizedString("Close"));
        applet.getCanvas().addCanvasListener(new CanvasAdapter(){

            public void canvasDirty() {
                saveButton.setEnabled(true);
            }

            public void canvasDirtFree() {
                saveButton.setEnabled(false);
            }
               
            
            
        });
       
    }
    
    
    /**
     * Adds the action as a button fixed at 25 by 25 pixels with no margin. A null background makes
     * the button take the toolbar's background. A 2 by 1 separator follows, so each button is
     * trailed by a small gap. The button is returned so the caller can keep it and change it
     * later.
     */
    private JButton setupToolBarButton(Action a, String toolTip) {
        JButton b = this.add(a); 
        b.setToolTipText(toolTip);
        b.setBackground(null);
        b.setMargin(new Insets(0,0,0,0));
        b.setMinimumSize(new Dimension(25,25));
        b.setMaximumSize(new Dimension(25,25));
        b.setPreferredSize(new Dimension(25,25));
        addSeparator(new Dimension(2,1));
        return(b); 
    }
    
    
    private class SaveAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        public SaveAction(String name, Icon ic){
            super(name, ic); 
        }
        
        public void actionPerformed(ActionEvent e) {
            applet.getCanvas().saveDiagram(); 
        }
        
    }
    
    private class HelpAction extends AbstractAction {

         private static final long serialVersionUID = 1L;

         public HelpAction(String name, Icon ic){
             super(name, ic); 
         }
         
         public void actionPerformed(ActionEvent e) {
             Utility.showURL(applet.getCanvas(), "../help/", true); 
         }
         
     }
    
    
    private class CloseAction extends AbstractAction{

        private static final long serialVersionUID = 1L;

        public CloseAction(String name, Icon icon){
            super(name,icon); 
            
        }

        public void actionPerformed(ActionEvent e) {
            // The toolbar keeps no state of its own to release, so closing is left entirely to the
            // applet's exit handling.
            applet.onAppletExiting(); 
            
        }
        
    }
    
    private class RefreshAction extends AbstractAction{

        private static final long serialVersionUID = 1L;


        RefreshAction(String name, Icon icon){
            super(name, icon); 
        }
        
        public void actionPerformed(ActionEvent e) {
            // Refresh is handled wholly by the applet; the toolbar only forwards the click.
            applet.refresh(); 
        }
    }
}
