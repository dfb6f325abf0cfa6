/*
 * A single shared Swing popup menu serves both diagram items and the empty canvas background, and
 * each request clears it and refills it with entries that match the current item or canvas state.
 * getSymbolMenu and getDiagramMenu create the instance on first use and then call setupSymbolMenu
 * or setupDiagramMenu. Those setup methods rebind the canvas field, so the reusable actions built
 * once in initialize act on whichever canvas the menu was last built for. Item-bound entries such
 * as edit definition, delete, child-diagram create, attach, detach and open, and the depiction
 * toggle are inner-class actions created fresh on each build. Checkbox states are read from the
 * canvas at build time.
 */
package app.UI;

import app.Connectors.Connector;
import app.Interfaces.SACommon;
import app.Objects.MetaItem;
import app.Objects.SACanvas;
import app.SAApplet;
import app.Symbols.Symbol;
import app.Util.SAXTConstants;
import app.Util.Utility;

import com.mindfusion.jdiagram.FlowChart;
import com.mindfusion.jdiagram.Item;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

@SuppressWarnings("serial")
public class SAPopupMenu  extends JPopupMenu {
    private static final long serialVersionUID = 1L;
   
    /**
     * Created on first use and then reused for every canvas, so its contents are whatever the most
     * recent setup call put there.
     */
    private static SAPopupMenu popupMenu;
   
    /**
     * The shared actions here are created once in initialize; editDefinition, deleteSymbol and
     * toggleDepiction are instead reassigned each time a symbol menu is built.
     */
    private Action editDefinition, deleteSymbol, highlightSymbol,
            hightlightSymbolAndOne, highlightSymbolAndTwo, alignLeft,
            alignRight, alignTop, alignBottom, toggleDepiction,
            allowDuplicatesAction, saveAction, closeAction, depictionUpdateAction,
            selectAllAction, zoomInAction, zoomOutAction, originalViewAction;
    /**
     * Read by the shared actions when they fire, not when they are created, so every setup call
     * must set it before the menu is shown.
     */
    private SACanvas canvas;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    ////////          prepare the singleton
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////    
    
    private SAPopupMenu(SACanvas canvas) {
        this.canvas = canvas;       
        initialize();
    }

    /**
     * Returns the shared popup menu, rebuilt for the given item so that
     * it reflects the item's current state.
     */
    public static JPopupMenu getSymbolMenu(Item item) {
        // On the first call the instance is bound to the item's flow chart; later calls reuse it,
        // and setupSymbolMenu rebinds the canvas anyway.
        if(popupMenu == null){
            popupMenu = new SAPopupMenu((SACanvas) item.getFlowChart());
        }
        // An unselected clicked item is selected first, so that the selection the menu reads when
        // it is built includes the item.
        if(!item.getSelected()){
            item.setSelected(true);
        }
        popupMenu.setupSymbolMenu(item); 
        return popupMenu;
    }
    
    /**
     *  diagram menu to display over background
     */
    public static JPopupMenu getDiagramMenu(SACanvas canvas) {
        // Same lazy creation as for the symbol menu; setupDiagramMenu then rebinds the canvas to
        // the one passed in.
        if(popupMenu == null){
            popupMenu = new SAPopupMenu(canvas);
        }
        popupMenu.setupDiagramMenu(canvas);  
        return popupMenu;
    }

