/*
 * Base for views that keep an optional parent frame, show option-pane messages centred on it, and
 * broadcast a string command to registered ActionListeners. Subclasses call throwAction to report
 * user actions; listeners read the string from getActionCommand.
 */
package net.dalnono.pbcodes.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

public class CustomView
{
	private JFrame fraParent;
	private EventListenerList rgl = new EventListenerList();
	
	public CustomView()
	{
		super();
	}
	
	public CustomView(JFrame parent)
	{
		this();
		this.setParent(parent);
	}
	
	public void addActionListener(ActionListener l)
	{
		this.rgl.add(ActionListener.class,l);
	}
	
	public void setParent(JFrame fra)
	{
		this.fraParent = fra;
	}
	
	public JFrame getParent()
	{
		return this.fraParent;		
	}
	

	public void showError(String error)
	{
		// Every error text gets the help-desk line appended and is shown with the error icon.
		this.showInformation("Error",error + "\nIf this problem persists, please contact the Help Desk.\n\n",JOptionPane.ERROR_MESSAGE);				
	}	
	public void showMessage(String title, String error)
	{
		this.showInformation(title,error,JOptionPane.INFORMATION_MESSAGE);				
	}	
	public void showInformation(String title, String info, int sty)
	{
		JOptionPane.showMessageDialog(this.fraParent, 
			info,title, sty);
	}
	/**
	 * Returns the JOptionPane code of the choice: YES_OPTION, NO_OPTION, or CLOSED_OPTION when the
	 * dialog is dismissed.
	 */
	public int promptMessage(String title, String info)
	{
		return JOptionPane.showConfirmDialog(this.fraParent, 
			info,title,JOptionPane.YES_NO_OPTION);
	}
	
	/**
	 * The listener list stores class/listener pairs, so the loop steps back two at a time and
	 * notifies the most recently added listener first. One event is created lazily and shared by
	 * all listeners, so none is built when nobody listens. The local array shadows the field of
	 * the same name.
	 */
	protected void throwAction(String info)
	{
		Object[] rgl = this.rgl.getListenerList();
		ActionEvent oEv = null;

		// Process the listeners in order, looking for the requested type
		for ( int nIdx = rgl.length - 2; nIdx >= 0; nIdx -= 2 )
		{
			// Is this the listener we need?
			if ( rgl[ nIdx ] != ActionListener.class ) { continue; }
			
			if ( oEv == null )
			{
				oEv = new ActionEvent(this,ActionEvent.ACTION_PERFORMED,info);
			}
			ActionListener oHdlrListener = (ActionListener)rgl[ nIdx + 1 ];
			oHdlrListener.actionPerformed(oEv);
		}
	}

}
