/*
 * Runs the shared ClientFixture tests plus the AP client's own against a plain BcodeServer:
 * single-instance start and quit, the About dialog, printing and refusing vendor/invoice pairs,
 * the Edit dialog's find, apply and delete, and configuration that holds across a restart.
 */
package net.dalnono.pbcodes.client.ap;

import static net.dalnono.pbcodes.client.SwingTestSupport.all;
import static net.dalnono.pbcodes.client.SwingTestSupport.answer;
import static net.dalnono.pbcodes.client.SwingTestSupport.button;
import static net.dalnono.pbcodes.client.SwingTestSupport.dialog;
import static net.dalnono.pbcodes.client.SwingTestSupport.frame;
import static net.dalnono.pbcodes.client.SwingTestSupport.later;
import static net.dalnono.pbcodes.client.SwingTestSupport.onEdt;
import static net.dalnono.pbcodes.client.SwingTestSupport.takePrinted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRadioButton;

import org.junit.BeforeClass;
import org.junit.Test;

import net.dalnono.pbcodes.client.ClientFixture;
import net.dalnono.pbcodes.client.DTextField;
import net.dalnono.pbcodes.client.SwingTestSupport;
import net.dalnono.pbcodes.stubs.BcodeServer;

public class AppControllerTest extends ClientFixture
{
	@BeforeClass
	public static void startStandIn() throws Exception
	{
		// Port 0 lets the system choose a free port; ClientFixture builds each client's server
		// address from oStandIn.getPort().
		oStandIn = BcodeServer.start( 0, new BcodeServer() );
	}

	protected JFrame start( String sServer ) throws Exception
	{
		// The controller is built on the event thread; its window is then looked up by title among
		// the visible frames.
		onEdt( () -> new AppController( sServer ) );
		return frame( "PBCodes AP" );
	}

	@Test
	public void startsOnceAndQuits() throws Exception
	{
		SwingTestSupport.assertStartsOnceAndQuits( Main.class.getName() );
	}

	@Test
	public void aboutWithoutParentWindowShowsAndOkCloses() throws Exception
	{
		// A one-element array holds the view because the lambda cannot assign a local variable.
		AboutView[] rgView = new AboutView[1];
		onEdt( () -> rgView[ 0 ] = new AboutView( null ) );
		// showDialog blocks in a modal dialog, so it runs through later and the latch shows when
		// it has returned.
		CountDownLatch oClosed = later( () -> rgView[ 0 ].showDialog() );
		JDialog dlgAbout = dialog( "About" );
		onEdt( () -> button( dlgAbout, "OK" ).doClick() );
		assertTrue( oClosed.await( 10, TimeUnit.SECONDS ) );
	}

	@Test
	public void printWritesTheLabelOfEachPairAndRefusesBadInput() throws Exception
	{
		// The default label starts with "B300,40,0,1,3,7,100,": horizontal offset 300, vertical
		// offset 40 and height 100, in the order the configuration test below sets them.
		String sCode1 = print( fraMain, "V100", "INV-1", "LPT1", "N\nB300,40,0,1,3,7,100," );
		assertNotEquals( sCode1, print( fraMain, "V200", "INV-2", "LPT1", "N\nB300,40,0,1,3,7,100," ) );

		type( fraMain, "", "INV-3" );
		// VerifyData rejects a vendor of length 0, and an empty invoice likewise below.
		assertEquals( "Vendor number is not valid", answer( () -> button( fraMain, "Print" ).doClick() ) );
		type( fraMain, "V300", "" );
		assertEquals( "Invoice Number is not valid", answer( () -> button( fraMain, "Print" ).doClick() ) );
		// print above already removed the LPT1 file, so any file now would have come from one of
		// the refused prints.
		assertNull( takePrinted( "LPT1" ) );
	}

	@Test
	public void refusalShowsInvalidVendorInvoice() throws Exception
	{
		// The fixture's window is disposed first so that frame finds only the new, visible client.
		SwingTestSupport.disposeAll();
		// Port 1 replaces the port of the server in oStandIn, and the test expects the Timberline
		// message in place of a label.
		JFrame fraOffline = start( "localhost:1" );
		type( fraOffline, "V100", "INV-1" );
		assertEquals( "Vendor/Invoice Number is not in Timberline", answer( () -> button( fraOffline, "Print" ).doClick() ) );
		assertNull( takePrinted( "LPT1" ) );
	}

