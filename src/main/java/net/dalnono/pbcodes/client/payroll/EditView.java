package net.dalnono.pbcodes.client.payroll;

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
 * Edit dialog with one row per operation. Pressing Enter in a row's field acts as a shortcut for
 * that row's button and then clears the field for the next entry.
 */
public class EditView extends CustomDialogView implements KeyListener {
	private DTextField entCode1;	// Barcode to query
	private DTextField entCode2;	// Barcode to apply
	private DTextField entCode3;	// Barcode to delete
	private DTextField entSocial1;	// SSN to apply the barcode to
	private DTextField entSocial2;	// SSN to mark as skipped
	private DTextField entSocial3;	// SSN to unmark as skipped
	private DTextField entForm;		// Form number

	private JButton btnFind;
	private JButton btnApply;
	private JButton btnDelete;
	private JButton btnSkip;
	private JButton btnUnskip;
	private JButton btnManual;

	private JButton btnClose;

	public EditView(JFrame oParent) {
		// Call the super constructor
		super(oParent, "Edit");

		// Add our window listener
		dlg.addWindowListener(new WindowAdapter() {
			// Closing the window clicks Close, so the controller handles it exactly like the
			// "close" command.
			public void windowClosing(WindowEvent oEvent) {
				btnClose.doClick();
			}
		});
	}

	protected JPanel createMain() {
		// Create the objects
		entCode1 = new DTextField(10, 10);
		entCode2 = new DTextField(10, 10);
		entCode3 = new DTextField(10, 10);
		entSocial1 = new DTextField(9, 9);
		entSocial2 = new DTextField(9, 9);
		entSocial3 = new DTextField(9, 9);
		entForm = new DTextField(3, 3);

		btnFind = new JButton("Find");
		btnFind.setActionCommand("find");
		btnFind.setMnemonic('F');

		btnApply = new JButton("Apply");
		btnApply.setActionCommand("apply");
		btnApply.setMnemonic('A');

		btnDelete = new JButton("Delete");
		btnDelete.setActionCommand("delete");
		btnDelete.setMnemonic('D');

		btnSkip = new JButton("Skip");
		btnSkip.setActionCommand("skip");
		btnSkip.setMnemonic('S');

		btnUnskip = new JButton("Unskip");
		btnUnskip.setActionCommand("unskip");
		btnUnskip.setMnemonic('U');

		btnManual = new JButton("Manually Enter Employee");
		btnManual.setActionCommand("manual");
		btnManual.setMnemonic('M');

		// Add all key listeners
		entCode1.addKeyListener(this);
		entCode2.addKeyListener(this);
		entCode3.addKeyListener(this);
		entSocial1.addKeyListener(this);
		entSocial2.addKeyListener(this);
		entSocial3.addKeyListener(this);
		entForm.addKeyListener(this);

		// Create a JPanel to hold the fields and buttons
		JPanel oPanel = new JPanel();
		oPanel.setOpaque(false);
		oPanel.setLayout(new GridBagLayout());

		// Add the barcode-to-query label
		GridBagConstraints oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 0;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		// The grid has four columns. Section labels span all four, while entry fields span three
		// and leave column 3 for their button.
		oConstraints.gridwidth = 4;
		oConstraints.gridheight = 1;
		oPanel.add(new JLabel("Bar Code to Query"), oConstraints);

		// Add the barcode-to-query-entry
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 1;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 3;
		oConstraints.gridheight = 1;
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		oPanel.add(entCode1, oConstraints);

		// Add the find button
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 3;
		oConstraints.gridy = 1;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 1;
		oConstraints.gridheight = 1;
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		oPanel.add(btnFind, oConstraints);

		// Add the barcode label
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		// The apply section splits columns 0 to 2 into barcode, SSN and form number, with Apply in
		// column 3 of the entry row.
		oConstraints.gridy = 2;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 1;
		oConstraints.gridheight = 1;
		oPanel.add(new JLabel("Bar Code"), oConstraints);

		// Add the barcode entry
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 3;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 1;
		oConstraints.gridheight = 1;
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		oPanel.add(entCode2, oConstraints);

		// Add the SSN label
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 1;
		oConstraints.gridy = 2;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 1;
		oConstraints.gridheight = 1;
		oPanel.add(new JLabel("SSN"), oConstraints);

		// Add the SSN entry
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 1;
		oConstraints.gridy = 3;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 1;
		oConstraints.gridheight = 1;
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		oPanel.add(entSocial1, oConstraints);

		// Add the form number label
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 2;
		oConstraints.gridy = 2;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 1;
		oConstraints.gridheight = 1;
		oPanel.add(new JLabel("Form Number"), oConstraints);

		// Add the form number entry
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 2;
		oConstraints.gridy = 3;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 1;
		oConstraints.gridheight = 1;
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		oPanel.add(entForm, oConstraints);

		// Add the "Apply" button
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 3;
		oConstraints.gridy = 3;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 1;
		oConstraints.gridheight = 1;
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		oPanel.add(btnApply, oConstraints);

		// Add the barcode-to-delete label
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 4;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 4;
		oConstraints.gridheight = 1;
		oPanel.add(new JLabel("Bar Code to Delete"), oConstraints);

		// Add the barcode-to-delete-entry
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 5;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 3;
		oConstraints.gridheight = 1;
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		oPanel.add(entCode3, oConstraints);

		// Add the "delete" button
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 3;
		oConstraints.gridy = 5;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 1;
		oConstraints.gridheight = 1;
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		oPanel.add(btnDelete, oConstraints);

		// Add the "mark as SKIPPED" label
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 6;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 4;
		oConstraints.gridheight = 1;
		oPanel.add(new JLabel("Mark SSN as SKIPPED"), oConstraints);

		// Add the social to skip-entry
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 7;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 3;
		oConstraints.gridheight = 1;
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		oPanel.add(entSocial2, oConstraints);

		// Add the "skip" button
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 3;
		oConstraints.gridy = 7;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 1;
		oConstraints.gridheight = 1;
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		oPanel.add(btnSkip, oConstraints);

		// Add the "do NOT mark as SKIPPED" label
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 8;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 4;
		oConstraints.gridheight = 1;
		oPanel.add(new JLabel("Do NOT mark SSN as SKIPPED"), oConstraints);

		// Add the social to unskip-entry
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 9;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 3;
		oConstraints.gridheight = 1;
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		oPanel.add(entSocial3, oConstraints);

		// Add the "unskip" button
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 3;
		oConstraints.gridy = 9;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 1;
		oConstraints.gridheight = 1;
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		oPanel.add(btnUnskip, oConstraints);

		// Add the "manual entry" button
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 10;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oConstraints.gridwidth = 4;
		oConstraints.gridheight = 1;
		oConstraints.fill = GridBagConstraints.HORIZONTAL;
		oPanel.add(btnManual, oConstraints);

		// Focus on the barcode-to-query entry
		entCode1.requestFocusInWindow();

		// Return the JPanel
		return oPanel;
	}

