/*
 * Drives a NavDateSelector inside a TitledDateSelector as a user would, with month buttons, day
 * buttons and the DateSelectorPanel demo, and checks the title, the date fields, the events passed
 * on to listeners and the demo's printed output.
 */
package net.dalnono.pbcodes.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static net.dalnono.pbcodes.client.SwingTestSupport.button;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class NavDateSelectorTest
{
	@Test
	public void buttonsMoveTheMonthAcrossTheYearEnd()
	{
		TitledDateSelector oTitled = new TitledDateSelector( new NavDateSelector() );
		// The test takes the title label to be the selector's first child.
		JLabel lblTitle = (JLabel) oTitled.getComponent( 0 );
		oTitled.set( 2026, Calendar.DECEMBER, 1 );
		assertEquals( "Dec 2026", lblTitle.getText() );

		// ">" calls moveMonth(1), which sets month December + 1 = 12 of 2026 with day 1; that
		// month carries into January 2027, so both the title and the YEAR and MONTH fields move
		// across the year end.
		button( oTitled, ">" ).doClick();
		assertEquals( "Jan 2027", lblTitle.getText() );
		assertEquals( 2027, oTitled.get( Calendar.YEAR ) );
		assertEquals( Calendar.JANUARY, oTitled.get( Calendar.MONTH ) );

		button( oTitled, "<" ).doClick();
		assertEquals( "Dec 2026", lblTitle.getText() );
		assertEquals( 2026, oTitled.get( Calendar.YEAR ) );
	}

	@Test
	public void clickingADaySelectsItAndTellsTheListeners()
	{
		final List<ActionEvent> rgEvents = new ArrayList<ActionEvent>();
		TitledDateSelector oTitled = new TitledDateSelector( new NavDateSelector() );
		oTitled.set( 2027, Calendar.FEBRUARY, 1 );
		oTitled.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent ev )
			{
				rgEvents.add( ev );
			}
		} );

		// NavDateSelector hands the wrapped selector's event object on unchanged, so exactly one
		// event reaches this listener, and its ID must be SELECT_ACTION.
		button( oTitled, "15" ).doClick();

		assertEquals( 1, rgEvents.size() );
		assertEquals( DateSelector.SELECT_ACTION, rgEvents.get( 0 ).getID() );
		Calendar cal = oTitled.getDate();
		assertEquals( 2027, cal.get( Calendar.YEAR ) );
		assertEquals( Calendar.FEBRUARY, cal.get( Calendar.MONTH ) );
		assertEquals( 15, cal.get( Calendar.DAY_OF_MONTH ) );
	}

	@Test
	public void demoShowsThreeCalendarsAndPrintsThePickedDate() throws Exception
	{
		PrintStream oOut = System.out;
		ByteArrayOutputStream osCaptured = new ByteArrayOutputStream();
		// The demo prints the picked date to standard output, so that stream is captured here and
		// restored in finally, so that later output is not swallowed.
		System.setOut( new PrintStream( osCaptured, true ) );
		Frame fraDemo = null;
		try
		{
			DateSelectorPanel.main( new String[0] );
			// The demo's window is found as the visible frame that holds a NavDateSelector.
			for ( Frame fra : Frame.getFrames() )
			{
				if ( fra.isVisible() && !SwingTestSupport.all( fra, NavDateSelector.class ).isEmpty() )
				{
					fraDemo = fra;
				}
			}
			JPanel panCals = (JPanel) ( (javax.swing.JFrame) fraDemo ).getContentPane();
			assertEquals( 3, panCals.getComponentCount() );
			// The third calendar shows November 2007
			button( (Container) panCals.getComponent( 2 ), "8" ).doClick();
		}
		finally
		{
			System.setOut( oOut );
			if ( fraDemo != null )
			{
				fraDemo.dispose();
			}
		}
		// The assertions run after System.out is restored, and each shows the captured text when
		// it fails.
		assertTrue( osCaptured.toString(), osCaptured.toString().contains( "Nov 08" ) );
		assertTrue( osCaptured.toString(), osCaptured.toString().contains( "2007" ) );
	}
}
