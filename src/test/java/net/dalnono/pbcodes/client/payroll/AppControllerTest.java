/*
 * Runs the shared ClientFixture tests plus the payroll client's own against a BcodeServer subclass
 * that records the hire date of each added employee: single-instance start and quit, printing and
 * refusing SSN/form pairs, the Edit dialog's find, apply, skip, unskip and delete, manual employee
 * entry with a calendar pick, and configuration that holds across a restart.
 */
package net.dalnono.pbcodes.client.payroll;

import static net.dalnono.pbcodes.client.SwingTestSupport.all;
import static net.dalnono.pbcodes.client.SwingTestSupport.answer;
import static net.dalnono.pbcodes.client.SwingTestSupport.button;
import static net.dalnono.pbcodes.client.SwingTestSupport.dialog;
import static net.dalnono.pbcodes.client.SwingTestSupport.frame;
import static net.dalnono.pbcodes.client.SwingTestSupport.later;
import static net.dalnono.pbcodes.client.SwingTestSupport.onEdt;
import static net.dalnono.pbcodes.client.SwingTestSupport.takePrinted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

import net.dalnono.pbcodes.client.ClientFixture;
import net.dalnono.pbcodes.client.DTextField;
import net.dalnono.pbcodes.client.SwingTestSupport;
import net.dalnono.pbcodes.stubs.BcodeServer;

public class AppControllerTest extends ClientFixture
{
	/**
	 * The hire date of the last bcode.addEmployee call the stand-in served.
	 */
	private static String sAddedHireDate;

	@BeforeClass
	public static void startStandIn() throws Exception
	{
		// The anonymous subclass keeps the server's behaviour and only notes the hire date before
		// passing the call to super.
		oStandIn = BcodeServer.start( 0, new BcodeServer()
		{
			// synchronized keeps the write to sAddedHireDate in step with the inherited call.
			public synchronized Object[] addEmployee( String sSocial, String sLast, String sFirst, String sCompany, String sDepartment, String sHireDate )
			{
				sAddedHireDate = sHireDate;
				return super.addEmployee( sSocial, sLast, sFirst, sCompany, sDepartment, sHireDate );
			}
		} );
	}

	protected JFrame start( String sServer ) throws Exception
	{
		onEdt( () -> new AppController( sServer ) );
		return frame( "PBCodes Payroll" );
	}

	@Test
	public void startsOnceAndQuits() throws Exception
	{
		SwingTestSupport.assertStartsOnceAndQuits( Main.class.getName() );
	}

	@Test
	public void printWritesTheLabelAndRefusesBadInput() throws Exception
	{
		// The payroll label's defaults are horizontal offset 275, vertical offset 20 and height
		// 90.
		print( fraMain, "123456789", "12", "LPT1", "N\nB275,20,0,1,3,7,90," );

		// Eight digits fail verifySocial, which accepts exactly nine.
		type( fraMain, "12345678", "12" );
		assertEquals( "SSN is not valid", answer( () -> button( fraMain, "Print" ).doClick() ) );
		// A form of "x" cannot be read, so the view hands -1, which verifyForm rejects as below 0.
		type( fraMain, "123456789", "x" );
		assertEquals( "Form Number is not valid", answer( () -> button( fraMain, "Print" ).doClick() ) );
		assertNull( takePrinted( "LPT1" ) );
	}

	@Test
	public void refusalShowsTheServersReason() throws Exception
	{
		SwingTestSupport.disposeAll();
		// Port 1 replaces the port of the server in oStandIn, and the refusal must begin with the
		// server-error text and "Server is offline".
		JFrame fraOffline = start( "localhost:1" );
		type( fraOffline, "123456789", "12" );
		assertTrue( answer( () -> button( fraOffline, "Print" ).doClick() ).startsWith( "Error getting BarCode from server.\nServer is offline" ) );
		assertNull( takePrinted( "LPT1" ) );
	}

