/*
 * Builds the employee entry dialog: five text fields and a hire-date selector in a two-column
 * grid, with OK and Cancel buttons below. A controller registers through addActionListener, which
 * reaches both buttons, and reads the entries back through the getters; getHireDate turns the
 * selector's calendar fields into a zero-padded year-month-day string. Enter in a text field moves
 * focus to the next one, and Enter in the last field clicks OK. Closing the window is routed
 * through the Cancel button, so listeners see the same "cancel" command either way.
 */
package net.dalnono.pbcodes.client.payroll;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.dalnono.pbcodes.client.CustomDialogView;
import net.dalnono.pbcodes.client.DTextField;
import net.dalnono.pbcodes.client.DateSelector;
import net.dalnono.pbcodes.client.NavDateSelector;
import net.dalnono.pbcodes.client.TitledDateSelector;

public class ManualView extends CustomDialogView implements KeyListener {//{{{
  //{{{ Component Fields
  private DTextField entSocial;
  private DTextField entLast;
  private DTextField entFirst;
  private DTextField entCompany;
  private DTextField entDepartment;
  private DateSelector calHire;
  private JButton btnOk;
  private JButton btnCancel;
  //}}}

  public ManualView(JFrame oParent) {//{{{
    super(oParent, "Employee Information");

    // Closing the window clicks Cancel, so listeners receive "cancel" rather than the dialog just
    // disappearing; this needs btnCancel to have been created by createButton before the window
    // can be closed.
    dlg.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        btnCancel.doClick();
      }
    });
  }//}}}

  /**
   * Each row puts a right-aligned label in column 0 and a horizontally stretched input in column
   * 1, rows 0 to 5 in the order SSN, last name, first name, company, department, hire date; every
   * cell gets its own constraints object.
   */
  protected JPanel createMain() {//{{{
    entSocial = new DTextField(10, 10);
    entLast = new DTextField(10, 10);
    entFirst = new DTextField(10, 10);
    entCompany = new DTextField(9, 9);
    entDepartment = new DTextField(9, 9);
    calHire = new TitledDateSelector(new NavDateSelector());

    // Only the text fields get this listener, so the Enter-to-advance chain in keyReleased covers
    // these five fields and never reaches the date selector.
    entSocial.addKeyListener(this);
    entLast.addKeyListener(this);
    entFirst.addKeyListener(this);
    entCompany.addKeyListener(this);
    entDepartment.addKeyListener(this);

    JPanel pnlMain = new JPanel();
    pnlMain.setOpaque(false);
    pnlMain.setLayout(new GridBagLayout());

    GridBagConstraints gbcTmp1 = new GridBagConstraints();
    gbcTmp1.gridx = 0;
    gbcTmp1.gridy = 0;
    gbcTmp1.anchor = GridBagConstraints.EAST;
    gbcTmp1.insets = new Insets(2, 5, 2, 5);
    pnlMain.add(new JLabel("SSN"), gbcTmp1);

    GridBagConstraints gbcTmp2 = new GridBagConstraints();
    gbcTmp2.gridx = 1;
    gbcTmp2.gridy = 0;
    gbcTmp2.anchor = GridBagConstraints.WEST;
    gbcTmp2.insets = new Insets(2, 5, 2, 5);
    gbcTmp2.fill = GridBagConstraints.HORIZONTAL;
    pnlMain.add(entSocial, gbcTmp2);

    GridBagConstraints gbcTmp3 = new GridBagConstraints();
    gbcTmp3.gridx = 0;
    gbcTmp3.gridy = 1;
    gbcTmp3.anchor = GridBagConstraints.EAST;
    gbcTmp3.insets = new Insets(2, 5, 2, 5);
    pnlMain.add(new JLabel("Last Name"), gbcTmp3);

    GridBagConstraints gbcTmp4 = new GridBagConstraints();
    gbcTmp4.gridx = 1;
    gbcTmp4.gridy = 1;
    gbcTmp4.anchor = GridBagConstraints.WEST;
    gbcTmp4.insets = new Insets(2, 5, 2, 5);
    gbcTmp4.fill = GridBagConstraints.HORIZONTAL;
    pnlMain.add(entLast, gbcTmp4);

    GridBagConstraints gbcTmp5 = new GridBagConstraints();
    gbcTmp5.gridx = 0;
    gbcTmp5.gridy = 2;
    gbcTmp5.anchor = GridBagConstraints.EAST;
    gbcTmp5.insets = new Insets(2, 5, 2, 5);
    pnlMain.add(new JLabel("First Name"), gbcTmp5);

    GridBagConstraints gbcTmp6 = new GridBagConstraints();
    gbcTmp6.gridx = 1;
    gbcTmp6.gridy = 2;
    gbcTmp6.anchor = GridBagConstraints.WEST;
    gbcTmp6.insets = new Insets(2, 5, 2, 5);
    gbcTmp6.fill = GridBagConstraints.HORIZONTAL;
    pnlMain.add(entFirst, gbcTmp6);

    GridBagConstraints gbcTmp7 = new GridBagConstraints();
    gbcTmp7.gridx = 0;
    gbcTmp7.gridy = 3;
    gbcTmp7.anchor = GridBagConstraints.EAST;
    gbcTmp7.insets = new Insets(2, 5, 2, 5);
    pnlMain.add(new JLabel("Company"), gbcTmp7);

    GridBagConstraints gbcTmp8 = new GridBagConstraints();
    gbcTmp8.gridx = 1;
    gbcTmp8.gridy = 3;
    gbcTmp8.anchor = GridBagConstraints.WEST;
    gbcTmp8.insets = new Insets(2, 5, 2, 5);
    gbcTmp8.fill = GridBagConstraints.HORIZONTAL;
    pnlMain.add(entCompany, gbcTmp8);

    GridBagConstraints gbcTmp9 = new GridBagConstraints();
    gbcTmp9.gridx = 0;
    gbcTmp9.gridy = 4;
    gbcTmp9.anchor = GridBagConstraints.EAST;
    gbcTmp9.insets = new Insets(2, 5, 2, 5);
    pnlMain.add(new JLabel("Department"), gbcTmp9);

    GridBagConstraints gbcTmp10 = new GridBagConstraints();
    gbcTmp10.gridx = 1;
    gbcTmp10.gridy = 4;
    gbcTmp10.anchor = GridBagConstraints.WEST;
    gbcTmp10.insets = new Insets(2, 5, 2, 5);
    gbcTmp10.fill = GridBagConstraints.HORIZONTAL;
    pnlMain.add(entDepartment, gbcTmp10);

    GridBagConstraints gbcTmp11 = new GridBagConstraints();
    gbcTmp11.gridx = 0;
    gbcTmp11.gridy = 5;
    // NORTHEAST rather than EAST keeps this label level with the top of the date selector, which
    // is taller than a text field row.
    gbcTmp11.anchor = GridBagConstraints.NORTHEAST;
    gbcTmp11.insets = new Insets(2, 5, 2, 5);
    pnlMain.add(new JLabel("Hire Date"), gbcTmp11);

    GridBagConstraints gbcTmp12 = new GridBagConstraints();
    gbcTmp12.gridx = 1;
    gbcTmp12.gridy = 5;
    gbcTmp12.anchor = GridBagConstraints.WEST;
    gbcTmp12.insets = new Insets(2, 5, 2, 5);
    gbcTmp12.fill = GridBagConstraints.HORIZONTAL;
    // The cast requires the DateSelector built above to be a JPanel; swapping in a selector that
    // is not a panel fails here at runtime.
    pnlMain.add((JPanel)calHire, gbcTmp12);

    entSocial.requestFocusInWindow();

    return pnlMain;
  }//}}}

  protected JPanel createButton() {//{{{
    btnOk = new JButton("OK");
    // These command strings must match the ones ManualController.actionPerformed compares against;
    // any other string would fall through to throwAction.
    btnOk.setActionCommand("ok");
    btnOk.setMnemonic('O');
    btnCancel = new JButton("Cancel");
    btnCancel.setActionCommand("cancel");
    btnCancel.setMnemonic('C');

    JPanel pnlButtons = new JPanel();
    pnlButtons.setOpaque(false);
    pnlButtons.add(btnOk);
    pnlButtons.add(Box.createRigidArea(new Dimension(10, 10)));
    pnlButtons.add(btnCancel);
    pnlButtons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

    return pnlButtons;
  }//}}}

  /**
   * The buttons are created in createButton, so they must exist before this is called, or the two
   * calls below fail on null.
   */
  public void addActionListener(ActionListener listener) {//{{{
    super.addActionListener(listener);

    btnOk.addActionListener(listener);
    btnCancel.addActionListener(listener);
  }//}}}

  public String getSocial() {//{{{
    return entSocial.getText();
  }//}}}

  public void setSocial(String value) {//{{{
    entSocial.setText(value);
  }//}}}

  public String getLast() {//{{{
    return entLast.getText();
  }//}}}

  public void setLast(String value) {//{{{
    entLast.setText(value);
  }//}}}

  public String getFirst() {//{{{
    return entFirst.getText();
  }//}}}

  public void setFirst(String value) {//{{{
    entFirst.setText(value);
  }//}}}

  public String getCompany() {//{{{
    return entCompany.getText();
  }//}}}

  public void setCompany(String value) {//{{{
    entCompany.setText(value);
  }//}}}

  public String getDepartment() {//{{{
    return entDepartment.getText();
  }//}}}

  public void setDepartment(String value) {//{{{
    entDepartment.setText(value);
  }//}}}

  /**
   * Builds "year-MM-DD" by hand: for example, a Calendar month of 2 becomes 3 and a day of 7,
   * giving nYear + "-03-07". The year is not padded.
   */
  public String getHireDate() {//{{{
    int nYear = calHire.get(Calendar.YEAR);
    int nMonth = calHire.get(Calendar.MONTH) + 1; // Add one since Jan = 0
    int nDay = calHire.get(Calendar.DAY_OF_MONTH);
    String sHireDate = "";

    sHireDate += nYear + "-";
    // Single-digit months and days get a leading zero so every month and day takes two digits.
    if (nMonth < 10) {
      sHireDate += "0";
    }
    sHireDate += nMonth + "-";
    if (nDay < 10) {
      sHireDate += "0";
    }
    sHireDate += nDay;

    return sHireDate;
  }//}}}

  // KeyListener interface
  public void keyTyped(KeyEvent event) { }
  public void keyPressed(KeyEvent event) { }
  /**
   * Only Enter is handled, and on key release; each field passes focus to the next in screen
   * order, and the department field submits.
   */
  public void keyReleased(KeyEvent event) {
    if (event.getKeyCode() != KeyEvent.VK_ENTER) {
      return;
    }

    if (event.getSource() == entSocial) {
      entLast.requestFocusInWindow();
    } else if (event.getSource() == entLast) {
      entFirst.requestFocusInWindow();
    } else if (event.getSource() == entFirst) {
      entCompany.requestFocusInWindow();
    } else if (event.getSource() == entCompany) {
      entDepartment.requestFocusInWindow();
    } else if (event.getSource() == entDepartment) {
      // doClick delivers "ok" to the listeners before returning, so the controller reads the typed
      // values before the clearing below. The fields are cleared once the dialog has closed,
      // whether the add succeeded or not; a rejected SSN keeps it open with the entry kept.
      btnOk.doClick();

      // A still-visible dialog means the SSN was rejected, so the entries are kept for correction;
      // otherwise the form is blanked for the next employee. The hire date is not reset either
      // way.
      if (!dlg.isVisible()) {
        entSocial.setText("");
        entLast.setText("");
        entFirst.setText("");
        entCompany.setText("");
        entDepartment.setText("");
      }
      entSocial.requestFocusInWindow();
    }
  }
}//}}}
