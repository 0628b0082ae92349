package net.dalnono.pbcodes.error;

/**
 * The bcode server answered ok false; the message is the server's reason.
 */
public class ServerException extends Exception
{
	public ServerException(String sMessage)
	{
		super(sMessage);
	}
}
