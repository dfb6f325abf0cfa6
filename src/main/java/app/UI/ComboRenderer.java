package app.UI;

import app.Util.Utility;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders combo entries as icon and tooltip, taken from parallel arrays indexed by each item's own
 * index, not by list position.
 */
public class ComboRenderer extends JLabel implements ListCellRenderer {
    private Font fallBackFont; 
    private ImageIcon[] images; 
    private String[] displayStrings; 
    private int lastSelectedIndex = 0; 
    private static final long serialVersionUID = 1L;
    /**
     * images and displayStrings must have the same length and cover every index a SAComboItem can
     * carry, or rendering throws ArrayIndexOutOfBoundsException.
     */
    public ComboRenderer(ImageIcon[] images, String displayStrings[]) {
        setOpaque(true);
        setHorizontalAlignment(LEFT);
        setVerticalAlignment(CENTER);
        this.images = images; 
        this.displayStrings = displayStrings; 
    }
    
    /**
     * Records the entry to show when the combo has no selection, so the closed box keeps showing
     * the last chosen style.
     */
    public void setLastSelectedIndex(int in){
        lastSelectedIndex = in; 
    }
    
    /*
     * This method finds the image and text corresponding
     * to the selected value and returns the label, set up
     * to display the text and image.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        
        // The list position is discarded. A null value, which is the closed box at selection -1,
        // falls back to lastSelectedIndex.
        index = lastSelectedIndex; 
        
        if ( value != null){
            // Any non-null value must be a SAComboItem, or this cast throws.
            index = ((SAComboItem) value).getIndex(); 
        }
        
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }


        //Set the icon and text.  If icon was null, say so.
        ImageIcon icon = images[index];
        String displayString = displayStrings[index];
        setIcon(icon);
        if (icon == null) {
            // Text is set only when the icon is missing; entries with icons show no text.
            setFallBackText(displayString + Utility.getLocalizedString("NoImageAvailable"), list.getFont());
        } else {
            setText("");
        }
        
        this.setToolTipText(displayString); 
        
        return this;
    }
    
    /**
     * The italic font is derived once from the first list font seen and reused afterwards, even if
     * a later list uses a different font.
     */
    protected void setFallBackText(String text, Font originalFont) {
        if ( fallBackFont == null) {
            fallBackFont = originalFont.deriveFont(Font.ITALIC);
        }
        setFont(fallBackFont);
        setText(text);
        
    }
    
    
    // this class hold a combox value - index pair
    
    public static class SAComboItem {
        /**
         * index selects the renderer's image and label; value is the payload the caller attaches.
         */
        int index; 
        Object value; 
        
        public SAComboItem( int i, Object s){
            index = i; 
            value = s; 
        }
        
        public int getIndex(){
            return(index); 
        }
        
        public Object getValue(){
            return(value); 
        }
    }
    

    
  }
