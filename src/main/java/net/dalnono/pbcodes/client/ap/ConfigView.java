/*
 * Shows a Swing configuration dialog for a printer port, a barcode height and horizontal and
 * vertical offsets in dots, one of two databases and one of two key types. createMain and
 * createButton override hooks of CustomDialogView and create every widget, so the constructor's
 * window listener, addActionListener and every getter and setter work only after both have run.
 * Callers fill the port list, load stored values through the setters and register a listener that
 * tells OK from Cancel by action command. They then read the choices back through the getters,
 * which return fixed defaults when a numeric field does not parse.
 */
package net.dalnono.pbcodes.client.ap;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import net.dalnono.pbcodes.client.CustomDialogView;

public class ConfigView extends CustomDialogView
{
    /**
     * Printer port
     */
    private JComboBox cbxPort;

    /**
     * Barcode height in dots
     */
    private JTextField entCodeHeight;

    /**
     * Horizontal offset in dots
     */
    private JTextField entHOffset;

    /**
     * Vertical offset in dots
     */
    private JTextField entVOffset;

    /**
     * First DB option
     */
    private JRadioButton btnDB1;

    /**
     * Second DB option
     */
    private JRadioButton btnDB2;

    /**
     * Unique key option
     */
    private JRadioButton btnType1;

    /**
     * Double key option
     */
    private JRadioButton btnType2;

    /**
     * Ok button
     */
    private JButton btnOk;

    /**
     * Cancel button
     */
    private JButton btnCancel;

