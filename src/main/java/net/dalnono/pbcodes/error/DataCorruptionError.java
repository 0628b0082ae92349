package net.dalnono.pbcodes.error;

/**
 * Unrecoverable bad data; the global handler logs it and ends the program.
 */
public class DataCorruptionError extends RuntimeException
{
	public DataCorruptionError(String sMessage)
	{
		super(sMessage);
	}
}
