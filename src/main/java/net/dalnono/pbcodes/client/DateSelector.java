/*
 * Contract shared by the calendar widgets: listener registration, reading and changing the shown
 * date, and two event ids that listeners read from ActionEvent.getID.
 */
package net.dalnono.pbcodes.client;

import java.awt.event.ActionListener;
import java.util.Calendar;

public interface DateSelector
{
	/**
	 * CHANGE_ACTION reports a new shown month; SELECT_ACTION reports a clicked day.
	 */
	static public final int CHANGE_ACTION = 0;
	static public final int SELECT_ACTION = 1;

	void addActionListener(ActionListener l);
	void removeActionListener(ActionListener l);
	
	Calendar getDate();
	void roll(int field, boolean up);
	int get(int field);
	void set(int year, int month, int date);
}
