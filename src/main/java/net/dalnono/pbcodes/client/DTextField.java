/*
 * Text field whose first argument sets the visible column count and whose second caps how many
 * characters the document may hold. A document filter checks every insert and replace against that
 * cap and rejects the whole edit, rather than truncating it, when the result would be too long.
 */
package net.dalnono.pbcodes.client;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class DTextField extends JTextField
{
	public DTextField(int nMin,int nMax)
	{
		super(nMin);
		((AbstractDocument)this.getDocument()).setDocumentFilter(
				new FixedSizeFilter(nMax));
	}
	
	class FixedSizeFilter extends DocumentFilter
	{
		
		/**
		 * Maximum allowed document length after any edit.
		 */
		int bMax;

		public FixedSizeFilter(int nMax)
		{
			super();
			this.bMax = nMax;
		}
					
	    public void insertString(DocumentFilter.FilterBypass fp, int offset,
                 String string, AttributeSet attr) throws BadLocationException
	    {

	    	// An insert is a replace of zero characters, so routing it here lets one length check
	    	// cover typing, pasting and programmatic inserts.
	    	this.replace(fp,offset, 0, string, attr);
	    }				

	    /**
	     * The length after the edit is the current length, minus the replaced span, plus the new
	     * text (null counts as 0). With a cap of 5 and 4 characters present, selecting 1 and
	     * typing 2 gives 4-1+2=5 and is applied; typing 3 gives 6 and throws BadLocationException,
	     * leaving the document unchanged.
	     */
	    public void replace(DocumentFilter.FilterBypass fp, int offset, 
	    		int length, String string,
	            AttributeSet attrs) throws BadLocationException
	    {

	    	// Get the total length
	        int totalLength=fp.getDocument().getLength()-length+(string == null ? 0 : string.length());
	        if(totalLength<=this.bMax)
	        {
	        	fp.replace(offset, length, string, attrs);
	        }
	        else

	        throw new BadLocationException("New characters exceeds max size of document",offset);
	    }
	}

}
