/*
 * Starts the client: it refuses to run a second copy by binding a fixed local port, requires a
 * server option, then builds the AppController on the Swing event thread. Startup failures are
 * logged, followed by a ten-second pause and exit status 1.
 */
package net.dalnono.pbcodes.client.ap;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import net.dalnono.pbcodes.common.ParseArgs;

public class Main {

	/**
	 * Every copy must use this same port for the single-instance check to work.
	 */
	private static final int RUNNING_PORT = 9996;
	private static final String PROG_NAME = "PBCodes Payroll";
	private static Logger oLogger;
	// Held for the life of the process so the port stays bound
	private static ServerSocket oRunningSocket;

	public static void main(String[] args) {
		try {
			try {
				oLogger = Logger.getLogger(Main.class.getName());
			} catch (Exception e) {
				System.err.println("Error initializing logging");
				System.exit(1);
			}

			// Another copy already holds the port, so this one exits with status 0 rather than as
			// an error.
			if (isRunning()) {
				oLogger.info("Already running");
				System.exit(0);
			}

			Map options = ParseArgs.Parse(args);
			if (!options.containsKey("server")) {
				Usage();
				System.exit(0);
			}
			final String server = (String) options.get("server");

			oLogger.info("PBCodes Payroll starting server-["+server+"]");

			// invokeAndWait blocks until the controller is built; an exception thrown there
			// arrives wrapped and is handled by the generic catch below.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					new AppController(server);
				}
			});

		} catch (InterruptedException e) {
			oLogger.severe("Caught interrupted Exception");
		} catch (Exception e) { // catch everything bad
			oLogger.log(Level.SEVERE, "startup failed badly", e);
			try {Thread.sleep(10000);} catch (InterruptedException e2) {};
			System.exit(1);
		} catch (Throwable e) {
			oLogger.log(Level.SEVERE, "Fatal Error", e);
			try {Thread.sleep(10000);} catch (InterruptedException e2) {};
			System.exit(1);
		}
	}


	/**
	 * @return True if already running
	 */
	private static boolean isRunning() throws IOException {
		try {
			// Succeeds only if no process holds the port; the socket stays open in the static
			// field. Other IOExceptions reach main's catch as a startup failure.
			oRunningSocket = new ServerSocket(RUNNING_PORT);
			return false;
		} catch (BindException e) {
			return true;
		}
	}

	private static void Usage() {
		oLogger.info("Usage: pbcodes-client --server=<server.example.com:port>");
	}
}