	@Test
	public void editFindsAppliesDeletesSkipsAndUnskips() throws Exception
	{
		String sCode = print( fraMain, "111223333", "5", "LPT1", "N\nB275,20,0,1,3,7,90," );
		CountDownLatch oClosed = later( () -> button( fraMain, "Edit" ).doClick() );
		JDialog dlgEdit = dialog( "Edit" );
		// Code to find; code, SSN and form to apply; code to delete; SSN to skip; SSN to unskip
		List<DTextField> rgent = all( dlgEdit, DTextField.class );

		onEdt( () -> rgent.get( 0 ).setText( sCode ) );
		assertEquals( "111223333", answer( () -> button( dlgEdit, "Find" ).doClick() ) );

		onEdt( () -> {
			rgent.get( 1 ).setText( sCode );
			rgent.get( 2 ).setText( "444556666" );
			// An empty form field is refused like "x", and the Apply that follows saves only once
			// it holds 7.
			rgent.get( 3 ).setText( "" );
		} );
		assertEquals( "Form Number is not valid", answer( () -> button( dlgEdit, "Apply" ).doClick() ) );
		onEdt( () -> rgent.get( 3 ).setText( "7" ) );
		assertEquals( "Saved", answer( () -> button( dlgEdit, "Apply" ).doClick() ) );
		// Finding the code again must now give the applied SSN.
		assertEquals( "444556666", answer( () -> button( dlgEdit, "Find" ).doClick() ) );

		onEdt( () -> rgent.get( 5 ).setText( "444556666" ) );
		assertEquals( "Skipped", answer( () -> button( dlgEdit, "Skip" ).doClick() ) );
		onEdt( () -> rgent.get( 6 ).setText( "444556666" ) );
		assertEquals( "Unskipped", answer( () -> button( dlgEdit, "Unskip" ).doClick() ) );
		onEdt( () -> rgent.get( 6 ).setText( "999887777" ) );
		// Unskipping an SSN the server has never seen must be refused with "does not exist".
		assertTrue( answer( () -> button( dlgEdit, "Unskip" ).doClick() ).startsWith( "SSN 999887777 does not exist" ) );

		onEdt( () -> rgent.get( 4 ).setText( sCode ) );
		assertEquals( "Deleted", answer( () -> button( dlgEdit, "Delete" ).doClick() ) );
		assertTrue( answer( () -> button( dlgEdit, "Find" ).doClick() ).startsWith( "BarCode " + sCode + " does not exist" ) );

		onEdt( () -> button( dlgEdit, "Close" ).doClick() );
		assertTrue( oClosed.await( 10, TimeUnit.SECONDS ) );
	}

	@Test
	public void manualEntrySendsTheHireDatePickedOnTheCalendar() throws Exception
	{
		// No latch is kept for Edit; @After disposes the dialog that is left open.
		later( () -> button( fraMain, "Edit" ).doClick() );
		JDialog dlgEdit = dialog( "Edit" );
		CountDownLatch oClosed = later( () -> button( dlgEdit, "Manually Enter Employee" ).doClick() );
		JDialog dlgManual = dialog( "Employee Information" );
		// SSN, last name, first name, company, department
		List<DTextField> rgent = all( dlgManual, DTextField.class );

		onEdt( () -> rgent.get( 0 ).setText( "12345" ) );
		assertEquals( "SSN is not valid", answer( () -> button( dlgManual, "OK" ).doClick() ) );
		// The refused SSN leaves the entry dialog open for correction.
		assertTrue( dlgManual.isVisible() );

		onEdt( () -> {
			rgent.get( 0 ).setText( "777889999" );
			rgent.get( 1 ).setText( "Doe" );
			rgent.get( 2 ).setText( "Jane" );
			rgent.get( 3 ).setText( "ACME" );
			rgent.get( 4 ).setText( "Sales" );
			// ">" moves the hire-date calendar forward one month and "15" then picks that month's
			// day 15.
			button( dlgManual, ">" ).doClick();
			button( dlgManual, "15" ).doClick();
		} );
		assertEquals( "Added", answer( () -> button( dlgManual, "OK" ).doClick() ) );
		assertTrue( oClosed.await( 10, TimeUnit.SECONDS ) );

		// The expected date is traced the same way: on 10 Dec 2026, setting day 15 gives 15 Dec,
		// and adding one month gives "2027-01-15".
		Calendar calNextMonth = Calendar.getInstance();
		calNextMonth.set( Calendar.DAY_OF_MONTH, 15 );
		calNextMonth.add( Calendar.MONTH, 1 );
		assertEquals( new SimpleDateFormat( "yyyy-MM-dd" ).format( calNextMonth.getTime() ), sAddedHireDate );
	}

	@Test
	public void configurationIsUsedByTheNextPrintAndLoadedByTheNextStart() throws Exception
	{
		// No radio buttons are changed; only the port, the height and the offsets are set.
		configure( "LPT2", "80", "5", "6", dlgConfig -> {} );
		print( fraMain, "123456789", "1", "LPT2", "N\nB5,6,0,1,3,7,80," );

		SwingTestSupport.disposeAll();
		// A new client, started without clearing the in-memory store, must still print with height
		// 80 and offsets 5 and 6 to LPT2.
		print( start( "localhost:" + oStandIn.getPort() ), "123456789", "2", "LPT2", "N\nB5,6,0,1,3,7,80," );
	}
}
