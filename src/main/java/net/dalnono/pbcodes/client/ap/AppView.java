/*
 * Builds and shows the main AP window: vendor and invoice fields, full-width Print and Edit
 * buttons, and About and Configure side by side at the bottom. The buttons carry the commands
 * print, edit, about and config. Closing the window sends quit through the CustomView action
 * mechanism, so the listener passed to addActionListener receives every command. A key listener on
 * both fields gives a keyboard flow: Enter moves from vendor to invoice, and Enter on invoice
 * presses Print and resets the fields for the next entry.
 */
package net.dalnono.pbcodes.client.ap;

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
	/*
     * GUI View -- contains all the widget objects and displays the GUI
     */
    
    //GUI Root Window
    private JFrame fraMain;
    private Logger oLogger;
    
    //GUI Widgets
    private DTextField entVendor;
    private DTextField entInvoice;
    private JButton btnPrint;
    private JButton btnEdit;
    private JButton btnAbout;
    private JButton btnConfigure;

    
    public AppView(){
    	oLogger = Logger.getLogger(this.getClass().getName());

    	try {
			// If the cross-platform look and feel can't be set, the failure is logged and the
			// window is built with whatever look is current.
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			oLogger.log(Level.SEVERE, "Unable to set the look and feel.  GUI may not look right.", e);
		}

    	CreateScreen();
    }
    
    private void CreateScreen(){
    	//Handles drawing the GUI
    	JLabel lblVendor;
    	JLabel lblInvoice;
    	
         //Setup the window
        fraMain = new JFrame("PBCodes AP");
        setParent(fraMain);
        
        Container pane = fraMain.getContentPane();
        
        // Closing the window becomes a quit command, so the controller decides what happens.
        fraMain.addWindowListener(new WindowAdapter () {
        	public void windowClosing(WindowEvent evt) {
        		throwAction("quit");
        	}
        });
        // Without this, the JFrame default would hide the frame on close no matter how the quit
        // command was handled.
        fraMain.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        pane.setLayout(new GridBagLayout());
        
        //Create Widgets
        lblVendor = new JLabel("Vendor Number");
        entVendor = new DTextField(15,9);
        lblInvoice = new JLabel("Invoice Number");
        entInvoice = new DTextField(15,15);
        btnPrint = new JButton("Print");
        btnEdit = new JButton("Edit");
        btnAbout = new JButton("About");
        btnConfigure = new JButton("Configure");
        
        // These strings must match the cases in AppController.actionPerformed, or the click does
        // nothing there.
        btnPrint.setActionCommand("print");
        btnEdit.setActionCommand("edit");
        btnAbout.setActionCommand("about");
        btnConfigure.setActionCommand("config");
        
        entVendor.addKeyListener(this);
        entInvoice.addKeyListener(this);
        
        //Position Objects
        GridBagConstraints gbc = new GridBagConstraints();
        // Rows 0 to 5 span both columns, so the labels, fields, Print and Edit are full width.
        // Only row 6 splits, into About at column 0 and Configure at column 1.
        gbc.gridx = 0; 	  gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(2,5,2,5);
        gbc.gridwidth = 2;
        pane.add(lblVendor,gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;    gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(2,5,2,5);
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        pane.add(entVendor,gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;    gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(2,5,2,5);
        gbc.gridwidth = 2;
        pane.add(lblInvoice,gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;    gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(2,5,2,5);
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        pane.add(entInvoice,gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;    gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(2,5,2,5);
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        pane.add(btnPrint,gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;    gbc.gridy = 5;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(2,5,2,5);
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        pane.add(btnEdit,gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;    gbc.gridy = 6;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(2,5,2,5);
        pane.add(btnAbout,gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;    gbc.gridy = 6;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(2,5,2,5);
        pane.add(btnConfigure,gbc);

        
        //Pretty it up and show it
        fraMain.pack();
        fraMain.setVisible(true);
        // Called after setVisible, so the window is showing and vendor entry can start without a
        // click.
        entVendor.requestFocusInWindow();
    }
    
    public void addActionListener(ActionListener listen){
    	//Attach Window Listeners
    	super.addActionListener(listen);
    	btnPrint.addActionListener(listen);
    	btnEdit.addActionListener(listen);
    	btnAbout.addActionListener(listen);
    	btnConfigure.addActionListener(listen);
    }
    
    /**
     * Returns the frame that AppController uses as the parent of the About, Edit and Config
     * dialogs.
     */
    public JFrame getTopLevelAncestor(){
    	return this.fraMain;
    }
    
    public String getVendor(){
    	return entVendor.getText();
    }
    
    public void setVendor(String str){
    	entVendor.setText(str);
    }
    
    public String getInvoice(){
    	return entInvoice.getText();
    }
    
    public void setInvoice(String str){
    	entInvoice.setText(str);
    }

	@Override
	public void keyReleased(KeyEvent evt) {
		// Only the release of Enter matters here; keyPressed and keyTyped do nothing.
		if(evt.getKeyCode() != KeyEvent.VK_ENTER)
			return;
		
		if(evt.getSource() == entVendor){
			entInvoice.requestFocusInWindow();
		}else if(evt.getSource() == entInvoice){
			// doClick runs the print listeners on this thread before it returns, so the invoice is
			// cleared only after the print command has read it.
			btnPrint.doClick();
			entInvoice.setText("");
			// Selecting the vendor text lets the next vendor number be typed straight over it,
			// while Enter keeps the same vendor for another invoice.
			entVendor.selectAll();
			entVendor.requestFocusInWindow();
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {}

	@Override
	public void keyTyped(KeyEvent e) {}
}
