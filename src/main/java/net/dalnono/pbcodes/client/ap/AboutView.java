/*
 * Builds the About dialog on the CustomDialogView base. createMain supplies a centered HTML label
 * with the application name and version, and createButton supplies a row with one OK button. Both
 * the window close box and OK only hide dlg, so the same instance can be shown again through
 * showDialog.
 */
package net.dalnono.pbcodes.client.ap;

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
    public AboutView(JFrame parent){
        super(parent,"About");
        
        // Closing hides the dialog instead of disposing it, which keeps dlg ready for the next
        // showDialog call.
        dlg.addWindowListener(new WindowAdapter () {
            public void windowClosing(WindowEvent evt) {dlg.setVisible(false);}
        });
    }
    
    protected JPanel createMain(){
        JLabel lblAbout;
        JPanel retval;
        GridBagConstraints gbc;
        
        //App Info
        lblAbout = new JLabel("<html><center><b>PBCodes Accounts Payable</b><br />by Jordan Sample<br />jsample@mail.example<br />Version 2.0</center></html>");
        
        //Setup Container
        retval = new JPanel();
        // Not opaque, so the dialog's own background shows behind the label.
        retval.setOpaque(false);
        retval.setLayout(new GridBagLayout());
        
        //Position Widgets
        gbc = new GridBagConstraints();
        gbc.gridx = 0; gbc.gridy = 0;
        // HORIZONTAL fill lets the label take the whole cell width, and the HTML center tag then
        // centers each line inside it.
        gbc.anchor = GridBagConstraints.CENTER; gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2,5,2,5);
        retval.add(lblAbout,gbc);
        
        return retval;
    }
    
    protected JPanel createButton(){
        JButton btnOK;
        JPanel retval;
        
        btnOK = new JButton("OK");
        btnOK.setMnemonic('O');
        
        //Add Listeners
        btnOK.addActionListener(new ActionListener () {
            public void actionPerformed(ActionEvent evt){ dlg.setVisible(false); }
        });
        
        //Create Button Panel
        retval = new JPanel();
        retval.setOpaque(false);
        retval.add(btnOK);
        // The empty border leaves 10 pixels of space left, right and below the OK button, and none
        // on top.
        retval.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
        
        return retval;
    }
}
