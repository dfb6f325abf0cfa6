/*
 * Modal dialog that lets the user pick a font family, size and bold/italic style, starting from
 * the font passed in, and shows the choice on a sample label. The constructor builds and seeds the
 * controls with event handling switched off. After that, each action from a combo box or check box
 * rebuilds the font and updates the preview. Callers show the dialog, then read getAccepted and
 * getNewFont.
 */
package app.UI;

import app.Util.Utility;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FontChooser extends SADialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private JComboBox fontName;
	private JComboBox fontSize;
	private JCheckBox fontBold;
	private JCheckBox fontItalic;
	private Font font;
	private Font saFont;
	private JLabel previewLabel;
	/**
	 * Gates actionPerformed; it stays false while the controls are built and seeded, so the
	 * initial selections don't reach setFontValue.
	 */
	private boolean actionListen;
	static final String[] sizeNames = { "8", "10", "12", "14", "18", "20", "24", "28", "32", "40", "48", "56", "64", "72" };
	
	public FontChooser(JFrame frame, Font saFont) {
		super(frame);
		this.setTitle(Utility.getLocalizedString("FontChooser"));
		this.saFont = saFont;
		addControls();
	}
	
	private void initFontControls() {
		// Prepare font family names
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fonts = ge.getAvailableFontFamilyNames();
		fontName = new JComboBox<>(fonts);
		fontName.addActionListener(this);
		if(saFont.getFontName() == "")
			fontName.setSelectedItem(null);
		else
			fontName.setSelectedItem(saFont.getFamily());
		
		fontSize = new JComboBox<String>(sizeNames);
		fontSize.addActionListener(this);
		// A size of zero is treated as unset and leaves the size box with no selection.
		if(saFont.getSize() == 0)
			fontSize.setSelectedItem(null);
		else
			fontSize.setSelectedItem(Integer.toString(saFont.getSize()));
		
		// Prepare style controls
		fontItalic = new JCheckBox(Utility.getLocalizedString("FontItalic"));
		fontBold = new JCheckBox(Utility.getLocalizedString("FontBold"));
		fontBold.addActionListener(this);
		fontItalic.addActionListener(this);
		
		previewLabel = new JLabel(Utility.getLocalizedString("FontSample"));
		previewLabel.setFont(saFont);
		
		
		// Font.BOLD is 1 and Font.ITALIC is 2, so a style of 3 ticks both boxes; any other value
		// clears both.
		switch(saFont.getStyle()) {
		case Font.BOLD:
			fontBold.setSelected(true);
			fontItalic.setSelected(false);
			break;
		case Font.ITALIC:
			fontItalic.setSelected(true);
			fontBold.setSelected(false);
			break;
		case Font.BOLD | Font.ITALIC:
			fontItalic.setSelected(true);
			fontBold.setSelected(true);
			break;
		case Font.PLAIN:
		default:
			fontItalic.setSelected(false);
			fontBold.setSelected(false);	
		}
		
	}
	
	public void actionPerformed(ActionEvent e) {
		if (actionListen)
			setFontValue();
	}

	/**
	 * Rebuilds the font from the current controls; a combo box with no selection leaves the family
	 * as "" or the size as 0.
	 */
	private void setFontValue() {
		String family = "";
		int size = 0;
		
		if(fontName.getSelectedItem() != null) family = fontName.getSelectedItem().toString();
		if(fontSize.getSelectedItem() != null) size = Integer.parseInt(fontSize.getSelectedItem().toString());
		
		// Styles add as bits: bold plus italic gives 1 + 2 = 3, the same value as Font.BOLD |
		// Font.ITALIC.
		font = new Font(family, (fontBold.isSelected() ? Font.BOLD : 0) + (fontItalic.isSelected() ? Font.ITALIC : 0), size);
		
		previewLabel.setFont(font);
	}
	
	/**
	 * Runs from the SADialog constructor before the buttons are placed, so this size and height
	 * range decide where OK and Cancel land.
	 */
	@Override
	protected void customizeUI() {
		this.setSize(600, 220);
		super.setHeightRange(30);
	}

	private void addControls() {
		// Selecting the initial family fires an action before fontSize and the check boxes exist;
		// with the flag off, setFontValue is not reached during setup.
		actionListen = false;
		
		initFontControls();
		
		JPanel fontStylePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fontStylePanel.add(new JLabel(Utility.getLocalizedString("LabelFont")));
		fontStylePanel.add(fontName);
		fontStylePanel.add(new JLabel(Utility.getLocalizedString("LabelSize")));
		fontStylePanel.add(fontSize);
		fontStylePanel.add(fontBold);
		fontStylePanel.add(fontItalic);
		// Explicit bounds are needed because SADialog gives the content pane a null layout.
		fontStylePanel.setBounds(0, 20, 600, 50);
		
		JPanel borderPanel = new JPanel();
		borderPanel.add(previewLabel);
		borderPanel.setBounds(20, 80, 400, 50);
		borderPanel.setVisible(true);
		borderPanel.setBackground(Color.LIGHT_GRAY);
		
		getContentPane().add(fontStylePanel);
		getContentPane().add(borderPanel);
		actionListen = true;
	}
	
	/**
	 * font is assigned only in setFontValue, so this returns null until some control fires after
	 * construction.
	 */
	public Font getNewFont() {
		return font;
	}
}
