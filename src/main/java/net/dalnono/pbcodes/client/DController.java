/*
 * Controller base that lets ActionListeners subscribe and broadcasts a string command to them,
 * using the same pattern as the views.
 */
package net.dalnono.pbcodes.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.EventListenerList;

public class DController
{
	private EventListenerList rgl = new EventListenerList();
	
	public DController()
	{
		super();
	}
	
	public void addActionListener(ActionListener l)
	{
		this.rgl.add(ActionListener.class,l);
	}
	
	/**
	 * Walks the class/listener pairs from the end, so the latest listener hears first; a single
	 * event, with this controller as source and info as command, is built only when at least one
	 * listener exists.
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