    /**
     * Builds the item menu in this order: edit definition if allowed, create and attach child
     * diagram, detach and open submenus for linked diagrams, delete, alignment if enough is
     * selected, and a depiction toggle for qualifying symbols.
     */
    private void setupSymbolMenu(Item item) {
        // The singleton may have been built for another canvas, so the item's own flow chart
        // becomes the target of the shared actions.
        canvas = (SACanvas) item.getFlowChart();
        popupMenu.removeAll();
        canvas.cancelDrag();
        addDefinitionEditMenu(item);
        popupMenu.add(new CreateChildDiagramAction(item));
        popupMenu.add(new AttachChildDiagramAction(item));
        // The item is used as SACommon here; each of the two submenus appears only when the item
        // has a non-empty list of linked diagrams.
        addDetachDiagramMenu((SACommon)item, "DetachChildDiagram");
        addNavigateDiagramMenu((SACommon)item, "OpenChildDiagram");
        popupMenu.addSeparator();
        deleteSymbol = new DeleteSymbolAction(item);
        popupMenu.add(deleteSymbol);
        addAlignmentMenuItems();
        // The toggle is offered only for a Symbol that has a depiction and whose meta item names a
        // displayed property; the label names the state the click switches to.
        if(item instanceof Symbol && ((Symbol) item).hasDepiction() &&
            ((Symbol) item).getMetaItem().getDisplayedProperty() != null){
            // If the symbol is shown as a depiction, the label offers the symbol view; otherwise
            // it reads the localized DisplayAccordingTo text followed by the displayed property's
            // name.
            if(((Symbol) item).isDisplayedAsDepiction()){
                toggleDepiction = new ToggleDepictionAction((Symbol) item, 
                    ((Symbol) item).getDisplayAsSymbolString());
            }else{
                toggleDepiction = new ToggleDepictionAction((Symbol) item, 
                    Utility.getLocalizedString("DisplayAccordingTo") + 
                    " " + ((Symbol) item).getMetaItem().
                    getDisplayedProperty().getName());
            }
            popupMenu.add(toggleDepiction);
        }
        
    }
    
    /**
     * Adds the edit entry followed by a separator only when the item's meta type allows editing an
     * already defined item or creating a new one, and the item reports that it has a definition.
     */
    private void addDefinitionEditMenu(Item item) {
        // The meta item is looked up through the applet by the item's minor type number.
        MetaItem metaItem = Utility.getApplet(canvas).getMetaItem(
            ((SACommon) item).getMinorTypeNumber());
        // Example: canBeEdited true but the item not yet defined and canBeNewed false gives false
        // and no entry; canBeNewed true gives true whatever the definition state.
        boolean canEditOrNew = (metaItem.canBeEdited() && 
            ((SACommon)item).hasBeenDefined()) || metaItem.canBeNewed();
        if(item instanceof SACommon && canEditOrNew &&
            ((SACommon)item).hasDefinition()) {
            editDefinition = new EditDefinitionAction(item);
            popupMenu.add(editDefinition);
            popupMenu.addSeparator();
        }
    }

    /**
     * Creates the canvas-independent actions a single time; each one reads the canvas field only
     * when fired, so it follows whichever canvas the menu was last set up for.
     */
    private void initialize() {
        // Choosing the highlight mode that is already active switches highlighting to None; any
        // other choice switches to this mode, so the three highlight actions behave like a radio
        // group that can be cleared.
        highlightSymbol = new AbstractAction(Utility
            .getLocalizedString("HighlightSymbol")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                if(canvas.getHighlightOption() == SACanvas.Highlight.Symbol){
                    canvas.setHighlightOption(SACanvas.Highlight.None);
                }else{
                    canvas.setHighlightOption(SACanvas.Highlight.Symbol);
                }
            }
        };

