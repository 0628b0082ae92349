package net.dalnono.pbcodes.error;

/**
 * The bcode server could not be reached or the XML-RPC call itself failed.
 */
public class ConnectException extends Exception
{
	public ConnectException(String sMessage)
	{
		super(sMessage);
	}
}
