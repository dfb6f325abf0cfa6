/*
 * Base for modal dialogs with OK and Cancel buttons placed at fixed offsets from the dialog's
 * bottom-right corner. The buttons, and Enter and Escape anywhere in the window, record whether
 * the dialog was accepted and then hide it. Hiding ends the blocking modal show, so the caller can
 * read getAccepted afterwards. Subclasses set the window size and heightRange in customizeUI,
 * which the constructor calls before positioning the buttons.
 */
package app.UI;

import app.Util.Utility;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public abstract class SADialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private boolean accepted;
	private AbstractAction cancelAction;
	private AbstractAction acceptAction;
	/**
	 * Extra upward shift for both buttons; its initializer runs before the constructor body, so a
	 * value set in customizeUI is kept.
	 */
	private int heightRange = 0;
	private JButton okButton;
	private JButton cancelButton;

	public SADialog(JFrame frame) {
		super(frame, true);
		this.setSize(550, 425);
		// Must run before the button bounds below, which read the size and heightRange set here.
		// For example, a 600x220 dialog with range 30 puts OK at x 480, y 70 and Cancel at y 105.
		customizeUI();
		cancelAction = new CancelAction();
		acceptAction = new AcceptAction();
		
		okButton = new JButton(Utility.getLocalizedString("Ok"));
		okButton.setBounds(this.getSize().width - 120, this.getSize().height - 120 - heightRange, 105, 25);
		okButton.addActionListener(acceptAction);
		
		cancelButton = new JButton(Utility.getLocalizedString("Cancel"));
		cancelButton.setBounds(this.getSize().width - 120, this.getSize().height - 85 - heightRange, 105, 25);
		cancelButton.addActionListener(cancelAction);
		
		Container contentPane = getContentPane();
		// With a null layout, each component, including subclass panels, is placed only by its own
		// setBounds.
		contentPane.setLayout(null);
		contentPane.add(okButton);
		contentPane.add(cancelButton);
		setResizable(false);
	}

	protected abstract void customizeUI();
	
	public boolean getAccepted() {
		return accepted;
	}

	private class CancelAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
			accepted = false;
			setVisible(false);
		}
	}

	private class AcceptAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent event) {
			accepted = true;
			setVisible(false);
		}
	}

	protected JButton getCancelButton() {
		return cancelButton;
	}

	protected void setCancelButton(JButton cancelButton) {
		this.cancelButton = cancelButton;
	}

	protected void setHeightRange(int heightRange) {
		this.heightRange = heightRange;
	}

	/**
	 * JDialog creates its root pane while it is being constructed, so these key bindings exist
	 * before any subclass content is added. WHEN_IN_FOCUSED_WINDOW makes them fire whichever child
	 * has focus.
	 */
	@Override
	protected JRootPane createRootPane() {
		ActionListener cancel = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				accepted = false;
				setVisible(false);
			}
		};
		ActionListener okay = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				accepted = true;
				setVisible(false);
			}
		};

		JRootPane rootPane = new JRootPane();
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		KeyStroke strokeEscape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(okay, stroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		rootPane.registerKeyboardAction(cancel, strokeEscape,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}

}
