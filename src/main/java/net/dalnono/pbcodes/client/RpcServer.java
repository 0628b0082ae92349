/*
 * Wraps an Apache XML-RPC client that uses the Commons HTTP transport, with vendor extensions
 * enabled and one timeout applied to both connecting and waiting for the reply. Query expects each
 * remote procedure to answer with an array whose first element is a success flag and whose second
 * is either the result or an error message.
 */
package net.dalnono.pbcodes.client;

import java.net.MalformedURLException;
import java.net.URL;

import net.dalnono.pbcodes.error.ConnectException;
import net.dalnono.pbcodes.error.ServerException;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.apache.xmlrpc.client.XmlRpcCommonsTransportFactory;

public class RpcServer
{

	private XmlRpcClient oServer;

	public RpcServer( String sAddress )
	throws MalformedURLException
	{
		// Default timeout of 5000 ms for both connection and reply.
		this( sAddress, 5000 );
	}

	public RpcServer( String sAddress, int milliseconds )
	throws MalformedURLException
	{
		XmlRpcClientConfigImpl oConfig = new XmlRpcClientConfigImpl();
		oConfig.setServerURL( new URL( sAddress ) );
		// Allows Apache's extensions to the standard XML-RPC types, which the server must also
		// accept.
		oConfig.setEnabledForExtensions( true );
		oConfig.setConnectionTimeout( milliseconds );
		oConfig.setReplyTimeout( milliseconds );
		oServer = new XmlRpcClient();
		oServer.setTransportFactory( new XmlRpcCommonsTransportFactory( oServer ) );
		oServer.setConfig( oConfig );
	}

	public Object Query( String procedure, Object[] args )
	throws ConnectException, ServerException
	{
		try
		{
			Object[] rgxResp = (Object[]) oServer.execute( procedure, args );
			// A false flag makes the second element the message of a ServerException; otherwise
			// the second element is returned as the result.
			if ( (Boolean)rgxResp[ 0 ] == Boolean.FALSE )
			{
				throw new ServerException( (String)rgxResp[ 1 ] );
			}
			return rgxResp[ 1 ];
		}
		catch ( XmlRpcException oEx )
		{
			// Transport and protocol failures, timeouts included, surface as ConnectException
			// carrying the library's message.
			throw new ConnectException( oEx.getMessage() );
		}
	}
}
