package net.dalnono.pbcodes.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jnlp.BasicService;
import javax.jnlp.FileContents;
import javax.jnlp.PersistenceService;
import javax.jnlp.ServiceManager;
import javax.jnlp.ServiceManagerStub;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the clients' windows as a user would, from the test thread: finds components, answers the
 * modal message boxes, keeps JNLP persistence in memory and runs the Mains as processes.
 */
public class SwingTestSupport
{
	private static final Map<String, byte[]> mapStore = new HashMap<String, byte[]>();

	private static Object proxy( Class<?> cls, InvocationHandler oHandler )
	{
		return Proxy.newProxyInstance( cls.getClassLoader(), new Class<?>[] { cls }, oHandler );
	}

	/**
	 * Installs (once per JVM) a ServiceManagerStub whose PersistenceService keeps its entries in
	 * memory, and empties those entries.
	 */
	public static void installPersistence()
	{
		ServiceManager.setServiceManagerStub( new ServiceManagerStub()
		{
			public Object lookup( String sName )
			{
				if ( sName.equals( "javax.jnlp.BasicService" ) )
				{
					return proxy( BasicService.class, ( p, m, a ) -> new URL( "http://localhost/pbcodes/" ) );
				}
				return proxy( PersistenceService.class, ( p, m, a ) -> {
					final String sUrl = a[ 0 ].toString();
					synchronized ( mapStore )
					{
						if ( m.getName().equals( "create" ) )
						{
							mapStore.put( sUrl, new byte[0] );
							return a[ 1 ];
						}
						if ( m.getName().equals( "delete" ) )
						{
							mapStore.remove( sUrl );
							return null;
						}
						if ( !mapStore.containsKey( sUrl ) )
						{
							throw new FileNotFoundException( sUrl );
						}
						return proxy( FileContents.class, ( p2, m2, a2 ) -> m2.getName().equals( "getInputStream" )
							? new ByteArrayInputStream( mapStore.get( sUrl ) )
							: new ByteArrayOutputStream() {
								public void close()
								{
									synchronized ( mapStore )
									{
										mapStore.put( sUrl, toByteArray() );
									}
								}
							} );
					}
				} );
			}

			public String[] getServiceNames()
			{
				return new String[0];
			}
		} );
		synchronized ( mapStore )
		{
			mapStore.clear();
		}
	}

	public static void onEdt( Runnable r ) throws Exception
	{
		SwingUtilities.invokeAndWait( r );
	}

	/**
	 * Components of type cls below c, in tree order.
	 */
	public static <T> List<T> all( Container c, Class<T> cls )
	{
		List<T> rgFound = new ArrayList<T>();
		for ( Component oChild : c.getComponents() )
		{
			if ( cls.isInstance( oChild ) )
			{
				rgFound.add( cls.cast( oChild ) );
			}
			if ( oChild instanceof Container )
			{
				rgFound.addAll( all( (Container) oChild, cls ) );
			}
		}
		return rgFound;
	}

	public static JButton button( Container c, String sText )
	{
		for ( JButton btn : all( c, JButton.class ) )
		{
			if ( sText.equals( btn.getText() ) )
			{
				return btn;
			}
		}
		fail( "no button " + sText );
		return null;
	}

	public static JFrame frame( String sTitle )
	{
		for ( Frame fra : Frame.getFrames() )
		{
			if ( fra.isVisible() && sTitle.equals( fra.getTitle() ) )
			{
				return (JFrame) fra;
			}
		}
		fail( "no window " + sTitle );
		return null;
	}

	/**
	 * Waits for the visible dialog of that title, such as one opened by invokeLater.
	 */
	public static JDialog dialog( String sTitle ) throws Exception
	{
		for ( int nTry = 0; nTry < 100; ++nTry )
		{
			for ( Window win : Window.getWindows() )
			{
				if ( win instanceof JDialog && win.isVisible() && sTitle.equals( ( (JDialog) win ).getTitle() ) )
				{
					return (JDialog) win;
				}
			}
			Thread.sleep( 100 );
		}
		fail( "no dialog " + sTitle );
		return null;
	}

	/**
	 * Runs r later on the event thread, for a call that blocks there in a modal dialog; the latch
	 * opens when r returns.
	 */
	public static CountDownLatch later( final Runnable r )
	{
		final CountDownLatch oDone = new CountDownLatch( 1 );
		SwingUtilities.invokeLater( () -> {
			r.run();
			oDone.countDown();
		} );
		return oDone;
	}

