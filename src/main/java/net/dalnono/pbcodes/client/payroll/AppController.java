/*
 * Wires the payroll client together and turns command strings into actions. It builds the RPC
 * connection, the models, the main view, and the about, edit and config dialogs. It registers
 * itself as the action listener of the view, of both sub-controllers and of itself, so every
 * command arrives in actionPerformed. Print reads the SSN and form number from the view, validates
 * them and asks the server for a bar code number. It then writes a printer command string to the
 * configured port. Printer settings are copied from ConfigModel at startup and after each config
 * dialog. Uncaught exceptions show an error and end the process.
 */
package net.dalnono.pbcodes.client.payroll;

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
	private Logger oLogger = Logger.getLogger(getClass().getName());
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
     * Cached copies of the printer settings, filled by handleConfig; handlePrint reads only these,
     * so edits to ConfigModel take effect only once handleConfig runs again.
     */
    private String sPort;
    private int bCodeHeight;
    private int bHOffset;
    private int bVOffset;
    
    
    public AppController(String sServer) {
        super();

        
        // Sets the process-wide default handler, which applies to every thread that has no handler
        // of its own.
        captureErrors();
        
        try {
            oLogger.fine("Setup XML-RPC Server");
            oServer = new RpcServer("http://" + sServer + "/xmlrpc", 60000);
        } catch (MalformedURLException e) {
            throw new DataCorruptionError("Server IP is not valid");
        }
        
        oModel = new AppModel(oServer);
        oConfigModel = new ConfigModel();
        
        oView = new AppView();
        oView.addActionListener(this);
        
        // The dialogs are parented to the main frame, so the view must exist before any of them is
        // built.
        oAboutView = new AboutView(oView.getTopLevelAncestor());
        oEditView = new EditView(oView.getTopLevelAncestor());

        oEditController = new EditController(oModel, oEditView);

        oConfigView = new ConfigView(oView.getTopLevelAncestor());
        oConfigController = new ConfigController(oConfigModel, oConfigView);
        // Passing false copies the settings without showing the dialog; this must come after the
        // ConfigController constructor, which loads the stored settings into the model.
        handleConfig(false);
        
        oEditController.addActionListener(this);
        oConfigController.addActionListener(this);
        
        oLogger.info("Startup complete");
        
        // Registers on its own listener list, which is how the invalid-... commands raised through
        // throwAction in handlePrint reach the invalid branch below.
        this.addActionListener(this);
    }

    public void actionPerformed(ActionEvent oEvent) {
        String sCommand = oEvent.getActionCommand();    
        String[] sSplit;
        
        oLogger.info("Received action [" + sCommand + "]");
        // Splitting on '-' turns "invalid-form" into ["invalid", "form"]; sSplit[1] is read only
        // in the invalid branch.
        sSplit = sCommand.split("-");
        
        if (sCommand.equals("quit")) {
            handleQuit();
        } else if (sCommand.equals("about")) {
            oAboutView.showDialog();
        } else if (sCommand.equals("edit")) {
            oEditView.showDialog();
        } else if (sCommand.equals("config")) {
            handleConfig(true);
        } else if (sSplit[0].equals("invalid")) {
            handleDataInvalid(sSplit[1]);
        } else if (sCommand.equals("print")) {
            handlePrint();
        }
    }
    
    private void captureErrors() {
        // Each throwable is rethrown inside the try so the catch clauses can pick a message by its
        // type; every path logs, shows a message and exits with status 1.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
        	public void uncaughtException(Thread thread, Throwable ex) {			
        		try {
                    throw ex;
        		} catch (DataCorruptionError e) {
        			oLogger.log(Level.SEVERE, "Unexpected data corruption, terminating app", e);
        			oView.showError("An unrecoverable error has occurred and the application will now close.\n" +
        				            "Corrupt data was received from the server: " + e.getMessage());
                    System.exit(1);
                } catch (OfflineError e) {
                    oLogger.log(Level.SEVERE, "Backend is offline, terminating app", e);
                    oView.showError("The server is not available.  Is this system offline?");
                    System.exit(1);
                } catch (Throwable e) {
                    oLogger.log(Level.SEVERE, "Fatal Error occurred, terminating app", e);
        			oView.showError("There has been an unrecoverable error in this software.\n" +
        					        "The application will now terminate.");
        			System.exit(1);
        		}
        	}
        });
    }
    
    private void handleQuit() {
        oLogger.info("PBCodes Client terminating");
        System.exit(0);
    }

    private void handleConfig(boolean ShowDialog) {
        // With true the dialog is shown first; the fields are refreshed from the model either way.
        if (ShowDialog == true) oConfigView.showDialog();
        
        sPort = oConfigModel.getPort();
        bCodeHeight = oConfigModel.getCodeHeight();
        bHOffset = oConfigModel.getHOffset();
        bVOffset = oConfigModel.getVOffset();
    }
    
    private void handleDataInvalid(String sType) {
        if (sType.equals("social")) {
            oView.showMessage("Invalid SSN", "SSN is not valid");
        } else if (sType.equals("form")) {
            oView.showMessage("Invalid Form", "Form Number is not valid");
        } else if (sType.equals("code")) {
            oView.showMessage("Invalid BarCode", "BarCode is not valid");
        } else {
            oView.showMessage("Invalid Data", "Data is not valid");
        }
    }
    
    private void handlePrint() {
        String sSocial;
        int iForm;
        int iBCode;
        FileWriter fout;
        
        sSocial = oView.getSocial();
        // A failed check raises a command rather than showing a message here; actionPerformed maps
        // "invalid-social" to its message through handleDataInvalid.
        if (! VerifyData.verifySocial(sSocial)) {
        	throwAction("invalid-social");
        	return;
        }
        // getForm yields -1 for non-numeric text, and that value then goes through verifyForm like
        // any other.
        iForm = oView.getForm();
        if (! VerifyData.verifyForm(iForm)) {
        	throwAction("invalid-form");
        	return;
        }
        
        iBCode = oModel.createCode(sSocial, iForm);
        // -1 is AppModel's failure value, and getError then holds the reason.
        if (iBCode == -1) {
            oView.showError("Error getting BarCode from server.\n" + oModel.getError());
            return;
        }
        
		try {
			
			oLogger.info("Printing bcode-["+String.valueOf(iBCode)+"]");
			
			// Builds a three-line command string. The middle line carries the offsets, the code
			// height and the code in quotes. With the defaults 275, 20 and 90 and code 1234, that
			// line reads B275,20,0,1,3,7,90,B,"1234".
			String csZebraString =
				"N\n" +
				"B" + String.valueOf(bHOffset) + "," + String.valueOf(bVOffset) + ",0,1,3,7," + String.valueOf(bCodeHeight) + ",B,\"" + String.valueOf(iBCode) + "\"\n" +
				"P1\n"; 		
			
			oLogger.info("Using Zebra string ["+csZebraString+"]");
			
			// sPort is used as a file name, one of LPT1 to LPT4 from ConfigController;
			// try-with-resources closes the writer after the write. An IOException from opening or
			// writing only shows a message.
			fout = new FileWriter(sPort);
			try (fout) {
				fout.write(csZebraString);
			}
		} catch (IOException e) {
			oView.showError("Could not access printer port");
		}
    }
}