	@Test
	public void editFindsAppliesAndDeletes() throws Exception
	{
		String sCode = print( fraMain, "V400", "INV-4", "LPT1", "N\nB300,40,0,1,3,7,100," );
		// Edit opens a modal dialog, so the click runs through later and the latch opens only when
		// Close ends it.
		CountDownLatch oClosed = later( () -> button( fraMain, "Edit" ).doClick() );
		JDialog dlgEdit = dialog( "Edit" );
		// Code to find, vendor and invoice to find, code, vendor and invoice to apply, code to delete
		List<DTextField> rgent = all( dlgEdit, DTextField.class );
		List<JButton> rgbtn = all( dlgEdit, JButton.class );
		JButton btnFindCode = rgbtn.get( 0 );
		JButton btnFindPair = rgbtn.get( 1 );

		onEdt( () -> rgent.get( 0 ).setText( sCode ) );
		assertEquals( "Vendor V400 Invoice INV-4", answer( () -> btnFindCode.doClick() ) );
		onEdt( () -> {
			rgent.get( 1 ).setText( "V400" );
			rgent.get( 2 ).setText( "INV-4" );
		} );
		assertEquals( "BarCode " + sCode, answer( () -> btnFindPair.doClick() ) );

		onEdt( () -> {
			rgent.get( 3 ).setText( sCode );
			rgent.get( 4 ).setText( "V401" );
		} );
		// The invoice field to apply is still empty, so the pair is refused before anything is
		// saved.
		assertEquals( "Invoice Number is not valid", answer( () -> button( dlgEdit, "Apply" ).doClick() ) );
		onEdt( () -> rgent.get( 5 ).setText( "INV-5" ) );
		assertEquals( "Saved", answer( () -> button( dlgEdit, "Apply" ).doClick() ) );
		assertEquals( "Vendor V401 Invoice INV-5", answer( () -> btnFindCode.doClick() ) );

		onEdt( () -> rgent.get( 6 ).setText( sCode ) );
		assertEquals( "Deleted", answer( () -> button( dlgEdit, "Delete" ).doClick() ) );
		// After the delete, finding the same code must give a message that begins "does not
		// exist".
		assertTrue( answer( () -> btnFindCode.doClick() ).startsWith( "BarCode " + sCode + " does not exist" ) );

		onEdt( () -> button( dlgEdit, "Close" ).doClick() );
		assertTrue( oClosed.await( 10, TimeUnit.SECONDS ) );
	}

	@Test
	public void configurationIsUsedByTheNextPrintAndLoadedByTheNextStart() throws Exception
	{
		// DB and key type: the second of each
		configure( "LPT3", "120", "10", "20", dlgConfig -> {
			// Radio buttons 1 and 3 are the second of the DB group and of the key type group.
			List<JRadioButton> rgbtn = all( dlgConfig, JRadioButton.class );
			rgbtn.get( 1 ).setSelected( true );
			rgbtn.get( 3 ).setSelected( true );
		} );
		// The configured offsets 10 and 20 and height 120 replace 300, 40 and 100 in the label.
		String sCode = print( fraMain, "V500", "INV-6", "LPT3", "N\nB10,20,0,1,3,7,120," );

		SwingTestSupport.disposeAll();
		// The second client starts without installPersistence, so the in-memory store still holds
		// the saved configuration and the new print keeps the LPT3 settings.
		assertNotEquals( sCode, print( start( "localhost:" + oStandIn.getPort() ), "V500", "INV-7", "LPT3", "N\nB10,20,0,1,3,7,120," ) );
		ConfigModel oConfig = new ConfigModel();
		assertTrue( oConfig.load() );
		// The second radio button of each group reads back as 2.
		assertEquals( 2, oConfig.getDB() );
		assertEquals( 2, oConfig.getType() );
	}
}
