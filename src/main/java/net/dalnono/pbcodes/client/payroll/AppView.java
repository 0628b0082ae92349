/*
 * Builds and shows the main window: SSN and form fields plus four buttons, each carrying an action
 * command string. The controller registers through addActionListener and receives those commands,
 * plus "quit" raised when the window is closed. Pressing Enter in the SSN field moves focus to the
 * form field. Pressing Enter in the form field clicks Print and resets the fields for the next
 * entry. The getters expose the field contents, and getForm turns non-numeric input into -1.
 */
package net.dalnono.pbcodes.client.payroll;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import net.dalnono.pbcodes.client.CustomView;
import net.dalnono.pbcodes.client.DTextField;

public class AppView extends CustomView implements KeyListener {
	private JFrame fraMain;
	private Logger  oLogger = Logger.getLogger(getClass().getName());
    private DTextField entSocial;
    private DTextField entForm;
    private JButton btnPrint;
    private JButton btnEdit;
    private JButton btnAbout;
    private JButton btnConfigure;
	
	public AppView() {
        try {
            // Uses the cross-platform look and feel; a failure is only logged, and the window is
            // still built.
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception e) {
            
            oLogger.log(Level.SEVERE, "Unable to set the look and feel.  GUI may not look right.", e);
        }
        
    	CreateScreen();
	}
	
