/*
 * Shows one month as a 6-by-7 grid of flat buttons, marking today with a red border and the
 * selected day with a grey fill. calCurr holds the displayed month; each public mutator changes it
 * and then calls UpdateDisplay, which redraws the grid and fires CHANGE_ACTION with text such as
 * "Nov 2007". Clicking a day stores a copy of that date as the selection and fires SELECT_ACTION
 * with the date's toString text. Listeners receive events most-recent first and must tell the two
 * kinds apart by event id.
 */
package net.dalnono.pbcodes.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

public class DateSelectorPanel extends JPanel implements DateSelector
{

	/**
	 * Indexed by Calendar.MONTH, so 0 is January.
	 */
	private String[] rgsMonths = { "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" };
	private static final int DAYS_IN_WEEK = 7;
	/**
	 * 42 cells fit the worst case of a month starting in the last column: 6 blanks plus 31 days is
	 * 37.
	 */
	private static final int MAX_WEEKS = 6;

	/**
	 * Null only until the first UpdateDisplay, which sets it to a copy of today.
	 */
	private Calendar calSelected = null;
	private Calendar calCurr = Calendar.getInstance();
	/**
	 * Captured once at construction, so the red marker stays on that day if the panel outlives
	 * midnight.
	 */
	private final Calendar calToday;

	private JButton btnSelected;
	private JButton btnToday;
	private EventListenerList lisListeners;

	private final cbDayClicked HdlrDayClicked;

	private JButton[] rgbtnDays;

	public synchronized void addActionListener( ActionListener listener )
	{
		this.lisListeners.add( ActionListener.class, listener );
	}

	public synchronized void removeActionListener( ActionListener listener )
	{
		this.lisListeners.remove( ActionListener.class, listener );
	}

	/**
	 * nEvent becomes the event id, not the command, so receivers distinguish CHANGE_ACTION from
	 * SELECT_ACTION with getID.
	 */
	private void fireActionEvent( int nEvent, String sAction )
	{		
		Object[] rgl = this.lisListeners.getListenerList();
		ActionEvent oEv = null;

		// Process the listeners in order, looking for the requested type
		for ( int nIdx = rgl.length - 2; nIdx >= 0; nIdx -= 2 )
		{
			// Is this the listener we need?
			if ( rgl[ nIdx ] != ActionListener.class )
			{ 
				continue; 
			}

			if ( oEv == null )
			{
				oEv = new ActionEvent( this, nEvent, sAction );
			}
			ActionListener oHdlrListener = (ActionListener) rgl[ nIdx + 1 ];
			oHdlrListener.actionPerformed( oEv );
		}
	}

	/**
	 * The constructors fire their CHANGE_ACTION before anyone can have registered, so the current
	 * month is announced again when the panel joins a displayable hierarchy; this is how a wrapper
	 * registered after construction gets its first title.
	 */
	@Override
	public void addNotify()
	{
		super.addNotify();
		int nMonth = this.calCurr.get( Calendar.MONTH );
		int nYear = this.calCurr.get( Calendar.YEAR );
		this.fireActionEvent( CHANGE_ACTION, rgsMonths[ nMonth ] + " " + nYear );
	}

	public DateSelectorPanel()
	{
		// Reset the hour, minute and second fields
		calCurr.set( Calendar.HOUR_OF_DAY, 0 );
		calCurr.set( Calendar.MINUTE, 0 );
		calCurr.set( Calendar.SECOND, 0 );

		// Get the current day
		calToday = Calendar.getInstance();

		// No day is selected now
		btnSelected = null;
		btnToday = null;

		// Create the list for the listener(s)
		lisListeners = new EventListenerList();
		// One shared handler serves all 42 day buttons.
		HdlrDayClicked = new cbDayClicked();

		// Build the day labels
		rgbtnDays = new JButton[ MAX_WEEKS * DAYS_IN_WEEK ];
		for ( int nIdx = 0; nIdx < rgbtnDays.length; ++nIdx )
		{
			JButton btnCurr = new JButton( "--" );
			rgbtnDays[ nIdx ] = btnCurr;
			// The handler ignores events without this command.
			btnCurr.setActionCommand( "D" );
			btnCurr.addActionListener( HdlrDayClicked );
			btnCurr.setContentAreaFilled( false );
			btnCurr.setFocusPainted( false );
			btnCurr.setHorizontalTextPosition( JButton.CENTER );
			btnCurr.setVerticalTextPosition( JButton.CENTER );
			// Same empty border that ClearToday restores, so removing the today marker returns the
			// cell to its normal look.
			btnCurr.setBorder( BorderFactory.createEmptyBorder( 1, 2, 1, 2 ) );
			btnCurr.setOpaque( false );
		}

		// Create a panel for the day labels
		JPanel vboxDays = new JPanel();
		vboxDays.setOpaque( false );
		vboxDays.setBorder( BorderFactory.createEmptyBorder( 5, 3, 0, 1 ) );
		// The cells fill row by row, Sunday first.
		vboxDays.setLayout( new GridLayout( MAX_WEEKS, DAYS_IN_WEEK ) );
		for ( int nIdx = 0; nIdx < rgbtnDays.length; ++nIdx )
		{
			vboxDays.add( rgbtnDays[ nIdx ] );
		}

		// Add all the items to myself
		this.setOpaque( false );
		this.setLayout( new BorderLayout() );
		this.add( vboxDays, BorderLayout.CENTER );

		// Display the current month
		UpdateDisplay();
	}

