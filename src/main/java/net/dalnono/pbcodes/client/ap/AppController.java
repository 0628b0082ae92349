/*
 * Wires the accounts-payable client together and acts on its commands. The constructor installs a
 * process-wide crash handler and connects to the XML-RPC backend at the given address. It then
 * builds the model, the views, and the edit and config sub-controllers, and registers itself to
 * hear their action commands. actionPerformed dispatches on the command string. handleConfig
 * copies the printer settings into fields, and handlePrint uses them to request a new code from
 * the server and send a label command to the printer port. Validation failures are thrown as
 * "invalid-<field>" actions, which the self-registration routes back to handleDataInvalid.
 */
package net.dalnono.pbcodes.client.ap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.dalnono.pbcodes.client.DController;
import net.dalnono.pbcodes.client.RpcServer;
import net.dalnono.pbcodes.common.VerifyData;
import net.dalnono.pbcodes.error.DataCorruptionError;
import net.dalnono.pbcodes.error.OfflineError;

public class AppController extends DController implements ActionListener {
	/*
     * AppController -- Passes messages between the model and view. Launches the GUI.
     */
    
    private Logger oLogger;
    private RpcServer oServer;
    
    private EditController oEditController;
    private ConfigController oConfigController;
    
    private AppView oView;
    private AboutView oAboutView;
    private EditView oEditView;
    private ConfigView oConfigView;
    
    private AppModel oModel;
    private ConfigModel oConfigModel;
    
    /**
     * Printer settings cached from ConfigModel by handleConfig. handlePrint reads these fields, so
     * they hold the values from the last handleConfig run, not live model values.
     */
    private String sPort;
    private int bCodeHeight;
    private int bHOffset;
    private int bVOffset;
    private int bDB;
    private int bType;
    
    public  AppController(String ipaddress){
        oLogger = Logger.getLogger(this.getClass().getName());
        
        //Global Error Handler
        captureErrors();

        //Connect to backend
        try {	
        	oLogger.fine("Setup XML-RPC Server");
        	oServer = new RpcServer("http://"+ipaddress+"/xmlrpc",60000);
        } catch (MalformedURLException e) {
	     	throw new DataCorruptionError("Server IP is not valid");
		}

        //Create Model
        oModel = new AppModel(oServer);
        
        //Create Config
        oConfigModel = new ConfigModel();
        
        //Create View
        oView = new AppView();
        oView.addActionListener(this);
        
        // The dialogs are parented to the main frame, so AppView has to exist before any of them.
        oAboutView = new AboutView(oView.getTopLevelAncestor());
        
        oEditView = new EditView(oView.getTopLevelAncestor());
        oEditController = new EditController(oModel, oEditView);
        
        oConfigView = new ConfigView(oView.getTopLevelAncestor());
        oConfigController = new ConfigController(oConfigModel, oConfigView);
        // Runs once without showing the dialog, so the cached printer fields hold the values
        // ConfigController just loaded before the first print.
        handleConfig(false);
        
        
        //Link subcontrollers
        oEditController.addActionListener(this);
        oConfigController.addActionListener(this);
        
        oLogger.info("Startup complete");
        
        // Registering with itself lets throwAction in handlePrint reach actionPerformed, and that
        // is how the invalid-* messages get shown.
        this.addActionListener(this);
    }
    
    public void actionPerformed(ActionEvent evt){
    	String action;
    	String arg[];
    	
    	action = evt.getActionCommand();
    	oLogger.info("Received action ["+action+"]");
    	
    	// Splitting on dashes turns "invalid-vendor" into arg[0] "invalid" and arg[1] "vendor".
    	// Exact commands are tested first, and unknown commands fall through and do nothing.
    	arg = action.split("-");
    	
    	if(action.equals("quit")){
    		handleQuit();
    	}else if(action.equals("about")){
    		oAboutView.showDialog();
    	}else if(action.equals("edit")){
    		oEditView.showDialog();
    	}else if(action.equals("config")){
    		// After the dialog call returns, handleConfig re-reads the model, so saved changes
    		// apply from the next print.
    		handleConfig(true);
    	}else if(arg[0].equals("invalid")){
    		handleDataInvalid(arg[1]);
    	}else if(action.equals("print")){
    		handlePrint();
    	}
    }
    
