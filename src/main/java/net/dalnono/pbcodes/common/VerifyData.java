package net.dalnono.pbcodes.common;

/**
 * Input rules shared by both clients. The lengths match the entry fields' limits, and the views
 * hand over -1 for a number they cannot read.
 */
public class VerifyData
{
	private static final int MAX_VENDOR = 9;
	private static final int MAX_INVOICE = 15;
	private static final int MAX_FORM = 999;

	public static boolean verifyVendor( String sVendor )
	{
		return sVendor != null && sVendor.length() > 0 && sVendor.length() <= MAX_VENDOR;
	}

	public static boolean verifyInvoice( String sInvoice )
	{
		return sInvoice != null && sInvoice.length() > 0 && sInvoice.length() <= MAX_INVOICE;
	}

	/**
	 * An SSN is exactly nine digits, without dashes.
	 */
	public static boolean verifySocial( String sSocial )
	{
		return sSocial != null && sSocial.matches( "[0-9]{9}" );
	}

	public static boolean verifyCode( int nCode )
	{
		return nCode >= 0;
	}

	/**
	 * A form number has at most three digits.
	 */
	public static boolean verifyForm( int nForm )
	{
		return nForm >= 0 && nForm <= MAX_FORM;
	}
}
