/*
 * Builds a Swing dialog with four sections: look up by bar code, look up by vendor and invoice,
 * apply a vendor and invoice to a bar code, and delete a bar code. Each section ends in a button
 * whose action command names it. One outside ActionListener, registered through addActionListener,
 * receives every button press, including Close. The dialog also listens to its own text fields and
 * turns Enter into focus moves or button clicks, clearing fields afterwards so the next entry can
 * start at once. Callers read and fill the fields through typed getters and setters.
 */
package net.dalnono.pbcodes.client.ap;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.dalnono.pbcodes.client.CustomDialogView;
import net.dalnono.pbcodes.client.DTextField;

/**
 * Registers itself as the KeyListener of all seven text fields, so keyReleased must tell them
 * apart by event source.
 */
public class EditView extends CustomDialogView implements KeyListener {

	/**
	 * Fields ending in 1 belong to the query sections, those ending in 2 to the Apply row, and
	 * entCode3 to the delete section.
	 */
	private DTextField entCode1;
	private DTextField entCode2;
	private DTextField entCode3;
	private DTextField entVendor1;
	private DTextField entVendor2;
	private DTextField entInvoice1;
	private DTextField entInvoice2;
	private JButton btnFind1;
	private JButton btnFind2;
	private JButton btnApply;
	private JButton btnDelete;
	private JButton btnClose;