    private void captureErrors(){
    	Thread.setDefaultUncaughtExceptionHandler(
    	    new Thread.UncaughtExceptionHandler() {
    	        public void uncaughtException(Thread t, Throwable e) {
    	        	try {
    	            	// Rethrowing lets the catch clauses pick the message by exception type.
    	            	// The specific errors come before Throwable, and every branch logs, shows
    	            	// an error and exits with status 1.
    	            	throw e;
    	            } catch (DataCorruptionError e1) {
    	            	oLogger.log(Level.SEVERE, "Unexpected data corruption, terminating app", e1);
    	            	
    	            	oView.showError("An unrecoverable error has occurred and the application will now close.\nCorrupt data was received from the server: " + e1.getMessage());
    	            	
    	            	System.exit(1);
    	            } catch (OfflineError e1) {
    	            	oLogger.log(Level.SEVERE, "Backend is offline, terminating app", e1);
    	            	
    	            	oView.showError("The server is not available.  Is this system offline?");
    	            	
    	            	System.exit(1);
    	            }catch (Throwable e1) {
    	            	oLogger.log(Level.SEVERE, "Fatal Error occurred, terminating app", e1);
    	            	
    	            	oView.showError("There has been an unrecoverable error in this software.\nThe application will now terminate.");
    	            	
    	            	System.exit(1);
    	            }
    	        }
    	    }
    	);
    }
    
    private void handleQuit(){
    	//Quit
        oLogger.info("PBCodes Client terminating");
        System.exit(0); 	
    }
    
    private void handleConfig(boolean show){
    	if(show)
    		oConfigView.showDialog();
    	
    	sPort = oConfigModel.getPort();
    	bCodeHeight = oConfigModel.getCodeHeight();
    	bHOffset = oConfigModel.getHOffset();
    	bVOffset = oConfigModel.getVOffset();
    	bDB = oConfigModel.getDB();
    	bType = oConfigModel.getType();
    }
    
    private void handleDataInvalid(String field){
    	// The suffixes match those thrown by handlePrint. dbvipair means createCode returned -1,
    	// and any other suffix gets the generic message.
    	if(field.equals("vendor")){
    		oView.showMessage("Invalid Vendor", "Vendor number is not valid");
    	}else if(field.equals("invoice")){
    		oView.showMessage("Invalid Invoice", "Invoice Number is not valid");
    	}else if(field.equals("code")){
    		oView.showMessage("Invalid BarCode", "BarCode is not valid");
    	}else if(field.equals("dbvipair")){
    		oView.showMessage("Invalid Vendor/Invoice", "Vendor/Invoice Number is not in Timberline");
    	}else{
    		oView.showMessage("Invalid Data", "Data is not valid");
    	}
    }
    
    private void handlePrint(){
    	String vendor;
    	String invoice;
    	int code;
    	
    	FileWriter fout;
    	String ezpl;
    	
    	// The checks run in the order vendor, invoice, server. The first failure stops the print,
    	// so each attempt shows at most one message.
    	vendor = oView.getVendor();
    	if(VerifyData.verifyVendor(vendor) != true){
    		throwAction("invalid-vendor");
    		return;
    	}
    	invoice = oView.getInvoice();
    	if(VerifyData.verifyInvoice(invoice) != true){
    		throwAction("invalid-invoice");
    		return;
    	}
    	// -1 is the sentinel AppModel returns on any RPC failure, including an offline server, so
    	// all of those cases are shown as an invalid vendor/invoice pair.
    	code = oModel.createCode(vendor, invoice, bDB, bType);
    	if(code == -1){
    		throwAction("invalid-dbvipair");
    		return;
    	}
    	
    	//Print
    	try {
    		oLogger.info("Printing bcode-["+String.valueOf(code)+"]");
    		// With hoffset 300, voffset 40, height 100 and code 1234, the middle line reads
    		// B300,40,0,1,3,7,100,B,"1234". N starts the label, the B line places the barcode at
    		// those offsets and height, and P1 prints it.
    		ezpl = "N\n" +
    			   "B"+String.valueOf(bHOffset)+","+String.valueOf(bVOffset)+",0,1,3,7,"+String.valueOf(bCodeHeight)+",B,\""+String.valueOf(code)+"\"\n" +
    			   "P1\n";
    		oLogger.info("Using Zebra string ["+ezpl+"]");
    		// The configured port name, LPT1 by default, is opened as a file, and
    		// try-with-resources closes it after the single write.
    		fout = new FileWriter(sPort);
    		try (fout) {
    			fout.write(ezpl);
    		}
		} catch (IOException e) {
			// Only failures to open or write the port are caught here.
			oView.showError("Could not access printer port");
		}
    }
}
