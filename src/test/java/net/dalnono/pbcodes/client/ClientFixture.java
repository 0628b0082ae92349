package net.dalnono.pbcodes.client;

import static net.dalnono.pbcodes.client.SwingTestSupport.all;
import static net.dalnono.pbcodes.client.SwingTestSupport.button;
import static net.dalnono.pbcodes.client.SwingTestSupport.dialog;
import static net.dalnono.pbcodes.client.SwingTestSupport.later;
import static net.dalnono.pbcodes.client.SwingTestSupport.onEdt;
import static net.dalnono.pbcodes.client.SwingTestSupport.pressEnter;
import static net.dalnono.pbcodes.client.SwingTestSupport.takePrinted;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.apache.xmlrpc.webserver.WebServer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

/**
 * One client's main window against the stand-in that the subclass starts in oStandIn, with
 * persistence kept in memory; every window is closed and every port file removed after a test.
 */
public abstract class ClientFixture
{
	protected static WebServer oStandIn;
	protected JFrame fraMain;

	/**
	 * Builds the client's AppController for sServer on the event thread and returns its window.
	 */
	protected abstract JFrame start( String sServer ) throws Exception;

	@Before
	public void startClient() throws Exception
	{
		SwingTestSupport.installPersistence();
		fraMain = start( "localhost:" + oStandIn.getPort() );
	}

	@After
	public void closeAll() throws Exception
	{
		SwingTestSupport.disposeAll();
		for ( int nPort = 1; nPort <= 4; ++nPort )
		{
			takePrinted( "LPT" + nPort );
		}
	}

	@AfterClass
	public static void stopStandIn()
	{
		oStandIn.shutdown();
	}

	@Test
	public void aboutOpensAndOkCloses() throws Exception
	{
		CountDownLatch oClosed = later( () -> button( fraMain, "About" ).doClick() );
		JDialog dlgAbout = dialog( "About" );
		onEdt( () -> button( dlgAbout, "OK" ).doClick() );
		assertTrue( oClosed.await( 10, TimeUnit.SECONDS ) );
		assertFalse( dlgAbout.isVisible() );
	}

	/**
	 * Sets port, bar-code height and offsets in the Configure dialog, then whatever oMore sets,
	 * and presses OK.
	 */
	protected void configure( String sPort, String sHeight, String sHOffset, String sVOffset, Consumer<JDialog> oMore ) throws Exception
	{
		CountDownLatch oClosed = later( () -> button( fraMain, "Configure" ).doClick() );
		JDialog dlgConfig = dialog( "Configure" );
		onEdt( () -> {
			all( dlgConfig, JComboBox.class ).get( 0 ).setSelectedItem( sPort );
			List<JTextField> rgent = all( dlgConfig, JTextField.class );
			rgent.get( 0 ).setText( sHeight );
			rgent.get( 1 ).setText( sHOffset );
			rgent.get( 2 ).setText( sVOffset );
			oMore.accept( dlgConfig );
			button( dlgConfig, "OK" ).doClick();
		} );
		assertTrue( oClosed.await( 10, TimeUnit.SECONDS ) );
	}

	/**
	 * Fills the main window's two fields.
	 */
	protected static void type( JFrame fra, String sFirst, String sSecond ) throws Exception
	{
		List<DTextField> rgent = all( fra, DTextField.class );
		onEdt( () -> {
			rgent.get( 0 ).setText( sFirst );
			rgent.get( 1 ).setText( sSecond );
		} );
	}

	/**
	 * Prints with Enter in the second field and returns the code on the label written to sPort.
	 */
	protected static String print( JFrame fra, String sFirst, String sSecond, String sPort, String sLabelStart ) throws Exception
	{
		type( fra, sFirst, sSecond );
		pressEnter( all( fra, DTextField.class ).get( 1 ) );
		Matcher oMatch = Pattern.compile( Pattern.quote( sLabelStart ) + "B,\"(\\d+)\"\nP1\n" ).matcher( takePrinted( sPort ) );
		assertTrue( oMatch.matches() );
		return oMatch.group( 1 );
	}
}
