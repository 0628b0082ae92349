package net.dalnono.pbcodes.client.payroll;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import net.dalnono.pbcodes.client.DController;
import net.dalnono.pbcodes.common.VerifyData;

/**
 * Turns the edit dialog's button commands into model calls. Commands it does not handle are passed
 * on through throwAction, including commands arriving from the manual-entry controller.
 */
public class EditController extends DController implements ActionListener {
	private Logger oLogger;			// Logging class
	private AppModel oModel;		// The application model
	private ManualController oManualController;
	private EditView oView;			// Our main application window
	private ManualView oManualView;

	/**
	 * The manual-entry dialog and its controller are built once here and reused each time "manual"
	 * arrives. Registering on the manual controller routes its commands through actionPerformed as
	 * well.
	 */
	public EditController(AppModel oModel, EditView oView) {
		// Call the super constructor
		super();

		// Setup our local variables
		this.oModel = oModel;
		this.oView = oView;
		oLogger = Logger.getLogger(getClass().getName());

		// Create the Manual View
		oManualView = new ManualView(oView.getParent());

		// Create the new controller
		oManualController = new ManualController(oModel, oManualView);

		// Add ourselves as the action listener of this controller
		oManualController.addActionListener(this);

		// Add the listener
		oView.addActionListener(this);
	}

	public void actionPerformed(ActionEvent oEvent) {
		// Get the action command
		String sAction = oEvent.getActionCommand();
		oLogger.info("Received action [" + sAction + "]");

		// Get the action
		if(sAction.equals("close"))
			oView.hideDialog();
		else if(sAction.equals("manual"))
			oManualView.showDialog();
		else if(sAction.equals("find"))
			this.handleFind();
		else if(sAction.equals("apply"))
			this.handleApply();
		else if(sAction.equals("delete"))
			this.handleDelete();
		else if(sAction.equals("skip"))
			this.handleSkip();
		else if(sAction.equals("unskip"))
			this.handleUnskip();
		else
			this.throwAction(sAction);
	}

	// findHandler: Find the given barcode
	private void handleFind() {
		// Verify the barcode
		int iBarcode = oView.getCode1();
		// A blank or non-numeric entry arrives from the view as -1. verifyCode alone decides
		// whether a value is accepted.
		if(!VerifyData.verifyCode(iBarcode)) {
			this.throwAction("invalid-code");

			return;
		}

		// Have the model search for the barcode
		String sSocial = oModel.getCode(iBarcode);
		// The model reports a failed lookup as an empty string and keeps the reason for getError.
		if(sSocial.equals("")) {
			// Show an error message
			oView.showError(oModel.getError());

			return;
		}

		// Show the social security number
		oView.showMessage("BarCode", sSocial);
	}

	// applyHandler: Apply the given barcode to the given SSN
	private void handleApply() {
		// Verify the barcode
		int iBarcode = oView.getCode2();
		// The checks run in order and stop at the first failure. The model is only called once the
		// barcode, SSN and form number have all passed.
		if(!VerifyData.verifyCode(iBarcode)) {
			this.throwAction("invalid-code");

			return;
		}

		// Verify the social security number
		String sSocial = oView.getSocial1();
		if(!VerifyData.verifySocial(sSocial)) {
			this.throwAction("invalid-social");

			return;
		}

		// Verify the form number
		int iForm = oView.getForm();
		if(!VerifyData.verifyForm(iForm)) {
			this.throwAction("invalid-form");

			return;
		}

		// Now have the model save the information
		if(!oModel.changeCode(sSocial, iForm, iBarcode)) {
			// Show an error message
			oView.showError(oModel.getError());

			return;
		}

		// Show a success message
		oView.showMessage("Change", "Saved");
	}

	// deleteHandler: Remove the given barcode from the database
	private void handleDelete() {
		// Verify the barcode
		int iBarcode = oView.getCode3();
		// Only the barcode is checked here. Whether it exists is left to deleteCode, which reports
		// failure through getError.
		if(!VerifyData.verifyCode(iBarcode)) {
			this.throwAction("invalid-code");

			return;
		}

		// Have the model remove the barcode
		if(!oModel.deleteCode(iBarcode)) {
			// Show an error message
			oView.showError(oModel.getError());

			return;
		}

		// Show a success message
		oView.showMessage("Delete", "Deleted");
	}

	// skipHandler: Flag the given social security number as SKIPPED
	private void handleSkip() {
		// Verify the social security number
		String sSocial = oView.getSocial2();
		// Skip and unskip take only an SSN, each from its own field, and share the same
		// validation.
		if(!VerifyData.verifySocial(sSocial)) {
			// Throw the action
			this.throwAction("invalid-social");

			return;
		}

		// Now have the model save the information
		if(!oModel.skipSocial(sSocial)) {
			// Show an error message
			oView.showError(oModel.getError());

			return;
		}

		// Show a success message
		oView.showMessage("Skip Social", "Skipped");
	}

	// unskipHandler: Unflag the given social security number as SKIPPED
	private void handleUnskip() {
		// Verify the social security number
		String sSocial = oView.getSocial3();
		if(!VerifyData.verifySocial(sSocial)) {
			// Throw the action
			this.throwAction("invalid-social");

			return;
		}

		// Now have the model save the information
		if(!oModel.unskipSocial(sSocial)) {
			// Show an error message
			oView.showError(oModel.getError());

			return;
		}

		// Show a success message
		oView.showMessage("Unskip Social", "Unskipped");
	}
}
