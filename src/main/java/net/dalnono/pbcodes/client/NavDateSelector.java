package net.dalnono.pbcodes.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Wraps a date selector with buttons that move the shown month back and forth. The wrapped
 * selector's events are handed on to this selector's listeners.
 */
public class NavDateSelector extends JPanel implements DateSelector
{
	private DateSelector panSelector;
	private EventListenerList lisListeners;

	public NavDateSelector()
	{
		this( new DateSelectorPanel(), null );
	}

	/**
	 * A null colour leaves the panel transparent; any other colour fills its background.
	 */
	public NavDateSelector( DateSelector panSelector, Color clrBack )
	{
		this.panSelector = panSelector;
		this.lisListeners = new EventListenerList();

		JButton btnPrev = new JButton( "<" );
		btnPrev.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent ev )
			{
				moveMonth( -1 );
			}
		} );
		JButton btnNext = new JButton( ">" );
		btnNext.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent ev )
			{
				moveMonth( 1 );
			}
		} );

		// Hand the wrapped selector's events on
		panSelector.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent ev )
			{
				Object[] rgl = lisListeners.getListenerList();

				// Process the listeners in order, looking for the requested type
				for ( int nIdx = rgl.length - 2; nIdx >= 0; nIdx -= 2 )
				{
					if ( rgl[ nIdx ] == ActionListener.class )
					{
						( (ActionListener) rgl[ nIdx + 1 ] ).actionPerformed( ev );
					}
				}
			}
		} );

		JPanel hboxNav = new JPanel( new BorderLayout() );
		hboxNav.setOpaque( false );
		hboxNav.add( btnPrev, BorderLayout.WEST );
		hboxNav.add( btnNext, BorderLayout.EAST );

		this.setOpaque( clrBack != null );
		this.setBackground( clrBack );
		this.setLayout( new BorderLayout() );
		this.add( hboxNav, BorderLayout.NORTH );
		// The wrapped selector must be a JPanel, or this cast fails.
		this.add( (JPanel) panSelector, BorderLayout.CENTER );
	}

	/**
	 * Month 12 or -1 carries into the next or previous year.
	 */
	private void moveMonth( int nMonths )
	{
		this.panSelector.set( this.panSelector.get( Calendar.YEAR ), this.panSelector.get( Calendar.MONTH ) + nMonths, 1 );
	}

	public synchronized void addActionListener( ActionListener l )
	{
		this.lisListeners.add( ActionListener.class, l );
	}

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
