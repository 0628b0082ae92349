/*
 * Connects ConfigModel to ConfigView. The constructor loads the stored settings, writing the
 * defaults back when loading fails, and fills the dialog. OK copies the dialog's values into the
 * model, saves them and hides the dialog. Cancel hides it without touching the model, and any
 * other command is passed on to this controller's own listeners.
 */
package net.dalnono.pbcodes.client.payroll;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import net.dalnono.pbcodes.client.DController;

public class ConfigController extends DController implements ActionListener {
    private Logger oLogger;
    
    private ConfigModel oConfigModel;
    private ConfigView oView;

    public ConfigController(ConfigModel oConfigModel, ConfigView oView) {
        super();
        
        this.oConfigModel = oConfigModel;
        this.oView = oView;
        
        oLogger = Logger.getLogger(getClass().getName());
        
        // Registered before anything else so the view's ok and cancel commands reach
        // actionPerformed.
        oView.addActionListener(this);
        
        // When load fails, save writes whatever the fields then hold: the defaults, or any values
        // read before the failure.
        if (oConfigModel.load() == false) {
            oLogger.warning("Could not load config settings");
            oConfigModel.save();
        }
        
        loadPortList(oConfigModel.getPort());
        oView.setCodeHeight(oConfigModel.getCodeHeight());
        oView.setHOffset(oConfigModel.getHOffset());
        oView.setVOffset(oConfigModel.getVOffset());
    }

    public void actionPerformed(ActionEvent oEvent) {
        String sCommand = oEvent.getActionCommand();
        
        oLogger.info("Received action [" + sCommand + "]");
        
        if (sCommand.equals("cancel")) {
            oView.hideDialog();
        } else if (sCommand.equals("ok")) {
            saveSettings();
        } else {
            throwAction(sCommand);
        }
    }
    
    private void loadPortList(String sCurrent) {
        // Fixed list of port names; the chosen name is later opened as a file by AppController.
        String[] sPorts = { "LPT1", "LPT2", "LPT3", "LPT4" };
        
        oView.setPortList(sPorts);
        oView.setPort(sCurrent);
    }
    
    private void saveSettings() {
        oConfigModel.setPort(oView.getPort());
        oConfigModel.setCodeHeight(oView.getCodeHeight());
        oConfigModel.setHOffset(oView.getHOffset());
        oConfigModel.setVOffset(oView.getVOffset());
        // The dialog is hidden even when save fails, and the new values stay in the model for
        // AppController to read.
        if (oConfigModel.save() == false) {
            oLogger.warning("Cannot save config settings");
            oView.showError("Cannot save config settings");
        }
        oView.hideDialog();
    }
}