	/**
	 * Close is the only button in the lower panel; every row action lives in the main panel.
	 */
	protected JPanel createButton() {
		// Create the buttons
		btnClose = new JButton("Close");
		btnClose.setActionCommand("close");
		btnClose.setMnemonic('C');

		// Create a layout manager
		JPanel oPanel = new JPanel();
		oPanel.setOpaque(false);

		// Add the buttons
		oPanel.add(btnClose);

		// Add the border
		oPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		// Return the JPanel
		return oPanel;
	}

	/**
	 * Must run after createMain and createButton have built the buttons. One listener receives
	 * every button's command and tells them apart by action command.
	 */
	public void addActionListener(ActionListener oListener) {
		// Call the superclass first
		super.addActionListener(oListener);

		// Add the listener to all buttons
		btnFind.addActionListener(oListener);
		btnApply.addActionListener(oListener);
		btnDelete.addActionListener(oListener);
		btnSkip.addActionListener(oListener);
		btnUnskip.addActionListener(oListener);
		btnManual.addActionListener(oListener);

		btnClose.addActionListener(oListener);
	}

	/**
	 * Blank or non-numeric text gives -1. A number beyond the int range also gives -1:
	 * "9999999999" exceeds 2147483647 and fails to parse. Only NumberFormatException is caught.
	 */
	public int getCode1() {
		// Try to parse the code
		try {
			return Integer.parseInt(entCode1.getText());
		} catch(NumberFormatException e) {
			return -1;
		}
	}
	public void setCode1(int i) {
		// Set the text
		entCode1.setText(String.valueOf(i));
	}

	/**
	 * Same parsing rule as getCode1.
	 */
	public int getCode2() {
		// Try to parse the code
		try {
			return Integer.parseInt(entCode2.getText());
		} catch(NumberFormatException e) {
			return -1;
		}
	}
	public void setCode2(int i) {
		// Set the text
		entCode2.setText(String.valueOf(i));
	}

