/*
 * Supplies the content and button panels for a dialog built by CustomDialogView, which holds the
 * dialog in dlg. Closing the window and pressing OK both only hide that dialog, so the same
 * instance can be shown again later.
 */
package net.dalnono.pbcodes.client.payroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.dalnono.pbcodes.client.CustomDialogView;

public class AboutView extends CustomDialogView {
    public AboutView(JFrame oWindow) {
        super(oWindow, "About");

        // Hides rather than disposes, so a later showDialog can reuse this dialog with its panels
        // intact.
        dlg.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent oEvent) {
                    dlg.setVisible(false);
                }                
            });
    }

    protected JPanel createMain() {
        // The HTML markup lets a single JLabel show several centred lines, with the title in bold.
        JLabel oLblInfo = new JLabel("<html><center><b>PBCodes Payroll</b><br />by Sam Carter<br />scarter@payroll.example<br />Version 2.0</center></html>");
        JPanel oPnlContainer = new JPanel();
        GridBagConstraints oConst;
        
        // Non-opaque so the panel paints no background and the dialog's own background shows
        // through.
        oPnlContainer.setOpaque(false);
        oPnlContainer.setLayout(new GridBagLayout());

        oConst = new GridBagConstraints();
        oConst.gridx = 0;
        oConst.gridy = 0;
        oConst.anchor = GridBagConstraints.CENTER;
        // HORIZONTAL fill stretches the label across the whole cell width, which keeps the centred
        // text centred in the dialog.
        oConst.fill = GridBagConstraints.HORIZONTAL;
        oConst.insets = new Insets(2, 5, 2, 5);

        oPnlContainer.add(oLblInfo, oConst);
        
        return oPnlContainer;
    }

    protected JPanel createButton() {
        JButton oBtnOk = new JButton("OK");
        JPanel oPnlContainer = new JPanel();

        // Alt+O activates the button from the keyboard.
        oBtnOk.setMnemonic('O');
        oBtnOk.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent oEvent) {
                    dlg.setVisible(false);
                }
            });

        oPnlContainer.setOpaque(false);
        oPnlContainer.add(oBtnOk);
        // Padding of 10 pixels on the left, bottom and right, with none on top, so the button sits
        // close under the main panel.
        oPnlContainer.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        return oPnlContainer;
    }
}