	/**
	 * Closing the window clicks Close, so the listener sees the same "close" command for both and
	 * handles shutdown in one place.
	 */
	public EditView(JFrame parent) {
		super(parent, "Edit");
		dlg.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				btnClose.doClick();
			}
		});
	}

	protected JPanel createMain() {
		GridBagConstraints objConst;

		// Create Components
		entCode1 = new DTextField(15, 11);
		entCode2 = new DTextField(15, 11);
		entCode3 = new DTextField(15, 11);
		entVendor1 = new DTextField(15, 9);
		entVendor2 = new DTextField(15, 9);
		entInvoice1 = new DTextField(15, 15);
		entInvoice2 = new DTextField(15, 15);
		// Both find buttons read "Find", so a shared listener can tell them apart only by these
		// action commands.
		btnFind1 = new JButton("Find");
		btnFind1.setActionCommand("find1");
		btnFind1.setMnemonic('F');
		btnFind2 = new JButton("Find");
		btnFind2.setActionCommand("find2");
		btnFind2.setMnemonic('I');
		btnApply = new JButton("Apply");
		btnApply.setActionCommand("apply");
		btnApply.setMnemonic('A');
		btnDelete = new JButton("Delete");
		btnDelete.setActionCommand("delete");
		btnDelete.setMnemonic('D');

		// Add Key Listeners
		entCode1.addKeyListener(this);
		entCode2.addKeyListener(this);
		entCode3.addKeyListener(this);
		entVendor1.addKeyListener(this);
		entVendor2.addKeyListener(this);
		entInvoice1.addKeyListener(this);
		entInvoice2.addKeyListener(this);

		JPanel pnlMain = new JPanel();
		pnlMain.setOpaque(false);
		pnlMain.setLayout(new GridBagLayout());

		// The grid has four columns; section headings span all four (gridwidth 4), and each button
		// sits alone in column 3.
		objConst = new GridBagConstraints();
		objConst.gridx = 0;
		objConst.gridy = 0;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 4;
		objConst.gridheight = 1;
		pnlMain.add(new JLabel("Bar Code to Query"), objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 0;
		objConst.gridy = 1;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 3;
		objConst.gridheight = 1;
		objConst.fill = GridBagConstraints.HORIZONTAL;
		pnlMain.add(entCode1, objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 3;
		objConst.gridy = 1;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 1;
		objConst.gridheight = 1;
		objConst.fill = GridBagConstraints.HORIZONTAL;
		pnlMain.add(btnFind1, objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 0;
		objConst.gridy = 2;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 4;
		objConst.gridheight = 1;
		pnlMain.add(new JLabel("Vendor/Invoice to Query"), objConst);

		// The vendor and invoice query fields start at column 1, leaving column 0 of row 3 empty
		// so they line up with the Vendor and Invoice columns of rows 4 and 5.
		objConst = new GridBagConstraints();
		objConst.gridx = 1;
		objConst.gridy = 3;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 1;
		objConst.gridheight = 1;
		objConst.fill = GridBagConstraints.HORIZONTAL;
		pnlMain.add(entVendor1, objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 2;
		objConst.gridy = 3;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 1;
		objConst.gridheight = 1;
		objConst.fill = GridBagConstraints.HORIZONTAL;
		pnlMain.add(entInvoice1, objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 3;
		objConst.gridy = 3;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 1;
		objConst.gridheight = 1;
		objConst.fill = GridBagConstraints.HORIZONTAL;
		pnlMain.add(btnFind2, objConst);

		// Row 4 holds the Bar Code, Vendor and Invoice labels, and row 5 holds the matching fields
		// directly beneath them in the same columns.
		objConst = new GridBagConstraints();
		objConst.gridx = 0;
		objConst.gridy = 4;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 1;
		objConst.gridheight = 1;
		pnlMain.add(new JLabel("Bar Code"), objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 0;
		objConst.gridy = 5;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 1;
		objConst.gridheight = 1;
		objConst.fill = GridBagConstraints.HORIZONTAL;
		pnlMain.add(entCode2, objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 1;
		objConst.gridy = 4;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 1;
		objConst.gridheight = 1;
		pnlMain.add(new JLabel("Vendor"), objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 1;
		objConst.gridy = 5;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 1;
		objConst.gridheight = 1;
		objConst.fill = GridBagConstraints.HORIZONTAL;
		pnlMain.add(entVendor2, objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 2;
		objConst.gridy = 4;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 1;
		objConst.gridheight = 1;
		pnlMain.add(new JLabel("Invoice"), objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 2;
		objConst.gridy = 5;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 1;
		objConst.gridheight = 1;
		objConst.fill = GridBagConstraints.HORIZONTAL;
		pnlMain.add(entInvoice2, objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 3;
		objConst.gridy = 5;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 1;
		objConst.gridheight = 1;
		objConst.fill = GridBagConstraints.HORIZONTAL;
		pnlMain.add(btnApply, objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 0;
		objConst.gridy = 6;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 4;
		objConst.gridheight = 1;
		pnlMain.add(new JLabel("Bar Code to Delete"), objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 0;
		objConst.gridy = 7;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 3;
		objConst.gridheight = 1;
		objConst.fill = GridBagConstraints.HORIZONTAL;
		pnlMain.add(entCode3, objConst);

		objConst = new GridBagConstraints();
		objConst.gridx = 3;
		objConst.gridy = 7;
		objConst.anchor = GridBagConstraints.WEST;
		objConst.insets = new Insets(2, 5, 2, 5);
		objConst.gridwidth = 1;
		objConst.gridheight = 1;
		objConst.fill = GridBagConstraints.HORIZONTAL;
		pnlMain.add(btnDelete, objConst);

		entCode1.requestFocusInWindow();

		return pnlMain;
	}

	/**
	 * Close sits in its own panel, padded 10 pixels on the left, bottom and right.
	 */
	protected JPanel createButton() {
		// Create Components
		btnClose = new JButton("Close");
		btnClose.setActionCommand("close");
		btnClose.setMnemonic('C');

		JPanel pnlButton = new JPanel();
		pnlButton.setOpaque(false);
		pnlButton.add(btnClose);
		pnlButton.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		return pnlButton;
	}

	/**
	 * Fans one listener out to all five buttons and to whatever the superclass registers. The
	 * button fields are set by createMain and createButton, so calling this before they have run
	 * throws a NullPointerException.
	 */
	public void addActionListener(ActionListener l) {
		super.addActionListener(l);

		btnFind1.addActionListener(l);
		btnFind2.addActionListener(l);
		btnApply.addActionListener(l);
		btnDelete.addActionListener(l);
		btnClose.addActionListener(l);
	}

	/**
	 * Any text that is not a decimal int reads as -1: "" gives -1, "abc" gives -1, "3000000000"
	 * overflows int and gives -1, and "0042" gives 42. A typed "-1" cannot be told apart from bad
	 * input.
	 */
	public int getCode1() {
		try {
			return Integer.parseInt(entCode1.getText());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Writes the decimal form, so setCode1(-1) shows "-1", which getCode1 then reads back as -1.
	 */
	public void setCode1(int nCode) {
		entCode1.setText(String.valueOf(nCode));
	}

	/**
	 * Same parsing rule as getCode1, for the Apply row's bar code.
	 */
	public int getCode2() {
		try {
			return Integer.parseInt(entCode2.getText());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public void setCode2(int nCode) {
		entCode2.setText(String.valueOf(nCode));
	}

	/**
	 * Same parsing rule as getCode1, for the bar code to delete.
	 */
	public int getCode3() {
		try {
			return Integer.parseInt(entCode3.getText());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public void setCode3(int nCode) {
		entCode3.setText(String.valueOf(nCode));
	}

	/**
	 * Text is returned exactly as typed, possibly empty; no trimming or checking happens here.
	 */
	public String getVendor1() {
		return entVendor1.getText();
	}

	public void setVendor1(String strVendor) {
		entVendor1.setText(strVendor);
	}

	public String getVendor2() {
		return entVendor2.getText();
	}

	public void setVendor2(String strVendor) {
		entVendor2.setText(strVendor);
	}

	public String getInvoice1() {
		return entInvoice1.getText();
	}

	public void setInvoice1(String strInvoice) {
		entInvoice1.setText(strInvoice);
	}

	public String getInvoice2() {
		return entInvoice2.getText();
	}

	public void setInvoice2(String strInvoice) {
		entInvoice2.setText(strInvoice);
	}

	/* -------------------------------------
	 *           keyListener Stuff          |
	 * ------------------------------------- */

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Unused; Enter is acted on only in keyReleased.
	 */
	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		// If they didn't hit enter, do nothing
		if (e.getKeyCode() != KeyEvent.VK_ENTER) {
			return;
		}

		// An empty query code is ignored. doClick fires the action listeners before returning, so
		// they read the code before the field is cleared for the next entry.
		if (e.getSource() == entCode1) {
			if (entCode1.getText().equals("")) {
				return;
			}

			btnFind1.doClick();
			entCode1.setText("");
			entCode1.requestFocusInWindow();

		} else if (e.getSource() == entVendor1) {
			if (entVendor1.getText().equals("")) {
				return;
			}

			entInvoice1.requestFocusInWindow();

		} else if (e.getSource() == entInvoice1) {
			if (entInvoice1.getText().equals("")) {
				return;
			}

			btnFind2.doClick();
			entVendor1.setText("");
			entInvoice1.setText("");
			entVendor1.requestFocusInWindow();

		} else if (e.getSource() == entCode2) {
			entVendor2.requestFocusInWindow();

		} else if (e.getSource() == entVendor2) {
			entInvoice2.requestFocusInWindow();

		} else if (e.getSource() == entInvoice2) {
			if (entCode2.getText().equals("")) {
				return;
			}

			btnApply.doClick();
			entCode2.setText("");
			entVendor2.setText("");
			entInvoice2.setText("");
			entCode2.requestFocusInWindow();

		} else if (e.getSource() == entCode3) {
			if (entCode3.getText().equals("")) {
				return;
			}

			btnDelete.doClick();
			entCode3.setText("");
			entCode3.requestFocusInWindow();
		}
	}
}
