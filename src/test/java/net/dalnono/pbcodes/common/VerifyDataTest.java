/*
 * Checks VerifyData's field checks and ParseArgs's option reading against fixed inputs, asserting
 * values just inside and just outside each bound; the tests share no state.
 */
package net.dalnono.pbcodes.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class VerifyDataTest
{
	@Test
	public void textFieldsMustBeFilledAndFitTheirLimits()
	{
		assertTrue( VerifyData.verifyVendor( "123456789" ) );
		assertFalse( VerifyData.verifyVendor( "" ) );
		// Ten characters is one past the nine accepted above, so the vendor bound is nine.
		assertFalse( VerifyData.verifyVendor( "1234567890" ) );
		assertTrue( VerifyData.verifyInvoice( "INV-2026-000001" ) );
		assertFalse( VerifyData.verifyInvoice( "" ) );
		// The accepted invoice has 15 characters; one more zero makes 16 and is refused.
		assertFalse( VerifyData.verifyInvoice( "INV-2026-0000001" ) );
	}

	@Test
	public void socialIsNineDigits()
	{
		assertTrue( VerifyData.verifySocial( "123456789" ) );
		assertFalse( VerifyData.verifySocial( "12345678" ) );
		assertFalse( VerifyData.verifySocial( "12345678a" ) );
		assertFalse( VerifyData.verifySocial( "" ) );
	}

	@Test
	public void unreadableNumbersAreRefused()
	{
		assertTrue( VerifyData.verifyCode( 0 ) );
		assertFalse( VerifyData.verifyCode( -1 ) );
		assertTrue( VerifyData.verifyForm( 999 ) );
		// 999 passes but 1000 fails, so form numbers stop at three digits.
		assertFalse( VerifyData.verifyForm( 1000 ) );
		assertFalse( VerifyData.verifyForm( -1 ) );
	}

	@Test
	public void parseArgsReadsDoubleDashOptions()
	{
		Map<String, String> mapOpts = ParseArgs.Parse( new String[] { "--server=host:8080", "--debug", "stray" } );
		assertEquals( "host:8080", mapOpts.get( "server" ) );
		assertEquals( "", mapOpts.get( "debug" ) );
		// Only the two double-dash arguments become entries; "stray" adds none.
		assertEquals( 2, mapOpts.size() );
		assertFalse( ParseArgs.Parse( new String[0] ).containsKey( "server" ) );
	}
}
