package net.dalnono.pbcodes.common;

import java.util.HashMap;
import java.util.Map;

public class ParseArgs
{
	/**
	 * Maps each "--name=value" argument to name and value; "--name" alone maps to "". Arguments
	 * that do not start with "--" are ignored.
	 */
	public static Map<String, String> Parse( String[] args )
	{
		Map<String, String> mapOpts = new HashMap<String, String>();

		for ( String sArg : args )
		{
			if ( !sArg.startsWith( "--" ) )
			{
				continue;
			}
			int nIdx = sArg.indexOf( '=' );
			if ( nIdx < 0 )
			{
				mapOpts.put( sArg.substring( 2 ), "" );
			}
			else
			{
				mapOpts.put( sArg.substring( 2, nIdx ), sArg.substring( nIdx + 1 ) );
			}
		}
		return mapOpts;
	}
}
