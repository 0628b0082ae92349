/*
 * Loads an image either from an http URL or from a classpath resource, optionally scaled to a
 * given size. Every failure, including a read that yields no image, is reported as an IOException
 * naming the path.
 */
package net.dalnono.pbcodes.client;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import net.dalnono.pbcodes.client.payroll.AppController;

public class ImageLoader
{

	public static Image GetImage( String sPath )
	throws IOException
	{
		try
		{
		    BufferedImage imgReturn = null;
		    
		    if ( sPath.startsWith("http://") )
		    {
		        imgReturn = ImageIO.read( new URL( sPath ) );
		    }
		    else
	        {
	            // Resolved by Class.getResource relative to AppController's package unless the
	            // path begins with "/".
	            imgReturn = ImageIO.read(AppController.class.getResource(sPath));	            
		    }
			if ( imgReturn == null )
			{
				throw new IOException( sPath );
			}
			return imgReturn;
		}
		catch ( Exception oEx )
		{
			// This catch also catches the IOException thrown for a null image, so every failure
			// reaches the caller with this message.
			throw new IOException( "Error loading image [" + sPath + "]" );
		}
	}

	public static Image GetImage( String sPath, Dimension dim )
	throws IOException
	{
		Image imgTmp = GetImage( sPath );

		try
		{
			// SCALE_SMOOTH trades speed for quality; the aspect ratio is not kept, so dim sets
			// both sides exactly.
			return imgTmp.getScaledInstance( dim.width, dim.height, Image.SCALE_SMOOTH );
		}
		catch ( Exception oEx )
		{
			throw new IOException( "Error scaling image [" + sPath + "]" );
		}

	}
}
