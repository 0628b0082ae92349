package net.dalnono.pbcodes.client.payroll;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import net.dalnono.pbcodes.common.ParseArgs;

public class Main {
  // Port held open to ensure only one instance of this program runs at once
  private final static int RUNNING_PORT = 9996;
  private final static String PROG_NAME = "PBCodes Payroll";
  private static Logger oLogger;
  // Held for the life of the process so the port stays bound
  private static ServerSocket oRunningSocket;

  public static void main(String args[]) {
    try {
      // Initialize the logging
      try {
	oLogger = Logger.getLogger(Main.class.getName());
      } catch (Exception ex) {
	System.err.println("Error initializing logging");
	System.exit(1);
      }

      // Check if this program is already running
      if (isRunning()) {//{{{
	oLogger.info("Already running");
	System.exit(0);
      }//}}}

      // Parse the command line arguments
      final String sServer;
      Map mapOpts = ParseArgs.Parse(args);
      if (mapOpts.containsKey("server")) {//{{{
	sServer = (String)mapOpts.get("server");
      } else {
	Usage();
	System.exit(0);
	// This return is unreachable at run time. It lets the compiler treat sServer as definitely
	// assigned before the inner class uses it below.
	return;
      }//}}}

      oLogger.info("PBCodes Payroll starting server-[" + sServer + "]");

      // Go into the swing thread, which will start creation of all the
      // views/models/controllers that this client uses
      SwingUtilities.invokeAndWait(new Runnable() {//{{{
	public void run() {
	  new AppController(sServer);
	}
      });//}}}
    } catch (InterruptedException ex) {//{{{
      oLogger.severe("Caught interrupted Exception");
    } catch (Exception ex) {
      oLogger.log(Level.SEVERE, "startup failed badly", ex);
      try {
	// Waits 10*1000 ms, which is ten seconds, before exiting with status 1.
	Thread.sleep(10*1000);
      } catch (InterruptedException ex2) { ; }
      System.exit(1);
    } catch (Throwable t) {
      oLogger.log(Level.SEVERE, "Fatal Error", t);
      try {
	Thread.sleep(10*1000);
      } catch (InterruptedException ex2) { ; }
      System.exit(1);
    }//}}}
  }

  /**
   * Returns true only on BindException. Any other IOException propagates to main and ends the
   * program with status 1.
   */
  private static boolean isRunning() throws IOException {
    try {//{{{
      // The socket is left open so the port stays bound while this program runs
      oRunningSocket = new ServerSocket(RUNNING_PORT);
      return false;
    } catch (BindException ex) {
      return true;
    }//}}}
  }

  /**
   * Show usage information.
   */
  private static void Usage() {//{{{
    oLogger.info("Usage: pbcodes-client --server=<server.example.com:port>");
  }//}}}
}
