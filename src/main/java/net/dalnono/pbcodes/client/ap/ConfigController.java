/*
 * Keeps the printer settings dialog and ConfigModel in step. The constructor loads the saved
 * settings, writing defaults if loading fails, and fills the view. OK copies the view back into
 * the model and saves it, while Cancel only hides the dialog. Any other command from the view is
 * passed up to whatever listens on this controller.
 */
package net.dalnono.pbcodes.client.ap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import net.dalnono.pbcodes.client.DController;

public class ConfigController extends DController implements ActionListener {
	/*
     * ConfigController -- Controller component of the MVC pattern.  Loads and saves the printer configuration.
     */
	
	private Logger oLogger;
	private ConfigModel oConfigModel;
	private ConfigView  oView;
	
	
	public ConfigController(ConfigModel oCModel, ConfigView oView){
		oConfigModel = oCModel; 	this.oView = oView;
		oLogger = Logger.getLogger(this.getClass().getName());
		
		//Bind To Gui
		oView.addActionListener(this);
		
		//Initial Load
		if(oConfigModel.load() != true){
			// If loading fails, the model still holds its defaults, and the save below tries to
			// store them for the next start.
			oLogger.warning("Could not load config settings");
			oConfigModel.save();
		}
		loadPortList(oConfigModel.getPort());
		oView.setCodeHeight(oConfigModel.getCodeHeight());
		oView.setHOffset(oConfigModel.getHOffset());
		oView.setVOffset(oConfigModel.getVOffset());
		oView.setDB(oConfigModel.getDB());
		oView.setType(oConfigModel.getType());
	}
	
	public void actionPerformed(ActionEvent evt){
		String action;
		
		action = evt.getActionCommand();
		oLogger.info("Received action ["+action+"]");

		// Cancel hides the dialog and leaves the model untouched.
		if(action.equals("cancel")){
			oView.hideDialog();
		}else if(action.equals("ok")){
			saveSettings();
		}else{
			//Pass along action to root controller
			throwAction(action);
		}
	}
	
	private void loadPortList(String preselect){
		String[] portlist;
		
		// The port choices are fixed at four names, and setPort then selects the saved one.
		portlist = new String[4];
		portlist[0] = "LPT1";
		portlist[1] = "LPT2";
		portlist[2] = "LPT3";
		portlist[3] = "LPT4";
		
		oView.setPortList(portlist);
		oView.setPort(preselect);
	}
	
	private void saveSettings(){
		// Label width is not copied from the view, so it keeps the value the model already holds.
		oConfigModel.setPort(oView.getPort());
		oConfigModel.setCodeHeight(oView.getCodeHeight());
		oConfigModel.setHOffset(oView.getHOffset());
		oConfigModel.setVOffset(oView.getVOffset());
		oConfigModel.setDB(oView.getDB());
		oConfigModel.setType(oView.getType());
		if(oConfigModel.save() != true){
			oLogger.warning("Cannot save config settings");
			oView.showError("Cannot save config settings");
		}
		
		// The dialog closes even when saving fails, and the new values stay in the model for the
		// rest of the session.
		oView.hideDialog();
	}
}