	public DateSelectorPanel( Date dte )
	{
		this();
		// this() has already drawn the current month; this redraws for the given date.
		this.calCurr.setTime( dte );
		UpdateDisplay();
	}

	public DateSelectorPanel( int nYear, int nMonth, int nDay )
	{
		this();
		// Month is zero-based as in Calendar, so main's (2007, 10, 8) shows November 2007.
		this.calCurr.set( nYear, nMonth, nDay );
		UpdateDisplay();
	}

	private void UpdateDisplay()
	{
		// Hidden while the 42 labels change and shown again at the end.
		this.setVisible( false );

		// Turn off both selections
		ClearToday();
		ClearSelected();

		// Manage things if no selected date
		if ( calSelected == null )
		{
			calSelected = (Calendar) calToday.clone();
		}

		// Update the description
		int nMonth = calCurr.get( Calendar.MONTH );
		int nYear = calCurr.get( Calendar.YEAR );
		this.fireActionEvent( CHANGE_ACTION, rgsMonths[ nMonth ] + " " + nYear );

		// Move to the first day of the displayed month
		calCurr.set( nYear, nMonth, 1 );

		// Find day of the week (first) of the month (YEAR/MONTH/1)
		int nDayOfWeek = calCurr.get( Calendar.DAY_OF_WEEK );

		// Clear the days to before the first day
		int nIdx = 0;
		for ( ; nIdx < nDayOfWeek - 1; )
		{
			rgbtnDays[ nIdx++ ].setText( "" );
		}

		// Display the days
		int nDay = 1;
		for ( ; nIdx < rgbtnDays.length; ++nIdx )
		{
			// Is this today?
			if ( calCurr.get( Calendar.MONTH ) == calToday.get( Calendar.MONTH ) && calCurr.get( Calendar.YEAR ) == calToday.get( Calendar.YEAR ) && calCurr.get( Calendar.DAY_OF_MONTH ) == calToday.get( Calendar.DAY_OF_MONTH ) )
			{
				MarkToday( rgbtnDays[ nIdx ] );
			}

			// Is this the selected day?
			if ( calCurr.get( Calendar.MONTH ) == calSelected.get( Calendar.MONTH ) && calCurr.get( Calendar.YEAR ) == calSelected.get( Calendar.YEAR ) && calCurr.get( Calendar.DAY_OF_MONTH ) == calSelected.get( Calendar.DAY_OF_MONTH ) )
			{
				MarkSelected( rgbtnDays[ nIdx ] );
			}

			// Update the label and go for the next day
			rgbtnDays[ nIdx ].setText( String.valueOf( nDay ) );
			// roll changes only the day, never the month or year, so after the last day it wraps
			// to 1 and ends the loop with calCurr back on the 1st of the shown month.
			calCurr.roll( Calendar.DAY_OF_MONTH, true );
			nDay = calCurr.get( Calendar.DAY_OF_MONTH );
			// On break nIdx still points at the last day's cell, which the pre-increment below
			// skips.
			if ( nDay == 1 )
			{
				break;
			}
		}

		// Clear the rest of the days
		for ( ; ( ++nIdx ) < rgbtnDays.length; )
		{
			rgbtnDays[ nIdx ].setText( "" );
		}

		// Put everything back!
		this.setVisible( true );
	}

	private void ClearSelected()
	{
		if ( btnSelected == null )
		{
			return;
		}

		btnSelected.setBackground( Color.WHITE );
		btnSelected.setForeground( Color.BLACK );
		btnSelected.setOpaque( false );
		btnSelected = null;
	}

	private void MarkSelected( JButton btnNewSelected )
	{
		btnSelected = btnNewSelected;
		btnSelected.setBackground( Color.LIGHT_GRAY );
		btnSelected.setForeground( Color.WHITE );
		btnSelected.setOpaque( true );
	}

