/*
 * Wraps another DateSelector, which must also be a JPanel, under a bold label. CHANGE_ACTION
 * events from the inner selector only rewrite the label; every other event is passed on unchanged,
 * with the inner panel still its source, to this wrapper's own listeners, most-recent first. Date
 * reads and changes delegate straight to the inner selector.
 */
package net.dalnono.pbcodes.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

public class TitledDateSelector extends JPanel implements DateSelector
{
	private DateSelector panSelector;
	private final JLabel title;
	private EventListenerList lisListeners;

	public TitledDateSelector( DateSelector panSelector )
	{
		// Build objects
		this.title = new JLabel( "XXXX" );
		this.lisListeners = new EventListenerList();

		//Setup the selector panel
		this.panSelector = panSelector;

		// Start build of calendar panel
		title.setHorizontalAlignment( JLabel.CENTER );
		title.setOpaque( true );
		title.setBackground( Color.DARK_GRAY );
		title.setForeground( Color.WHITE );
		title.setFont( title.getFont().deriveFont( Font.BOLD ) );

		// Update the description on a command
		panSelector.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent ev )
			{
				// Is this an update?
				if ( ev.getID() == DateSelector.CHANGE_ACTION )
				{
					title.setText( ev.getActionCommand() );
				}
				else
				{
					Object[] rgl = lisListeners.getListenerList();

					// Process the listeners in order, looking for the requested type
					for ( int nIdx = rgl.length - 2; nIdx >= 0; nIdx -= 2 )
					{
						// Is this the listener we need?
						if ( rgl[ nIdx ] != ActionListener.class )
						{ 
							continue; 
						}

						ActionListener oHdlrListener = (ActionListener) rgl[ nIdx + 1 ];
						// The original event is reused, so getSource gives the inner panel, not
						// this wrapper.
						oHdlrListener.actionPerformed( ev );
					}
				}



			}
		} );

		//Add all the items to myself
		this.setOpaque( false );
		this.setLayout( new BorderLayout() );
		this.add( title, BorderLayout.NORTH );
		// A selector that is not a JPanel fails here with ClassCastException.
		this.add( (JPanel) panSelector, BorderLayout.CENTER );
	}

	public TitledDateSelector( DateSelector panSelector, Color clrTitle )
	{
		this( panSelector );
		// With no colour the label becomes transparent and the container's background shows
		// through.
		if ( clrTitle == null )
		{
			this.title.setOpaque( false );
		}
		else
		{
			this.title.setBackground( clrTitle );
		}
	}

	public synchronized void addActionListener( ActionListener l )
	{
		this.lisListeners.add( ActionListener.class, l );
	}

	/**
	 * Removes only listeners added to this wrapper; the wrapper's own listener on the inner
	 * selector remains.
	 */
	public synchronized void removeActionListener( ActionListener l )
	{
		this.lisListeners.remove( ActionListener.class, l );
	}

	public Calendar getDate()
	{
		return this.panSelector.getDate();
	}

	public void roll( int field, boolean up )
	{
		this.panSelector.roll( field, up );
	}

	public int get( int field )
	{
		return this.panSelector.get( field );
	}

	public void set( int year, int month, int date )
	{
		this.panSelector.set( year, month, date );
	}
}