	private void CreateScreen() {
		JLabel  lblSocial;
		JLabel  lblForm;
		Container	c;
		GridBagConstraints oConst;
		
		// Create the frame and get its root container
		fraMain = new JFrame("PBCodes Payroll");
		this.setParent(fraMain);
		c = fraMain.getContentPane();
		
		// Setup the event handler for it and disable its default handler
		fraMain.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				AppView.this.throwAction("quit");
			}
		});
		// With the default close disabled, closing the window only raises "quit", and the
		// controller decides to exit.
		fraMain.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		// Create the elements
		c.setLayout(new GridBagLayout());
		
		lblSocial = new JLabel("Social Security Number");
		entSocial = new DTextField(9, 9);
		
		lblForm = new JLabel("Form Number");
		entForm = new DTextField(9, 3);
		
		btnPrint = new JButton("Print");
		btnEdit = new JButton("Edit");
		btnAbout = new JButton("About");
		btnConfigure = new JButton("Configure");
		
		// Action commands and key handling
		btnPrint.setActionCommand("print");
		btnEdit.setActionCommand("edit");
		btnAbout.setActionCommand("about");
		btnConfigure.setActionCommand("config");
		
		// Both fields report keys to this view, and keyReleased uses them for Enter navigation.
		entSocial.addKeyListener(this);
		entForm.addKeyListener(this);
		
		// Positioning the elements to the pre-set locations
		
		// Social Label
		oConst = new GridBagConstraints();
		oConst.gridx = 0;
		oConst.gridy = 0;
		oConst.anchor = GridBagConstraints.CENTER;
		oConst.insets = new Insets(2, 5, 2, 5);
		// gridwidth 2 makes rows 0 to 5 span both columns, so the fields and the Print and Edit
		// buttons line up over the About and Configure pair in row 6.
		oConst.gridwidth = 2;
		
		c.add(lblSocial, oConst);
		
		// Social Text Field
		oConst = new GridBagConstraints();
		oConst.gridx = 0;
		oConst.gridy = 1;
		oConst.anchor = GridBagConstraints.CENTER;
		oConst.insets = new Insets(2, 5, 2, 5);
		oConst.gridwidth = 2;
		oConst.fill = GridBagConstraints.HORIZONTAL;
		
		c.add(entSocial, oConst);
		
		// Form Label
		oConst = new GridBagConstraints();
		oConst.gridx = 0;
		oConst.gridy = 2;
		oConst.anchor = GridBagConstraints.CENTER;
		oConst.insets = new Insets(2, 5, 2, 5);
		oConst.gridwidth = 2;
		
		c.add(lblForm, oConst);
		
		// Form Text Field
		oConst = new GridBagConstraints();
		oConst.gridx = 0;
		oConst.gridy = 3;
		oConst.anchor = GridBagConstraints.CENTER;
		oConst.insets = new Insets(2, 5, 2, 5);
		oConst.gridwidth = 2;
		oConst.fill = GridBagConstraints.HORIZONTAL;
		
		c.add(entForm, oConst);

        // Print Button
		oConst = new GridBagConstraints();
		oConst.gridx = 0;
		oConst.gridy = 4;
		oConst.anchor = GridBagConstraints.CENTER;
		oConst.insets = new Insets(2, 5, 2, 5);
		oConst.gridwidth = 2;
		oConst.fill = GridBagConstraints.HORIZONTAL;
		
		c.add(btnPrint, oConst);
		
		// Edit Button
		oConst = new GridBagConstraints();
		oConst.gridx = 0;
		oConst.gridy = 5;
		oConst.anchor = GridBagConstraints.CENTER;
		oConst.insets = new Insets(2, 5, 2, 5);
		oConst.gridwidth = 2;
		oConst.fill = GridBagConstraints.HORIZONTAL;
		
		c.add(btnEdit, oConst);
		
		// About
		oConst = new GridBagConstraints();
		oConst.gridx = 0;
		oConst.gridy = 6;
		oConst.anchor = GridBagConstraints.CENTER;
		oConst.insets = new Insets(2, 5, 2, 5);
		
		// About and Configure share row 6 in columns 0 and 1, without fill, so they keep their
		// natural widths.
		c.add(btnAbout, oConst);
		
		// Configure
		oConst = new GridBagConstraints();
		oConst.gridx = 1;
		oConst.gridy = 6;
		oConst.anchor = GridBagConstraints.CENTER;
		oConst.insets = new Insets(2, 5, 2, 5);
		
		c.add(btnConfigure, oConst);
		
		// pack sizes the frame to its components' preferred sizes; the window is shown as soon as
		// the view is constructed.
		fraMain.pack();
		fraMain.setVisible(true);
        
        // Requested after the frame is visible, so the SSN field has focus when typing starts.
        entSocial.requestFocusInWindow();
		
	}
	
	/**
	 * The base-class registration carries the "quit" command raised by the window listener; the
	 * buttons deliver their own commands straight to the controller.
	 */
	public void addActionListener(ActionListener oController) {
        super.addActionListener(oController);

        btnPrint.addActionListener(oController);
        btnEdit.addActionListener(oController);
        btnAbout.addActionListener(oController);
        btnConfigure.addActionListener(oController);
    }
    
    /**
     * The frame is used as the parent of the dialogs created by the controller.
     */
    public JFrame getTopLevelAncestor() {
        return fraMain;
    }
    
    public String getSocial() {
        return entSocial.getText();
    }
    
    public void setSocial(String sSocial) {
        entSocial.setText(sSocial);
    }
    
    public int getForm() {
        try {
            // The exact text is parsed: "12" gives 12, while "", "12a" or text with spaces gives
            // -1.
            return Integer.parseInt(entForm.getText());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    
    public void setForm(int iForm) {
        entForm.setText(String.valueOf(iForm));
    }

    /**
     * The empty keyTyped and keyPressed are required by KeyListener; only key release is used.
     */
    public void keyTyped(KeyEvent oEvent) {
        
    }

    public void keyPressed(KeyEvent oEvent) {
        
    }

    public void keyReleased(KeyEvent oEvent) {
        // Only Enter is handled; every other key is left to the text field.
        if (oEvent.getKeyCode() != KeyEvent.VK_ENTER) return;
        
        if (oEvent.getSource() == entSocial) {
            entForm.requestFocusInWindow();
        } else if (oEvent.getSource() == entForm) {
            // doClick fires the print action before returning, so the fields are read before they
            // are cleared below.
            btnPrint.doClick();
            entForm.setText("");
            // Selecting the old SSN lets the next one typed replace it.
            entSocial.selectAll();
            entSocial.requestFocusInWindow();
        }
    }


}