	/**
	 * Same parsing rule as getCode1.
	 */
	public int getCode3() {
		// Try to parse the code
		try {
			return Integer.parseInt(entCode3.getText());
		} catch(NumberFormatException e) {
			return -1;
		}
	}
	public void setCode3(int i) {
		// Set the text
		entCode3.setText(String.valueOf(i));
	}

	/**
	 * The text is returned exactly as typed, without trimming or checking; the controller
	 * validates it.
	 */
	public String getSocial1() {
		// Return the social security number
		return entSocial1.getText();
	}
	public void setSocial1(String s) {
		// Set the text
		entSocial1.setText(s);
	}

	public String getSocial2() {
		// Return the social security number
		return entSocial2.getText();
	}
	public void setSocial2(String s) {
		// Set the text
		entSocial2.setText(s);
	}

	public String getSocial3() {
		// Return the social security number
		return entSocial3.getText();
	}
	public void setSocial3(String s) {
		// Set the text
		entSocial3.setText(s);
	}

	/**
	 * Same parsing rule as getCode1; an unreadable form number gives -1.
	 */
	public int getForm() {
		// Try to parse the form
		try {
			return Integer.parseInt(entForm.getText());
		} catch(NumberFormatException e) {
			return -1;
		}
	}
	public void setForm(int i) {
		// Set the text
		entForm.setText(String.valueOf(i));
	}

	/**
	 * Only keyReleased does any work. This method and keyPressed exist because the KeyListener
	 * interface requires them.
	 */
	public void keyTyped(KeyEvent oEvent) {
	}

	public void keyPressed(KeyEvent oEvent) {
	}

	/**
	 * Only Enter matters here. doClick runs the button's listeners before it returns, so the
	 * controller reads each field's text before the field is cleared below. Clearing first would
	 * send an empty entry.
	 */
	public void keyReleased(KeyEvent oEvent) {
		// Check if enter was pressed
		if(oEvent.getKeyCode() != KeyEvent.VK_ENTER)
			return;

		// Determine the source of the event
		if(oEvent.getSource() == entCode1) {
			// Type is barcode-to-find; check if it is blank
			if(entCode1.getText().equals(""))
				return;

			// Click on "find"
			btnFind.doClick();

			// Clear and focus on the barcode-to-find entry
			entCode1.setText("");
			// After a find, the field is emptied and keeps focus so the next barcode can be
			// entered straight away.
			entCode1.requestFocusInWindow();
		} else if(oEvent.getSource() == entCode2) {
			// Type is barcode-to-apply; simply move the cursor to the next field
			entSocial1.requestFocusInWindow();
		} else if(oEvent.getSource() == entSocial1) {
			// Type is social-to-apply; move the cursor to the next field
			entForm.requestFocusInWindow();
		} else if(oEvent.getSource() == entForm) {
			// Type is employee form; check if the barcode is blank
			if(entCode2.getText().equals(""))
				return;

			// Click on "apply"
			btnApply.doClick();

			// Clear and focus on the barcode-to-apply entry
			entCode2.setText("");
			// Apply only requires a non-blank barcode. A blank SSN or form number still reaches
			// the controller's checks. All three apply fields are cleared together whatever the
			// outcome.
			entSocial1.setText("");
			entForm.setText("");
			// Focus returns to the start of the Enter chain: barcode, then SSN, then form number,
			// with Enter on the form number submitting.
			entCode2.requestFocusInWindow();
		} else if(oEvent.getSource() == entCode3) {
			// Type is barcode-to-delete; check if it is blank
			if(entCode3.getText().equals(""))
				return;

			// Click on "delete"
			btnDelete.doClick();

			// Clear and focus on the barcode-to-delete-entry
			entCode3.setText("");
			// A blank delete field is ignored. Otherwise the field is emptied and refocused after
			// the click.
			entCode3.requestFocusInWindow();
		} else if(oEvent.getSource() == entSocial2) {
			// Type is social-to-skip; check if it is blank
			if(entSocial2.getText().equals(""))
				return;

			// Click on "skip"
			btnSkip.doClick();

			// Clear and focus on the social-to-skip-entry
			entSocial2.setText("");
			// Same pattern for skip: a blank SSN does nothing, anything else is submitted and then
			// cleared.
			entSocial2.requestFocusInWindow();
		} else if(oEvent.getSource() == entSocial3) {
			// Type is social-to-unskip; check if it is blank
			if(entSocial3.getText().equals(""))
				return;

			// Click on "unskip"
			btnUnskip.doClick();

			// Clear and focus on the social-to-unskip-entry
			entSocial3.setText("");
			// Same pattern for unskip, using its own SSN field.
			entSocial3.requestFocusInWindow();
		}
	}
}