	/**
	 * Runs r on the event thread, closes the message box it opens and returns that box's text.
	 */
	public static String answer( Runnable r ) throws Exception
	{
		CountDownLatch oDone = later( r );
		for ( int nTry = 0; nTry < 100; ++nTry )
		{
			for ( Window win : Window.getWindows() )
			{
				if ( win instanceof JDialog && win.isVisible() && !all( (JDialog) win, JOptionPane.class ).isEmpty() )
				{
					final JOptionPane oPane = all( (JDialog) win, JOptionPane.class ).get( 0 );
					onEdt( () -> oPane.setValue( JOptionPane.OK_OPTION ) );
					assertTrue( oDone.await( 10, TimeUnit.SECONDS ) );
					return String.valueOf( oPane.getMessage() );
				}
			}
			Thread.sleep( 100 );
		}
		fail( "no message box" );
		return null;
	}

	/**
	 * Enter released in the field, as its key listeners see it.
	 */
	public static void pressEnter( final Component c ) throws Exception
	{
		onEdt( () -> {
			for ( KeyListener l : c.getKeyListeners() )
			{
				l.keyReleased( new KeyEvent( c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n' ) );
			}
		} );
	}

	public static void disposeAll() throws Exception
	{
		onEdt( () -> {
			for ( Window win : Window.getWindows() )
			{
				win.dispose();
			}
		} );
	}

	/**
	 * The printer port file's text, or null when nothing was printed there; the file is removed.
	 */
	public static String takePrinted( String sPort ) throws Exception
	{
		File fil = new File( sPort );
		if ( !fil.exists() )
		{
			return null;
		}
		String sText = new String( Files.readAllBytes( fil.toPath() ) );
		fil.delete();
		return sText;
	}

	private static Process launch( String... rgsArgs ) throws Exception
	{
		List<String> rgsCmd = new ArrayList<String>( Arrays.asList( new File( System.getProperty( "java.home" ), "bin/java" ).getPath(), "-cp", System.getProperty( "java.class.path" ) ) );
		rgsCmd.addAll( Arrays.asList( rgsArgs ) );
		return new ProcessBuilder( rgsCmd ).redirectErrorStream( true ).start();
	}

	private static String finish( Process oProc ) throws Exception
	{
		try
		{
			assertTrue( "still running", oProc.waitFor( 30, TimeUnit.SECONDS ) );
			assertEquals( 0, oProc.exitValue() );
			return new String( oProc.getInputStream().readAllBytes() );
		}
		finally
		{
			oProc.destroyForcibly();
		}
	}

	/**
	 * The Start and Quit jobs of a client's Main: Usage without --server; one instance at a time,
	 * also after the first has run a garbage collection; closing the window exits with 0.
	 */
	public static void assertStartsOnceAndQuits( String sMain ) throws Exception
	{
		assertTrue( finish( launch( sMain ) ).contains( "Usage: pbcodes-client --server=" ) );

		Process oFirst = launch( WindowCloser.class.getName(), sMain, "--server=localhost:1" );
		try
		{
			BufferedReader oOut = new BufferedReader( new InputStreamReader( oFirst.getInputStream() ) );
			for ( String sLine = oOut.readLine(); !sLine.contains( "Startup complete" ); sLine = oOut.readLine() )
			{
			}
			assertEquals( 0, new ProcessBuilder( new File( System.getProperty( "java.home" ), "bin/jcmd" ).getPath(), String.valueOf( oFirst.pid() ), "GC.run" ).start().waitFor() );
			Thread.sleep( 1000 );
			assertTrue( finish( launch( sMain, "--server=localhost:1" ) ).contains( "Already running" ) );

			OutputStreamWriter oIn = new OutputStreamWriter( oFirst.getOutputStream() );
			oIn.write( "close\n" );
			oIn.flush();
			assertTrue( oFirst.waitFor( 30, TimeUnit.SECONDS ) );
			assertEquals( 0, oFirst.exitValue() );
		}
		finally
		{
			oFirst.destroyForcibly();
		}
	}

	/**
	 * Runs a Main, then on a line from standard input closes its windows as the user's close box
	 * does.
	 */
	public static class WindowCloser
	{
		public static void main( String[] args ) throws Exception
		{
			Class.forName( args[ 0 ] ).getMethod( "main", String[].class ).invoke( null, (Object) Arrays.copyOfRange( args, 1, args.length ) );
			new BufferedReader( new InputStreamReader( System.in ) ).readLine();
			SwingUtilities.invokeLater( () -> {
				for ( Frame fra : Frame.getFrames() )
				{
					fra.dispatchEvent( new WindowEvent( fra, WindowEvent.WINDOW_CLOSING ) );
				}
			} );
		}
	}
}
