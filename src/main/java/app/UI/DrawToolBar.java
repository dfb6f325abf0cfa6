/*
 * Builds the drawing toolbar: buttons for fill colour, font colour, pen colour and font name, each
 * asking the applet to open a chooser, followed by a combo of nine pen styles. ComboRenderer uses
 * each combo item's index to pick an icon and a name from two parallel arrays. PenStyleListener
 * turns the chosen index into the canvas's pen style code and applies it to the selected items. It
 * then clears the selection, while the renderer remembers the last index for display.
 */
package app.UI;

import app.SAApplet;
import app.Util.SAXTConstants;
import app.Util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JToolBar;

public class DrawToolBar extends JToolBar {

    private static final long serialVersionUID = 1L;

    private SAApplet applet;
    private Action fillColorAction;
    private Action penColorAction; 
    private Action fontColorAction; 
    private Action fontNameAction; 
    private javax.swing.JComboBox penstyleCombo;
    private ImageIcon backgroundImage; 
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if ( backgroundImage != null){
            Dimension size = this.getSize();
            // Stretches the image to the current width at a fixed 48 pixel height. Painting is
            // skipped while no image was loaded.
            g.drawImage(backgroundImage.getImage(), 0,0, size.width,48, this);
        }
    }

    public DrawToolBar(SAApplet app) {
        super();
        this.applet = app;
        try {
            // If getIcon throws, the assignment never happens and backgroundImage stays null. The
            // swallowed exception does not stop the toolbar from being built.
            backgroundImage = Utility.getIcon("Images/drawtoolbarbg.png", "toolbar background"); 
        }catch (Exception f){
        }
        this.setOpaque(true); 
        SetupStandardActions();
    }

    private void SetupStandardActions() {
        /*
         * This function setups up the most commonly used toolbar buttons for now.
         * All new standard toolboar buttons
         * shold be added here.
         */

        fillColorAction = new FillColorAction(Utility.getLocalizedString(SAXTConstants.LocalizationConstants.FILL_COLOR_DESCRIPTION), Utility.getIcon(SAXTConstants.FILL_COLOR_ICON,Utility.getLocalizedString(SAXTConstants.LocalizationConstants.FILL_COLOR_DESCRIPTION)));
        penColorAction = new PenColorAction(Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PEN_COLOR_DESCRIPTION), Utility.getIcon(SAXTConstants.PEN_COLOR_ICON,Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PEN_COLOR_DESCRIPTION)));
        fontColorAction = new FontColorAction(Utility.getLocalizedString(SAXTConstants.LocalizationConstants.FONT_COLOR_DESCRIPTION), Utility.getIcon(SAXTConstants.FONT_COLOR_ICON,Utility.getLocalizedString(SAXTConstants.LocalizationConstants.FONT_COLOR_DESCRIPTION)));
        fontNameAction = new FontNameAction(Utility.getLocalizedString(SAXTConstants.LocalizationConstants.FONT_NAME_DESCRIPTION), Utility.getIcon(SAXTConstants.FONT_NAME_ICON,Utility.getLocalizedString(SAXTConstants.LocalizationConstants.FONT_NAME_DESCRIPTION)));

        // Buttons are added in this order, so font colour comes before pen colour even though
        // those actions were created the other way round. The pen style combo is appended after
        // all four buttons.
        setUpToolBarButton(fillColorAction, Utility.getLocalizedString(SAXTConstants.LocalizationConstants.FILL_COLOR_DESCRIPTION));
        setUpToolBarButton(fontColorAction, Utility.getLocalizedString(SAXTConstants.LocalizationConstants.FONT_COLOR_DESCRIPTION));
        setUpToolBarButton(penColorAction, Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PEN_COLOR_DESCRIPTION));
        setUpToolBarButton(fontNameAction, Utility.getLocalizedString(SAXTConstants.LocalizationConstants.FONT_NAME_DESCRIPTION));
        setupPenStyles(); 
    }

    private void setupPenStyles(){

        // Each item pairs index i with Integer i, for i from 0 to 8. Both the renderer and
        // PenStyleListener work from that index, so the nine items, nine icons, nine names and the
        // listener's mapping must stay aligned when a style is added or removed.
        penstyleCombo = new JComboBox<ComboRenderer.SAComboItem>(getPenStyleIntArray());
        penstyleCombo.setPreferredSize(new Dimension(45,26));
        penstyleCombo.setMinimumSize(new Dimension(45,26));
        penstyleCombo.setMaximumSize(new Dimension(45,26));
        penstyleCombo.setOpaque(true);
        penstyleCombo.setBackground(null);
        penstyleCombo.setBorder(null);
        penstyleCombo.setAlignmentX(0.5f);
        penstyleCombo.setAlignmentY(0.5f);
        
        // get the images and names to be shown.
        ImageIcon penImage[]; 
        String names[]; 
        penImage = getPenImages(); 
        names = getPenStrings(); 

        // The renderer indexes both arrays with the item's index, so each must cover indices 0 to
        // 8. An entry whose icon failed to load is drawn as italic fallback text.
        ComboRenderer renderer = new ComboRenderer(penImage,names); 
        penstyleCombo.setRenderer(renderer);
        
        add(penstyleCombo);
        // The selection is cleared before the listener is attached, so this reset triggers no pen
        // style change. With no item selected, the renderer draws the closed box from its
        // remembered index, which starts at 0.
        penstyleCombo.setSelectedIndex(-1); 
        penstyleCombo.addActionListener(new PenStyleListener());
    }
    
    
    private ComboRenderer.SAComboItem[] getPenStyleIntArray(){
        int i;
        ComboRenderer.SAComboItem intArray[] = new ComboRenderer.SAComboItem[9]; 
        for (i = 0; i <intArray.length; i++){
            intArray[i] = new ComboRenderer.SAComboItem(i, Integer.valueOf(i)); 
        }
        return(intArray);
    }

    private ImageIcon[] getPenImages(){
        ImageIcon[] icons = new ImageIcon[9]; 
        icons[0] = Utility.getIcon(SAXTConstants.PEN_STYLE_ICON_NONE, SAXTConstants.LocalizationConstants.PEN_STYLE_NONE);
        icons[1] = Utility.getIcon(SAXTConstants.PEN_STYLE_ICON1, SAXTConstants.LocalizationConstants.PEN_STYLE1); 
        icons[2] = Utility.getIcon(SAXTConstants.PEN_STYLE_ICON2, SAXTConstants.LocalizationConstants.PEN_STYLE2); 
        icons[3] = Utility.getIcon(SAXTConstants.PEN_STYLE_ICON3, SAXTConstants.LocalizationConstants.PEN_STYLE3); 
        icons[4] = Utility.getIcon(SAXTConstants.PEN_STYLE_ICON4, SAXTConstants.LocalizationConstants.PEN_STYLE4); 
        icons[5] = Utility.getIcon(SAXTConstants.PEN_STYLE_ICON5, SAXTConstants.LocalizationConstants.PEN_STYLE6); 
        icons[6] = Utility.getIcon(SAXTConstants.PEN_STYLE_ICON6, SAXTConstants.LocalizationConstants.PEN_STYLE7); 
        icons[7] = Utility.getIcon(SAXTConstants.PEN_STYLE_ICON7, SAXTConstants.LocalizationConstants.PEN_STYLE8); 
        icons[8] = Utility.getIcon(SAXTConstants.PEN_STYLE_ICON8, SAXTConstants.LocalizationConstants.PEN_STYLE9); 
        return(icons); 
    }

    
    /**
     * Names follow the same slot order as getPenImages. The renderer shows each name as a tooltip
     * and, when the icon is missing, as fallback text.
     */
    private String[] getPenStrings(){
        String names[] = new String[9]; 
        names[0] = Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PEN_STYLE_NONE); 
        names[1] = Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PEN_STYLE1); 
        names[2] = Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PEN_STYLE2); 
        names[3] = Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PEN_STYLE3); 
        names[4] = Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PEN_STYLE4); 
        names[5] = Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PEN_STYLE6); 
        names[6] = Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PEN_STYLE7); 
        names[7] = Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PEN_STYLE8); 
        names[8] = Utility.getLocalizedString(SAXTConstants.LocalizationConstants.PEN_STYLE9); 
        return(names); 
    }
    
    
    
    
    private void setUpToolBarButton(Action a, String toolTip) {
        JButton b = this.add(a);
        b.setToolTipText(toolTip);

        // Only the fill colour button gets a black background. Every other button gets null, so it
        // takes the toolbar's background.
        if ( a instanceof FillColorAction) {
            b.setBackground(Color.BLACK);
        }else{
            b.setBackground(null);
        }
        b.setMargin(new Insets(0, 0, 0, 0));
        b.setMinimumSize(new Dimension(25, 25));
        b.setMaximumSize(new Dimension(25, 25));
        b.setPreferredSize(new Dimension(25, 25));
        addSeparator(new Dimension(2, 1));
    }
    
    
    
    
    
    public class FillColorAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        FillColorAction(String text, Icon icon) { 
            super(text, icon);
}     

          public void actionPerformed(ActionEvent ae) { 
              // The toolbar does nothing beyond asking the applet to show the fill colour chooser;
              // the other three actions below follow the same pattern for their own choosers.
              applet.showFillColorChooser();
}     }
        
    private class PenColorAction extends AbstractAction{

        private static final long serialVersionUID = 1L;

        PenColorAction(String name, Icon icon){
            super(name, icon); 
        }
        
        public void actionPerformed(ActionEvent e) {
             applet.showPenColorChooser(); 
        }
    }
    
    private class FontColorAction extends AbstractAction{

        private static final long serialVersionUID = 1L;

        FontColorAction(String name, Icon icon){
            super(name, icon); 
        }
        
        public void actionPerformed(ActionEvent e) {
             applet.showFontColorChooser(); 
        }
    }
    
    private class FontNameAction extends AbstractAction{

        private static final long serialVersionUID = 1L;

        FontNameAction(String name, Icon icon){
            super(name, icon); 
        }
        
        public void actionPerformed(ActionEvent e) {
             applet.showFontNameChooser(); 
        }
    }
    
    
    /**
     * Converts the combo choice into the canvas pen style code, then resets the combo so it shows
     * the last pick without holding a selection.
     */
    private class PenStyleListener implements ActionListener {

        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {
            // map the combo index to the canvas pen style code
            int style = 16; 
            
            if (penstyleCombo.getSelectedIndex() == 0) {
                style = 5; 
            }
            if (penstyleCombo.getSelectedIndex() == 1) {
                style = 16; 
            }
            if (penstyleCombo.getSelectedIndex() == 2) {
                style = 48; 
            }
            
            if (penstyleCombo.getSelectedIndex() == 3) {
                style = 64; 
            }
            
            
            if (penstyleCombo.getSelectedIndex() == 4) {
                style = 128; 
            }
            if (penstyleCombo.getSelectedIndex() == 5) {
                style = 1; 
            }
            
            if (penstyleCombo.getSelectedIndex() == 6) {
                style = 2; 
            }
            
            if (penstyleCombo.getSelectedIndex() == 7) {
                style = 3; 
            }
            
            if (penstyleCombo.getSelectedIndex() == 8) {
                style = 4; 
            }
            

            // Applies the code to the canvas's selected items. The renderer must record the combo
            // index next, before the reset below, because getSelectedIndex returns -1 after that
            // reset.
            applet.getCanvas().setSelectedItemsPenStyle(style); 
            
            ((ComboRenderer) penstyleCombo.getRenderer()).setLastSelectedIndex(penstyleCombo.getSelectedIndex())
            ;
            // Back at -1 the combo holds no selected item, so the renderer draws the closed box
            // from the recorded index. After index 2 is picked, the box keeps showing entry 2's
            // icon and tooltip.
            penstyleCombo.setSelectedIndex(-1);
        }
    }
}
