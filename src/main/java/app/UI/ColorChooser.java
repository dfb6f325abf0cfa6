/*
 * Wraps a Swing JColorChooser in a localized application dialog. The chooser is built in
 * customizeUI rather than in the constructor, and callers read the chosen colour through the
 * public colorChooser field.
 */
package app.UI;

import app.Util.Utility;

import javax.swing.JColorChooser;
import javax.swing.JFrame;

public class ColorChooser extends SADialog {

    private static final long serialVersionUID = 1L;

    public JColorChooser colorChooser;

    public ColorChooser(JFrame mf) {
        super(mf);
        this.setTitle(Utility.getLocalizedString("ColorChooser"));
    }

    protected void customizeUI() {
        this.colorChooser = new JColorChooser();
        this.colorChooser.setBounds(5,5,420,340);
        this.setHeightRange(40);
        

        this.getContentPane().add(this.colorChooser);
        }

}