        // Same toggle rule as above, for the SymbolConnected mode.
        hightlightSymbolAndOne = new AbstractAction(Utility
            .getLocalizedString("HighlightSymbolConnected")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                if(canvas.getHighlightOption() == 
                    SACanvas.Highlight.SymbolConnected){
                    canvas.setHighlightOption(SACanvas.Highlight.None);
                }else{
                    canvas.setHighlightOption(SACanvas.Highlight.SymbolConnected);
                }
            }
        };

        // Same toggle rule as above, for the SymbolConnectedNext mode.
        highlightSymbolAndTwo = new AbstractAction(Utility
            .getLocalizedString("HighlightSymbolConnectedNext")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                if(canvas.getHighlightOption() == 
                    SACanvas.Highlight.SymbolConnectedNext){
                    canvas.setHighlightOption(SACanvas.Highlight.None);
                }else{
                    canvas.setHighlightOption(SACanvas.Highlight.SymbolConnectedNext);
                }
            }
        };

        // The four align actions only delegate to the canvas; they are offered only when
        // addAlignmentMenuItems finds more than one alignable item selected.
        alignBottom = new AbstractAction(Utility
            .getLocalizedString("AlignBottom")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {                
                canvas.onAlignBottom();
            }
        };

        alignLeft = new AbstractAction(Utility
            .getLocalizedString("AlignLeft")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {   
                canvas.onAlignLeft();
            }
        };

        alignRight = new AbstractAction(Utility
            .getLocalizedString("AlignRight")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {                
                canvas.onAlignRight();
            }
        };

        alignTop = new AbstractAction(Utility.getLocalizedString("AlignTop")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {                
                canvas.onAlignTop();
            }
        };
        
        // Zoom actions delegate to the canvas and are grouped under the Zoom submenu in the
        // diagram menu only.
        zoomInAction = new AbstractAction(Utility
            .getLocalizedString("ZoomIn")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                canvas.zoomIn();
            }
        };
        
        zoomOutAction = new AbstractAction(Utility
            .getLocalizedString("ZoomOut")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                canvas.zoomOut();
            }
        };
        
        originalViewAction = new AbstractAction(Utility
            .getLocalizedString("OriginalSize")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                canvas.originalView();
            }
        };        
        
        selectAllAction = new AbstractAction(Utility
            .getLocalizedString("SelectAll")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                canvas.selectAll();
            }
        };
        
        // Flips the canvas flag; the matching checkbox is recreated with this flag's value on the
        // next diagram-menu build.
        allowDuplicatesAction = new AbstractAction(Utility
            .getLocalizedString("AllowDuplicates")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                canvas.setAllowsDuplicates(!canvas.allowsDuplicates());
            }
        };
        
        saveAction = new AbstractAction(Utility.getLocalizedString("Save")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                canvas.saveDiagram();
            }
        };
        
        // Closing goes through the applet's exit handler rather than through the canvas.
        closeAction = new AbstractAction(Utility.getLocalizedString("Close")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                Utility.getApplet(canvas).onAppletExiting();
            }
        };
        
        // Flips the canvas's force-depiction-update flag, which the diagram menu's second checkbox
        // mirrors.
        depictionUpdateAction = new AbstractAction(
            Utility.getLocalizedString("SyncWithDefinition")) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                canvas.setForceDepictionUpdate(!canvas.getForceDepictionUpdate());
            }
        };
    }    
    
    /**
     * Adds the needed menu items for aligning symbols
     */
    private void addAlignmentMenuItems() {
        // Aligning needs at least two alignable selected items; with one or none, the separator
        // and submenu are omitted.
        if(canvas.getCanvasBehavior().getAlignableSelectionCount()>1){
            popupMenu.addSeparator();
            JMenu alignmentMenu = new JMenu(Utility.getLocalizedString("Align"));
            popupMenu.add(alignmentMenu);
            alignmentMenu.add(alignBottom);
            alignmentMenu.add(alignLeft);
            alignmentMenu.add(alignRight);
            alignmentMenu.add(alignTop);
        }
    }

    /**
     * Adds the needed menu items for manipulating zoom
     */    
    private void addZoomMenu(){
        JMenu menu = new JMenu(Utility
            .getLocalizedString("Zoom")); 
        popupMenu.add(menu);
        menu.add(zoomInAction);
        menu.add(zoomOutAction);
        menu.add(originalViewAction);
    }
    
    /**
     * Adds the needed menu items for highlighting symbols
     */
    private void addHighlightMenu() {        
        // The checkboxes are recreated on each build, so their checked state comes only from the
        // canvas's highlight option and not from earlier clicks; at most one of the three is
        // checked.
        JMenu highlightMenu = new JMenu(Utility.getLocalizedString("Highlight"));
        popupMenu.add(highlightMenu);        
        JCheckBoxMenuItem ckHighLightSymbol = (JCheckBoxMenuItem)
            highlightMenu.add(new JCheckBoxMenuItem(highlightSymbol));
        if(canvas.getHighlightOption() == SACanvas.Highlight.Symbol){
            ckHighLightSymbol.setSelected(true);
        }
        JCheckBoxMenuItem ckHighLightSymbolAndOne = (JCheckBoxMenuItem)
            highlightMenu.add(new JCheckBoxMenuItem(hightlightSymbolAndOne));
        if(canvas.getHighlightOption() == SACanvas.Highlight.SymbolConnected){
            ckHighLightSymbolAndOne.setSelected(true);
        }
        JCheckBoxMenuItem ckHighLightSymbolAndTwo = (JCheckBoxMenuItem)
            highlightMenu.add(new JCheckBoxMenuItem(highlightSymbolAndTwo));
        if(canvas.getHighlightOption() == SACanvas.Highlight.SymbolConnectedNext){
            ckHighLightSymbolAndTwo.setSelected(true);
        }        
    }
    
    /**
     * Builds the background menu: diagram properties, parent-diagram navigation, alignment, zoom,
     * highlight, select all, the two option checkboxes, then Save only when there are unsaved
     * changes, and Close.
     */
    public void setupDiagramMenu(SACanvas theCanvas) {
        this.canvas = theCanvas;
        popupMenu.removeAll();
        // The canvas constructor of EditDefinitionAction gives the diagram-properties label and
        // opens the canvas's common-info property editor instead of an item definition.
        popupMenu.add(new EditDefinitionAction(theCanvas));        
        // The canvas itself is passed as the SACommon, so its linked diagrams fill the submenu
        // under the OpenParentDiagram label.
        addNavigateDiagramMenu(theCanvas, "OpenParentDiagram");
        addAlignmentMenuItems();
        addZoomMenu();
        addHighlightMenu();
        popupMenu.add(selectAllAction);
        // Both option checkboxes take their checked state from the canvas flags that their actions
        // toggle.
        JCheckBoxMenuItem dupItem = new JCheckBoxMenuItem(allowDuplicatesAction);
        if(canvas.allowsDuplicates()){
            dupItem.setSelected(true);
        }else{
            dupItem.setSelected(false);
        }
        JCheckBoxMenuItem dpItem = new JCheckBoxMenuItem(depictionUpdateAction);
        if(canvas.getForceDepictionUpdate()){
            dpItem.setSelected(true);
        }else{
            dpItem.setSelected(false);
        }        
        popupMenu.add(dupItem);
        popupMenu.add(dpItem);
        popupMenu.addSeparator();        
        // Save is listed only while the canvas reports unsaved changes.
        if(theCanvas.getDirty())
            popupMenu.add(saveAction);
        popupMenu.add(closeAction);
    }

    /**
     * Adds one submenu entry per linked diagram when the list is non-null and non-empty; for an
     * Item the applet is found through its flow chart, and otherwise the argument itself is
     * treated as a FlowChart, as for a canvas.
     */
    private void addNavigateDiagramMenu(SACommon item, String mnuName) {
        if(item.getNavigateDiagrams()!= null && 
            item.getNavigateDiagrams().size()>0){
            JMenu navigateMenu = new JMenu(Utility.getLocalizedString(mnuName));
            popupMenu.add(navigateMenu);
            SAApplet applet = null;
            if(item instanceof Item){
                applet = Utility.getApplet(((Item) item).getFlowChart());
            } else{
                applet = Utility.getApplet((FlowChart) item);
            }
            
            for(int i=0;i<item.getNavigateDiagrams().size();i++) {
                String diagramDDID = item.getNavigateDiagrams().get(i).getDiagramDDID();
                String diagramName = item.getNavigateDiagrams().get(i).getDiagramName();
                String diagramType = item.getNavigateDiagrams().get(i).getDiagramType();
                String diagramTypeName = item.getNavigateDiagrams().get(i).getDiagramTypeName();
                // Each entry is labelled "name (type name)" and navigates by the diagram's DDID
                // and type.
                navigateMenu.add(new NavigateDiagramAction(applet, diagramDDID, diagramName, diagramType, diagramTypeName));
            }            
        }        
    }
    
    /**
     * Mirrors the navigate submenu, but each entry detaches the linked diagram with that DDID from
     * the item.
     */
    private void addDetachDiagramMenu(SACommon item, String mnuName) {
        if(item.getNavigateDiagrams()!= null && 
            item.getNavigateDiagrams().size()>0){
            JMenu navigateMenu = new JMenu(Utility.getLocalizedString(mnuName));
            popupMenu.add(navigateMenu);
            SAApplet applet = null;
            if(item instanceof Item) {
                applet = Utility.getApplet(((Item) item).getFlowChart());
            } else{
                applet = Utility.getApplet((FlowChart) item);
            }
            
            for(int i=0;i<item.getNavigateDiagrams().size();i++) {
                String diagramDDID = item.getNavigateDiagrams().get(i).getDiagramDDID();
                String diagramName = item.getNavigateDiagrams().get(i).getDiagramName();
                String diagramTypeName = item.getNavigateDiagrams().get(i).getDiagramTypeName();
                navigateMenu.add(new DetachDiagramAction(item, diagramDDID, diagramName, applet, diagramTypeName));
            }            
        }        
    }
    /////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////    
    /////////////////////////////////////////////////////////////////////////////////
    //Following are the various actions.
    /////////////////////////////////////////////////////////////////////////////////
    private class CreateChildDiagramAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        private Item item;

        public CreateChildDiagramAction(Item item) {
            super(Utility.getLocalizedString("CreateChildDiagram"));
            this.item = item;
        }

        /**
         * With unsaved changes the user gets three choices; only YES continues, saving first and
         * then creating the child diagram, while NO and any other answer return without saving or
         * creating.
         */
        public void actionPerformed(ActionEvent e) {
            if(canvas.getDirty()){
                int responseButton = Utility.confirmThreeOptions(canvas, 
                    Utility.getLocalizedString(SAXTConstants.LocalizationConstants.DIAGRAM_NOT_SAVED));
                if(responseButton == JOptionPane.YES_OPTION){
                    canvas.saveDiagram();
                    ((SACommon)item).createChildDiagram();
                } else if (responseButton == JOptionPane.NO_OPTION){
                    //do noth- do not save
                    return;
                }else{
                    return;
                }                
            }else{
                ((SACommon)item).createChildDiagram();
            }
        }
    }
    
    private class AttachChildDiagramAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        private Item item;

        public AttachChildDiagramAction(Item item) {
            super(Utility.getLocalizedString("AttachChildDiagram"));
            this.item = item;
        }

        /**
         * Uses the same save prompt as creating a child diagram: on a dirty canvas, attaching
         * proceeds only after a YES and a save.
         */
        public void actionPerformed(ActionEvent e) {
            if(canvas.getDirty()){
                int responseButton = Utility.confirmThreeOptions(canvas, 
                    Utility.getLocalizedString(SAXTConstants.LocalizationConstants.DIAGRAM_NOT_SAVED));
                if(responseButton == JOptionPane.YES_OPTION){
                    canvas.saveDiagram();
                    ((SACommon)item).attachChildDiagram();
                } else if (responseButton == JOptionPane.NO_OPTION){
                    //do noth- do not save
                    return;
                }else{
                    return;
                }
            }else{
                ((SACommon)item).attachChildDiagram();
            }
        }
    }
    
    /**
     * Edits the definition of an item, or the properties of a diagram.
     */
    private class EditDefinitionAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        private Item item;
        private SACanvas diagram;
        
        /**
         * Item form, labelled EditDefinition; the diagram field stays null, so actionPerformed
         * takes the item branch.
         */
        private EditDefinitionAction(Item item) {
            super(Utility.getLocalizedString("EditDefinition"));
            this.item = item;
        }
        
        /**
         * Canvas form, labelled DiagramProperties; the item field stays null, so actionPerformed
         * takes the diagram branch.
         */
        public EditDefinitionAction(SACanvas diagram) {
            super(Utility.getLocalizedString("DiagramProperties"));
            this.diagram = diagram;
        }
                
        public void actionPerformed(ActionEvent e) {
            // Example: an item with empty text that cannot be given a new name gets the
            // CannotEditDefinition message and nothing is edited.
            if (item != null) {
                if (((SACommon) item).getSAText().length() == 0 && !((SACommon) item).canGiveNewName()) {
                    JOptionPane.showMessageDialog(Utility.getApplet(SAPopupMenu.this), Utility
                        .getLocalizedString("CannotEditDefinition"));
                    return;
                }
                // A connector is edited only if nameConnectorIfNeeded returns true; false ends the
                // action without editing.
                if (item instanceof Connector) {                
                    if(!((Connector)item).nameConnectorIfNeeded()) {
                        return;
                    }
                }                
                ((SACommon)item).editDefinition();
            } else if (diagram != null) {
                diagram.getCommonInfo().editDiagramProperties();
            }
        }
    }
    
    private class ToggleDepictionAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        private Symbol symbol;

        public ToggleDepictionAction(Symbol symbol, String name) {
            super(name);
            this.symbol = symbol;
        }

        /**
         * Flips the symbol between depiction and symbol display; the label set in setupSymbolMenu
         * names the state it switches to.
         */
        public void actionPerformed(ActionEvent e) {            
            symbol.setDisplayAsDepiction(!symbol.isDisplayedAsDepiction());            
        } 

    }
    
    private class DeleteSymbolAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        private Item symbol;

        public DeleteSymbolAction(Item symbol) {
            super(Utility.getLocalizedString("Delete"));
            this.symbol = symbol;
        }

        /**
         * Deletes through the item's own flow chart rather than through the menu's canvas field.
         */
        public void actionPerformed(ActionEvent e) {
            ((SACanvas)symbol.getFlowChart()).deleteSAObject(symbol);
        }
    } 
   
    private class DetachDiagramAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        private Item item;
        private String diagramDDID;
        private SAApplet applet; 

        /**
         * The SACommon argument is cast to Item and stored, so it must be both; the name and type
         * name only form the label.
         */
        DetachDiagramAction(SACommon item, String diagramDDID, String diagramName, SAApplet applet, 
            String typeName) {
            super(diagramName + " (" + typeName + ")");
            this.item = (Item)item;
            this.diagramDDID = diagramDDID;
            this.applet = applet;            
        }

        /**
         * The applet is passed along with the DDID so the item can detach that diagram.
         */
        public void actionPerformed(ActionEvent e) {
            ((SACommon)item).detachChildDiagram(diagramDDID, applet);
        }
    }
    
    private class NavigateDiagramAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        private String diagramDDID; 
        private String diagramType;        
        private SAApplet applet;

        /**
         * Only the DDID and type are kept for navigation; the name and type name form the label
         * "name (type name)".
         */
        NavigateDiagramAction(SAApplet applet, String diagramDDID, String diagramName, String diagramType,
            String typeName) {
            super(diagramName + " (" + typeName + ")");
            this.diagramDDID = diagramDDID;
            this.diagramType = diagramType;
            this.applet = applet;            
        }

        public void actionPerformed(ActionEvent e) {
            applet.navigateToChildDiagram(diagramDDID, diagramType);
        }
    }
}
