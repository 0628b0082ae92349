/*
 * Handles actions from the employee entry dialog: "cancel" hides it, "ok" checks the SSN and asks
 * the model to add the employee, and any other command is passed to throwAction. The outcome is
 * shown through the view's error or message display, and the dialog is hidden after every add
 * attempt, whether it succeeded or not.
 */
package net.dalnono.pbcodes.client.payroll;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import net.dalnono.pbcodes.client.DController;
import net.dalnono.pbcodes.common.VerifyData;

public class ManualController extends DController implements ActionListener {//{{{
  //{{{ Fields
  private Logger oLogger;

  private AppModel oModel;
  private ManualView oView;
  //}}}

  public ManualController(AppModel oModel, ManualView oView) {//{{{
    this.oModel = oModel;
    this.oView = oView;

    oLogger = Logger.getLogger(this.getClass().getName());

    oView.addActionListener(this);
  }//}}}

  public void actionPerformed(ActionEvent event) {//{{{
    String sCommand = event.getActionCommand();

    oLogger.info("Received action [" + sCommand + "]");

    if (sCommand.equals("cancel")) {
      oView.hideDialog();
    } else if (sCommand.equals("ok")) {
      this.handleUpdate();
    } else {
      throwAction(sCommand);
    }
  }//}}}

  private void handleUpdate() {//{{{
    String sSocial = oView.getSocial();

    // An SSN that fails the check returns before hideDialog, so the dialog stays open with its
    // entries intact; ManualView relies on this when deciding whether to clear the fields after
    // Enter.
    if (!VerifyData.verifySocial(sSocial)) {
      throwAction("invalid-social");
      return;
    }

    String sLast = oView.getLast();
    String sFirst = oView.getFirst();
    String sCompany = oView.getCompany();
    String sDepartment = oView.getDepartment();
    String sHireDate = oView.getHireDate();

    if (!oModel.addEmployee(sSocial, sLast, sFirst, sCompany, sDepartment, sHireDate)) {
      oView.showError(oModel.getError());
      oView.hideDialog();
    } else {
      oView.showMessage("Add Employee", "Added");
      oView.hideDialog();
    }
  }//}}}
}//}}}