	private void ClearToday()
	{
		if ( btnToday == null )
		{
			return;
		}

		btnToday.setBorder( BorderFactory.createEmptyBorder( 1, 2, 1, 2 ) );
		btnToday = null;
	}

	/**
	 * Only one cell carries the red border at a time.
	 */
	private void MarkToday( JButton btnNewToday )
	{
		if ( btnToday != null )
		{
			ClearToday();
		}

		btnToday = btnNewToday;
		btnToday.setBorder( BorderFactory.createLineBorder( Color.RED ) );
	}

	/**
	 * Returns the internal selection object itself, so changes made by the caller alter the
	 * panel's selection.
	 */
	public Calendar getDate()
	{
		return this.calSelected;
	}

	/**
	 * Calendar.roll does not carry into larger fields: rolling MONTH up from December shows
	 * January of the same year. Because calCurr rests on the 1st, a month roll never lands on a
	 * missing day.
	 */
	public void roll( int field, boolean up )
	{
		this.calCurr.roll( field, up );

		// Refresh the displayed month
		this.UpdateDisplay();
	}

	public void roll( int field, int range )
	{
		this.calCurr.roll( field, range );

		// Refresh the displayed month
		this.UpdateDisplay();
	}

	public void set( int nYear, int nMonth, int nDay )
	{
		this.calCurr.set( nYear, nMonth, nDay );
		this.UpdateDisplay();
	}

	/**
	 * After a redraw calCurr sits on the 1st, so DAY_OF_MONTH reads 1 until a day is clicked.
	 */
	public int get( int nDateConstant )
	{
		return this.calCurr.get( nDateConstant );
	}

	public void setTime( Date dte )
	{
		this.calCurr.setTime( dte );
		this.UpdateDisplay();
	}

	public Date getTime()
	{
		return this.calCurr.getTime();
	}

	/**
	 * Returns a new Calendar, unlike getDate, so callers cannot disturb the shown month through
	 * it.
	 */
	public Calendar getCalendar()
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime( this.calCurr.getTime() );
		return cal;
	}

	public void setFromCalendar( Calendar cal )
	{
		this.calCurr.setTime( cal.getTime() );
		this.UpdateDisplay();
	}

	/**
	 * Handles clicks on the day buttons.
	 */
	private class cbDayClicked implements ActionListener
	{

		public void actionPerformed( ActionEvent ev )
		{
			// Make sure I can handle this
			if ( !ev.getActionCommand().equals( "D" ) )
			{
				return;
			}
			String sDay = ( (JButton) ev.getSource() ).getText();
			// Blank cells carry empty text and are ignored.
			if ( sDay.length() > 0 )
			{
				// calCurr moves to the clicked day, so get and getTime report it until the next
				// redraw resets it to the 1st.
				calCurr.set( calCurr.get( Calendar.YEAR ), calCurr.get( Calendar.MONTH ), Integer.parseInt( sDay ) );
				calSelected = (Calendar) calCurr.clone();

				// Listeners are notified before the grey highlight moves to the clicked cell.
				DateSelectorPanel.this.fireActionEvent( SELECT_ACTION, calSelected.getTime().toString() );

				ClearSelected();
				MarkSelected( (JButton) ev.getSource() );
			}
		}

	}

	/**
	 * Demo showing a titled navigable selector, a white-titled one on a white panel, and a plain
	 * panel opened on November 2007; all three print every event's command text.
	 */
	public static void main( String[] args )
	{
		JFrame fraTest = new JFrame();
		fraTest.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		fraTest.getContentPane().setLayout( new FlowLayout() );

		DateSelector panCal = new TitledDateSelector( new NavDateSelector() );
		DateSelector panCal2 = new TitledDateSelector( new NavDateSelector( new DateSelectorPanel(), Color.WHITE ) );
		DateSelector panCal3 = new DateSelectorPanel( 2007, 10, 8 );

		ActionListener hdlrCal = new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				System.out.println( ev.getActionCommand() );
			}
		};

		panCal.addActionListener( hdlrCal );
		panCal2.addActionListener( hdlrCal );
		panCal3.addActionListener( hdlrCal );

		JPanel HboxCals = new JPanel();
		HboxCals.setBackground( Color.WHITE );
		HboxCals.add( (JPanel) panCal2 );

		fraTest.getContentPane().add( (JPanel) panCal );
		fraTest.getContentPane().add( HboxCals );
		fraTest.getContentPane().add( (JPanel) panCal3 );

		fraTest.pack();
		fraTest.show();
	}
}
