/*
 * STAND-IN for the bcode server, which is not to be had. It answers, over XML-RPC at
 * http://localhost:<port>/xmlrpc, exactly the bcode.* procedures the two clients call, keeping its
 * codes, employees and skip marks in memory. Every answer is {Boolean ok, payload}; when ok is false
 * the payload is the reason the client shows.
 */
package net.dalnono.pbcodes.stubs;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcServer;
import org.apache.xmlrpc.server.XmlRpcServerConfigImpl;
import org.apache.xmlrpc.webserver.WebServer;

public class BcodeServer
{
	private int nLastCode = 0;
	/**
	 * AP codes map to { vendor, invoice, db, type }, Payroll codes to { ssn, form }.
	 */
	private Map<Integer, Object[]> mapAP = new TreeMap<Integer, Object[]>();
	private Map<Integer, Object[]> mapPayroll = new TreeMap<Integer, Object[]>();
	private Map<String, String[]> mapEmployees = new HashMap<String, String[]>();
	private Set<String> setSkipped = new HashSet<String>();

	/**
	 * Serves oHandler's procedures on the loopback address; port 0 takes any free port
	 * (WebServer.getPort).
	 */
	public static WebServer start( int nPort, final BcodeServer oHandler ) throws Exception
	{
		WebServer oWebServer = new WebServer( nPort, InetAddress.getLoopbackAddress() );
		PropertyHandlerMapping oMapping = new PropertyHandlerMapping();
		// Every request is served by the one handler, so the state lives as long as the server
		oMapping.setRequestProcessorFactoryFactory( cls -> req -> oHandler );
		oMapping.addHandler( "bcode", BcodeServer.class );
		XmlRpcServer oServer = oWebServer.getXmlRpcServer();
		oServer.setHandlerMapping( oMapping );
		// The clients enable the extensions, so the server accepts them too
		( (XmlRpcServerConfigImpl) oServer.getConfig() ).setEnabledForExtensions( true );
		oWebServer.start();
		return oWebServer;
	}

	public static void main( String[] args ) throws Exception
	{
		WebServer oWebServer = start( Integer.parseInt( args[ 0 ] ), new BcodeServer() );
		System.out.println( "bcode stand-in listening on http://localhost:" + oWebServer.getPort() + "/xmlrpc" );
	}

	private static Object[] ok( Object xPayload )
	{
		return new Object[] { Boolean.TRUE, xPayload };
	}

	private static Object[] refuse( String sReason )
	{
		return new Object[] { Boolean.FALSE, sReason };
	}

	private static String unknownCode( int nCode )
	{
		return "BarCode " + nCode + " does not exist";
	}

	/**
	 * Apply: a held code gets the two values it is made from anew.
	 */
	private static Object[] change( Map<Integer, Object[]> mapCodes, int nCode, Object xFirst, Object xSecond )
	{
		Object[] rgxCode = mapCodes.get( nCode );
		if ( rgxCode == null )
		{
			return refuse( unknownCode( nCode ) );
		}
		rgxCode[ 0 ] = xFirst;
		rgxCode[ 1 ] = xSecond;
		return ok( Boolean.TRUE );
	}

	private static Object[] delete( Map<Integer, Object[]> mapCodes, int nCode )
	{
		if ( mapCodes.remove( nCode ) == null )
		{
			return refuse( unknownCode( nCode ) );
		}
		return ok( Boolean.TRUE );
	}

	// AP procedures

	public synchronized Object[] createCode( String sVendor, String sInvoice, int nDB, int nType )
	{
		mapAP.put( ++nLastCode, new Object[] { sVendor, sInvoice, nDB, nType } );
		return ok( nLastCode );
	}

	public synchronized Object[] getCodeAP( int nCode )
	{
		Object[] rgxCode = mapAP.get( nCode );
		if ( rgxCode == null )
		{
			return refuse( unknownCode( nCode ) );
		}
		return ok( "Vendor " + rgxCode[ 0 ] + " Invoice " + rgxCode[ 1 ] );
	}

	public synchronized Object[] getCodeAP( String sVendor, String sInvoice )
	{
		for ( Map.Entry<Integer, Object[]> oEntry : mapAP.entrySet() )
		{
			if ( oEntry.getValue()[ 0 ].equals( sVendor ) && oEntry.getValue()[ 1 ].equals( sInvoice ) )
			{
				return ok( "BarCode " + oEntry.getKey() );
			}
		}
		return refuse( "Vendor " + sVendor + " Invoice " + sInvoice + " has no BarCode" );
	}

	public synchronized Object[] changeCode( String sVendor, String sInvoice, int nCode )
	{
		return change( mapAP, nCode, sVendor, sInvoice );
	}

	public synchronized Object[] deleteCodeAP( int nCode )
	{
		return delete( mapAP, nCode );
	}

	// Payroll procedures

	public synchronized Object[] createCode( String sSocial, int nForm )
	{
		mapPayroll.put( ++nLastCode, new Object[] { sSocial, nForm } );
		return ok( nLastCode );
	}

	public synchronized Object[] getCode( int nCode )
	{
		Object[] rgxCode = mapPayroll.get( nCode );
		if ( rgxCode == null )
		{
			return refuse( unknownCode( nCode ) );
		}
		return ok( rgxCode[ 0 ] );
	}

	public synchronized Object[] changeCode( String sSocial, int nForm, int nCode )
	{
		return change( mapPayroll, nCode, sSocial, nForm );
	}

	public synchronized Object[] deleteCode( int nCode )
	{
		return delete( mapPayroll, nCode );
	}

	/**
	 * An SSN is held once an employee was added for it or a code was made for it.
	 */
	private boolean holdsSocial( String sSocial )
	{
		if ( mapEmployees.containsKey( sSocial ) )
		{
			return true;
		}
		for ( Object[] rgxCode : mapPayroll.values() )
		{
			if ( rgxCode[ 0 ].equals( sSocial ) )
			{
				return true;
			}
		}
		return false;
	}

	public synchronized Object[] skipSocial( String sSocial )
	{
		if ( !holdsSocial( sSocial ) )
		{
			return refuse( "SSN " + sSocial + " does not exist" );
		}
		setSkipped.add( sSocial );
		return ok( Boolean.TRUE );
	}

	public synchronized Object[] unskipSocial( String sSocial )
	{
		if ( !holdsSocial( sSocial ) )
		{
			return refuse( "SSN " + sSocial + " does not exist" );
		}
		setSkipped.remove( sSocial );
		return ok( Boolean.TRUE );
	}

	public synchronized Object[] addEmployee( String sSocial, String sLast, String sFirst, String sCompany, String sDepartment, String sHireDate )
	{
		mapEmployees.put( sSocial, new String[] { sLast, sFirst, sCompany, sDepartment, sHireDate } );
		return ok( Boolean.TRUE );
	}
}
