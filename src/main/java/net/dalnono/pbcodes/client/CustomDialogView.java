/*
 * Builds a modal, fixed-size dialog whose centre panel and bottom button row come from two
 * abstract factory methods supplied by subclasses. Both factories run inside this constructor,
 * before a subclass's own field initialisers and constructor body, so they cannot rely on subclass
 * fields being set yet.
 */
package net.dalnono.pbcodes.client;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public abstract class CustomDialogView extends CustomView
{
	protected JDialog dlg;
	protected JPanel vboxMain;
	protected JPanel hboxButton;

	public CustomDialogView(JFrame parent, String sTitle)
	{
		super(parent);

		this.vboxMain = this.createMain();
		this.hboxButton = this.createButton();
		
		this.dlg = new JDialog(parent,sTitle,true);
		this.dlg.setLayout(new BorderLayout());
		
		this.dlg.add(this.vboxMain,BorderLayout.CENTER);
		this.dlg.add(this.hboxButton,BorderLayout.SOUTH);

		// Clicking the window's close button does nothing, so the dialog closes only through
		// hideDialog or other code that hides it.
		this.dlg.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.dlg.setLocationRelativeTo(parent);
		this.dlg.setResizable(false);
		this.dlg.pack();
	}

	public void showDialog()
	{
		// Recentred on every show because the owner may have moved since construction; setVisible
		// then blocks until the modal dialog is hidden.
		this.dlg.setLocationRelativeTo(this.dlg.getOwner());
		this.dlg.setVisible(true);   
	}

	
	public void hideDialog()
	{
		this.dlg.setVisible(false);
	}

	protected abstract JPanel  createMain();
	protected abstract JPanel  createButton();
}
