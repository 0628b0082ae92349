package net.dalnono.pbcodes.client.payroll;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.dalnono.pbcodes.client.CustomDialogView;

/**
 * Settings dialog for the printer port and three whole-number values in dots. Each getter falls
 * back to a fixed default instead of failing on unreadable text.
 */
public class ConfigView extends CustomDialogView {
	private JComboBox cbxPort;		// Printer port
	private JTextField entCodeHeight;	// Barcode height
	private JTextField entHOffset;		// Horizontal offset
	private JTextField entVOffset;		// Vertical offset

	private JButton btnOk;
	private JButton btnCancel;

	public ConfigView(JFrame oParent) {
		// Call the super constructor
		super(oParent, "Configure");

		// Add our window listener
		dlg.addWindowListener(new WindowAdapter() {
			// Closing the window goes through the Cancel button, so listeners get the same
			// "cancel" command either way. btnCancel must exist by the time the window closes.
			public void windowClosing(WindowEvent oEvent) {
				btnCancel.doClick();
			}
		});
	}

	protected JPanel createMain() {
		// Create the objects
		cbxPort = new JComboBox();
		entCodeHeight = new JTextField();
		entHOffset = new JTextField();
		entVOffset = new JTextField();

		// Create a JPanel to hold the fields
		JPanel oPanel = new JPanel();
		oPanel.setOpaque(false);
		oPanel.setLayout(new GridBagLayout());

		// Add the printer port
		GridBagConstraints oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 0;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oPanel.add(new JLabel("Printer Port"), oConstraints);

		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 1;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oPanel.add(cbxPort, oConstraints);

		// Add the barcode height
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		// Rows 2 and 3 hold nothing. GridBagLayout gives empty rows no height, so this jump in row
		// numbers leaves no visible gap.
		oConstraints.gridy = 4;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oPanel.add(new JLabel("BarCode Height (in dots)"), oConstraints);

		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 5;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oPanel.add(entCodeHeight, oConstraints);

		// Add the horizontal offset
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 6;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oPanel.add(new JLabel("Horizontal Offset (in dots)"), oConstraints);

		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 7;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oPanel.add(entHOffset, oConstraints);

		// Add the vertical offset
		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 8;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oPanel.add(new JLabel("Vertical Offset (in dots)"), oConstraints);

		oConstraints = new GridBagConstraints();
		oConstraints.gridx = 0;
		oConstraints.gridy = 9;
		oConstraints.anchor = GridBagConstraints.WEST;
		oConstraints.insets = new Insets(2, 5, 2, 5);
		oPanel.add(entVOffset, oConstraints);

		// Return the JPanel
		return oPanel;
	}

	protected JPanel createButton() {
		// Create the objects
		btnOk = new JButton("OK");
		btnOk.setActionCommand("ok");
		btnOk.setMnemonic('O');

		btnCancel = new JButton("Cancel");
		btnCancel.setActionCommand("cancel");
		btnCancel.setMnemonic('C');

		// Create a layout manager
		JPanel oPanel = new JPanel();
		oPanel.setOpaque(false);

		// Add the buttons
		oPanel.add(btnOk);
		oPanel.add(Box.createRigidArea(new Dimension(10, 10)));
		oPanel.add(btnCancel);

		// Add the border
		oPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		// Return the JPanel
		return oPanel;
	}

	/**
	 * The buttons are built in createButton, so this must only run after that, or the button calls
	 * fail on null.
	 */
	public void addActionListener(ActionListener oListener) {
		// Call the superclass first
		super.addActionListener(oListener);

		// Add the listener to all buttons
		btnOk.addActionListener(oListener);
		btnCancel.addActionListener(oListener);
	}

	/**
	 * Every path leaves at least one item in the list, so selecting index 0 below is always valid.
	 * With no ports, the disabled box holds the placeholder "None", and getPort then returns that
	 * string. A null array is not handled.
	 */
	public void setPortList(String[] aPorts) {
		// Clear the list first
		cbxPort.removeAllItems();

		// If there aren't any ports found, disable the combobox
		if(aPorts.length > 0) {
			// Enable and add all ports
			cbxPort.setEnabled(true);
			for(String sPort :aPorts)
				cbxPort.addItem(sPort);
		} else {
			// Disable and add "None"
			cbxPort.setEnabled(false);
			cbxPort.addItem("None");
		}

		// Select the default first port
		cbxPort.setSelectedIndex(0);
	}
	public String getPort() {
		// Return the current port
		return (String) cbxPort.getSelectedItem();
	}
	/**
	 * Matching is exact and case-sensitive. An unknown or null name selects the first entry
	 * instead. setPortList must have run first, because selecting index 0 in an empty box throws.
	 */
	public void setPort(String sPort) {
		// Search for the port
		for(int i = 0; i < cbxPort.getItemCount(); ++i) {
			// Check if this is the port
			if(((String) cbxPort.getItemAt(i)).equals(sPort)) {
				// Select
				cbxPort.setSelectedIndex(i);

				return;
			}
		}

		// We couldn't find the configured printer port; select the first one
		cbxPort.setSelectedIndex(0);
	}

	/**
	 * Any parse failure gives 100 rather than an error, including blank text or a value beyond the
	 * int range. Callers cannot tell a typed 100 from bad input.
	 */
	public int getCodeHeight() {
		// Parse the text and return the value
		try {
			return Integer.parseInt(entCodeHeight.getText());
		} catch(Exception e) {
			return 100;
		}
	}
	public void setCodeHeight(int iHeight) {
		// Set the text
		entCodeHeight.setText(String.valueOf(iHeight));
	}

	/**
	 * Same rule as getCodeHeight, with 200 as the fallback.
	 */
	public int getHOffset() {
		// Parse the text and return the value
		try {
			return Integer.parseInt(entHOffset.getText());
		} catch(Exception e) {
			return 200;
		}
	}
	public void setHOffset(int iOffset) {
		// Set the text
		entHOffset.setText(String.valueOf(iOffset));
	}

	/**
	 * Same rule as getCodeHeight, with 40 as the fallback.
	 */
	public int getVOffset() {
		// Parse the text and return the value
		try {
			return Integer.parseInt(entVOffset.getText());
		} catch(Exception e) {
			return 40;
		}
	}
	public void setVOffset(int iOffset) {
		// Set the text
		entVOffset.setText(String.valueOf(iOffset));
	}
}
