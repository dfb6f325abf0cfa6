/*
 * Builds a dialog that shows the two ends of an associative connection side by side. Each end gets
 * a titled panel with its name, its symbol text and a flow-sequence checkbox. Callers read the
 * user's choice afterwards through hasArrowAtSource and hasArrowAtTarget, which report the two
 * checkboxes. The source box starts cleared and the target box starts ticked.
 */
package app.UI;

import app.Util.Utility;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Associative connection properties dialog

public class AssociativeProperties extends SADialog {
    
    private static final long serialVersionUID = 1L;
    private String from; 
    private String to; 
    private String fromSymbol; 
    private String toSymbol; 
    private JCheckBox fromFlow; 
    private JCheckBox toFlow; 
    
    public AssociativeProperties(JFrame f, String from , String to, String fromSymbol , String toSymbol){
        super(f);
        this.setTitle(Utility.getLocalizedString("AssociativeProperties"));
        this.from = from; 
        this.to = to; 
        this.fromSymbol = fromSymbol; 
        this.toSymbol = toSymbol; 
        // Must follow the four assignments above, because the panel builders copy from, to,
        // fromSymbol and toSymbol into labels. The builders also create the checkboxes that the
        // two query methods read, so those methods depend on this call having run.
        addControls();
    }
    
    
    private JPanel addFromControls(){
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
        p.setBorder(BorderFactory.createTitledBorder(Utility.getLocalizedString("FromLabel")));
        p.add(new JLabel(from));
        p.add(new JLabel(fromSymbol));

        // Puts the source panel at x 10 and the target panel at x 170, both 150 by 100, so they
        // sit side by side wherever the content pane honours explicit bounds.
        p.setBounds(10,10,150,100);
        fromFlow = new JCheckBox(Utility.getLocalizedString("FlowSequence")); 
        fromFlow.setBackground(p.getBackground());
        p.add(fromFlow);

        
        return(p); 
    }

    private JPanel addToControls(){
        JPanel p = new JPanel();
        p.setAlignmentX(0);
        p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
        p.setBorder(BorderFactory.createTitledBorder(Utility.getLocalizedString("ToLabel")));
        p.add(new JLabel(to));
        p.add(new JLabel(toSymbol));
        p.setBounds(170,10,150,100);
        toFlow = new JCheckBox(Utility.getLocalizedString("FlowSequence")); 
        toFlow.setBackground(p.getBackground());
        toFlow.setSelected(true);
        p.add(toFlow);
        return(p); 
    }

    private void addControls(){
        this.getContentPane().add(addFromControls());
        this.getContentPane().add(addToControls()); 
    }

    protected void customizeUI() {

        this.setSize(460,200);
        this.setHeightRange(30);
    }


    public boolean hasArrowAtSource(){
        return(fromFlow.isSelected());
    }

    public boolean hasArrowAtTarget(){
        return(toFlow.isSelected());
    }
}
