package net.dalnono.pbcodes.error;

/**
 * The backend is offline; the global handler logs it and ends the program.
 */
public class OfflineError extends RuntimeException
{
}
