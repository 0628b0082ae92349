/*
 * Checks ImageLoader.GetImage three ways: an 8×6 PNG served by a local HttpServer must come back 8
 * wide, the same PNG written to the class-path root must come back 4×3 when asked for width 4 and
 * height -1, and a missing resource must raise an IOException naming its path.
 */
package net.dalnono.pbcodes.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ImageLoaderTest
{
	@Test
	public void loadsFromHttpAndClassPathScaledAndFailsOnAMissingImage() throws Exception
	{
		ByteArrayOutputStream osPng = new ByteArrayOutputStream();
		ImageIO.write( new BufferedImage( 8, 6, BufferedImage.TYPE_INT_RGB ), "png", osPng );
		final byte[] rgbPng = osPng.toByteArray();

		// Port 0 on the loopback address lets the system pick a free port, which the URL then
		// reads back.
		HttpServer oHttp = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), 0 ), 0 );
		oHttp.createContext( "/logo.png", ex -> {
			ex.sendResponseHeaders( 200, rgbPng.length );
			ex.getResponseBody().write( rgbPng );
			ex.close();
		} );
		oHttp.start();
		try
		{
			ImageIcon icoHttp = new ImageIcon( ImageLoader.GetImage( "http://localhost:" + oHttp.getAddress().getPort() + "/logo.png" ) );
			assertEquals( 8, icoHttp.getIconWidth() );
		}
		finally
		{
			// Stopping in finally frees the port even when the load or an assertion fails.
			oHttp.stop( 0 );
		}

		// A class-path resource, scaled to width 4 with the aspect ratio kept
		ImageIO.write( new BufferedImage( 8, 6, BufferedImage.TYPE_INT_RGB ), "png", new File( new File( ImageLoaderTest.class.getResource( "/" ).toURI() ), "pbcodes-test.png" ) );
		// Height -1 fixes only the width: 8×6 brought to width 4 keeps the ratio, so the height is
		// 6 × 4 / 8 = 3.
		ImageIcon icoScaled = new ImageIcon( ImageLoader.GetImage( "/pbcodes-test.png", new Dimension( 4, -1 ) ) );
		assertEquals( 4, icoScaled.getIconWidth() );
		assertEquals( 3, icoScaled.getIconHeight() );

		try
		{
			ImageLoader.GetImage( "/missing.png" );
			fail( "a missing image must be an IOException" );
		}
		catch ( IOException oEx )
		{
			assertEquals( "Error loading image [/missing.png]", oEx.getMessage() );
		}
	}
}