    /**
     * Class constructor
     */
    public ConfigView(JFrame oParent)
    {
        super(oParent, "Configure");
        // Closing the window calls btnCancel.doClick(), so registered listeners get the same
        // "cancel" action as from a real click. btnCancel is read when the event fires, not here,
        // so it only has to exist by then.
        dlg.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    btnCancel.doClick();
                }
            });
    }

    /**
     * Creates the main panel
     *
     * @return the main panel
     */
    @Override
    protected JPanel createMain()
    {
        // The fields are first assigned here, so any use of them before createMain runs would hit
        // null.
        cbxPort = new JComboBox();
        entCodeHeight = new JTextField();
        entHOffset = new JTextField();
        entVOffset = new JTextField();
        btnDB1 = new JRadioButton("Northwind Trading");
        btnDB2 = new JRadioButton("Lakeside Supply");
        // Each ButtonGroup keeps at most one of its two buttons selected. Neither starts selected,
        // which getDB and getType read as 2 until a setter runs.
        ButtonGroup bgDB = new ButtonGroup();
        bgDB.add(btnDB1); bgDB.add(btnDB2);
        btnType1 = new JRadioButton("Unique");
        btnType2 = new JRadioButton("Vendor and Invoice");
        ButtonGroup bgType = new ButtonGroup();
        bgType.add(btnType1); bgType.add(btnType2);

        JPanel oPanel = new JPanel();
        oPanel.setOpaque(false);
        oPanel.setLayout(new GridBagLayout());
        GridBagConstraints oGC;

        // Every cell sits in column 0, anchored WEST with the same insets, so all components stack
        // in one left-aligned column ordered by gridy. Rows 2 and 3 hold nothing, and
        // GridBagLayout gives empty rows no height, so no gap appears.
        oGC = new GridBagConstraints();
        oGC.gridx = 0; oGC.gridy = 0; oGC.anchor = GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(new JLabel("Printer Port"), oGC);
        oGC = new GridBagConstraints();
        oGC.gridx = 0; oGC.gridy = 1; oGC.anchor = GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(cbxPort, oGC);
        oGC = new GridBagConstraints();
        oGC.gridx = 0; oGC.gridy = 4; oGC.anchor = GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(new JLabel("BarCode Height (in dots)"), oGC);
        oGC = new GridBagConstraints();
        oGC.gridx = 0; oGC.gridy = 5; oGC.anchor = GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(entCodeHeight, oGC);
        oGC = new GridBagConstraints();
        oGC.gridx = 0; oGC.gridy = 6; oGC.anchor = GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(new JLabel("Horizontal Offset (in dots)"), oGC);
        oGC = new GridBagConstraints();
        oGC.gridx = 0; oGC.gridy = 7; oGC.anchor = GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(entHOffset, oGC);
        oGC = new GridBagConstraints();
        oGC.gridx = 0; oGC.gridy = 8; oGC.anchor = GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(new JLabel("Vertical Offset (in dots)"), oGC);
        oGC = new GridBagConstraints();
        oGC.gridx = 0; oGC.gridy = 9; oGC.anchor = GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(entVOffset, oGC);
        oGC = new GridBagConstraints();
        oGC.gridx = 0; oGC.gridy = 10; oGC.anchor =
            GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(new JLabel("Check against which DB?"), oGC);
        oGC = new GridBagConstraints();
        oGC.gridx = 0; oGC.gridy = 11; oGC.anchor =
            GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(btnDB1, oGC);
        // This reuses the constraints object passed for btnDB1. GridBagLayout keeps its own copy
        // of constraints at add time, so changing gridy now places btnDB2 on row 12 without moving
        // btnDB1.
        oGC.gridx = 0; oGC.gridy = 12; oGC.anchor =
            GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(btnDB2, oGC);
        oGC = new GridBagConstraints();
        oGC.gridx = 0; oGC.gridy = 13; oGC.anchor =
            GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(new JLabel("Type"), oGC);
        oGC = new GridBagConstraints();
        oGC.gridx = 0; oGC.gridy = 14; oGC.anchor =
            GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(btnType1, oGC);
        oGC.gridx = 0; oGC.gridy = 15; oGC.anchor =
            GridBagConstraints.WEST;
        oGC.insets = new Insets(2, 5, 2, 5);
        oPanel.add(btnType2, oGC);

        return oPanel;
    }

    /**
     * Creates a panel for the interface buttons
     *
     * @return panel for buttons
     */
    @Override
    protected JPanel createButton()
    {
        btnOk = new JButton("OK");
        // Listeners tell the two buttons apart by these action commands, "ok" and "cancel", not by
        // the button objects. The mnemonics let Alt+O and Alt+C trigger them.
        btnOk.setActionCommand("ok");
        btnOk.setMnemonic(KeyEvent.VK_O);
        btnCancel = new JButton("Cancel");
        btnCancel.setActionCommand("cancel");
        btnCancel.setMnemonic(KeyEvent.VK_C);

        JPanel oPanel = new JPanel();
        oPanel.setOpaque(false);
        oPanel.add(btnOk);
        // A 10 by 10 rigid area spaces the buttons, and the empty border adds 10 pixels on the
        // left, right and bottom.
        oPanel.add(Box.createRigidArea(new Dimension(10, 10)));
        oPanel.add(btnCancel);
        oPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        return oPanel;
    }

    /**
     * Adds an action listener
     *
     * @param oAL Action listener
     */
    @Override
    public void addActionListener(ActionListener oAL)
    {
        // The same listener is attached to both buttons after the superclass registration, so it
        // must branch on getActionCommand.
        super.addActionListener(oAL);

        btnOk.addActionListener(oAL);
        btnCancel.addActionListener(oAL);
    }

    /**
     * Sets the values for print port
     *
     * @param asPorts ports
     */
    public void setPortList(String[] asPorts)
    {
        // Clearing first keeps repeated calls from piling up entries. asPorts must not be null,
        // since its length is read directly. An empty array disables the box and adds a "None"
        // entry, which getPort then returns.
        cbxPort.removeAllItems();

        if (asPorts.length > 0) {
            cbxPort.setEnabled(true);
            for (String sPort : asPorts) {
                cbxPort.addItem(sPort);
            }
        }
        else {
            cbxPort.setEnabled(false);
            cbxPort.addItem("None");
        }

        // Index 0 always exists here because both branches add at least one item.
        cbxPort.setSelectedIndex(0);
    }

    /**
     * Gets the selected port
     *
     * @return port
     */
    public String getPort()
    {
        return (String)cbxPort.getSelectedItem();
    }

    /**
     * Sets the selected port
     *
     * @param sPort selected port
     */
    public void setPort(String sPort)
    {
        // This is a linear search using equals on each item, and the first match wins. A port not
        // in the list, or null, falls through to index 0. For example, with items LPT1 and COM1,
        // setPort("COM2") selects LPT1.
        for (int i = 0; i < cbxPort.getItemCount(); i++) {
            if (((String)cbxPort.getItemAt(i)).equals(sPort)) {
                cbxPort.setSelectedIndex(i);
                return;
            }
        }

        cbxPort.setSelectedIndex(0);
    }

    /**
     * Gets the barcode height
     *
     * @return height
     */
    public int getCodeHeight()
    {
        try {
            // Any parse failure, such as empty text, " 50" with a space or "12a", yields 100.
            // Negative values like "-5" parse and are returned as they are.
            return Integer.parseInt(entCodeHeight.getText());
        }
        catch (Exception e) {
            return 100;
        }
    }

    /**
     * Sets the barcode height
     *
     * @param iHeight height
     */
    public void setCodeHeight(int iHeight)
    {
        entCodeHeight.setText(String.valueOf(iHeight));
    }

    /**
     * Gets the horizontal offset for barcodes
     *
     * @return horizontal offset
     */
    public int getHOffset()
    {
        try {
            // The same parsing rule applies as for the height, with 200 as the fallback.
            return Integer.parseInt(entHOffset.getText());
        }
        catch (Exception e) {
            return 200;
        }
    }

    /**
     * Sets the horizontal offset
     *
     * @param iOffset horizontal offset
     */
    public void setHOffset(int iOffset)
    {
        entHOffset.setText(String.valueOf(iOffset));
    }

    /**
     * Gets the vertical offset for barcodes
     *
     * @return vertical offset
     */
    public int getVOffset()
    {
        try {
            // The same parsing rule applies, with 40 as the fallback.
            return Integer.parseInt(entVOffset.getText());
        }
        catch (Exception e) {
            return 40;
        }
    }

    /**
     * Sets the vertical offset
     *
     * @param iOffset vertical offset
     */
    public void setVOffset(int iOffset)
    {
        entVOffset.setText(String.valueOf(iOffset));
    }

    /**
     * Gets the DB value
     *
     * @return the DB value
     */
    public int getDB()
    {
        // This returns 1 only when the first database button is selected. Every other state,
        // including no selection, gives 2.
        if (btnDB1.isSelected())
            return 1;
        else
            return 2;
    }

    /**
     * Sets the DB value
     *
     * @param iDB DB value
     */
    public void setDB(int iDB)
    {
        // Any value other than 1, such as 0 or 3, selects the second database. Selecting one
        // button deselects the other through the group.
        if (iDB == 1) btnDB1.setSelected(true);
        else btnDB2.setSelected(true);
    }

    /**
     * Gets the Type value
     *
     * @return the Type value
     */
    public int getType()
    {
        // This returns 1 only for the "Unique" button. Otherwise it gives 2, even when neither
        // type button is selected.
        if (btnType1.isSelected())
            return 1;
        else
            return 2;
    }

    /**
     * Sets the Type value
     *
     * @param iType Type value
     */
    public void setType(int iType)
    {
        // Any value other than 1 selects the second type button, mirroring setDB.
        if (iType == 1) btnType1.setSelected(true);
        else btnType2.setSelected(true);
    }
}
