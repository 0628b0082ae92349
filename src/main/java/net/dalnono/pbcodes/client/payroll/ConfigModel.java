/*
 * Holds the printer settings and persists them as key=value lines in a JNLP PersistenceService
 * entry. The entry's URL is the application codebase plus "hrconfig". load reads the lines and
 * overwrites each field whose key matches, ignoring unknown keys. save rewrites all five keys.
 * Both return false instead of throwing when the service, the URL or the stream fails. The getters
 * and setters touch memory only.
 */
package net.dalnono.pbcodes.client.payroll;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jnlp.BasicService;
import javax.jnlp.FileContents;
import javax.jnlp.PersistenceService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

public class ConfigModel {
    private Logger oLogger;
    
    /**
     * Maximum entry size passed to PersistenceService.create.
     */
    private int bMaxFileSize = 256;
    /**
     * Stays empty when BasicService is unavailable; new URL("") then throws MalformedURLException,
     * so load and save return false.
     */
    private String sUrl = "";
    
    // Save vars, all here are saved
    private String sPort = "LPT1";
    private int bLabelWidth = 784;
    private int bCodeHeight = 90;
    private int bHOffset = 275;
    private int bVOffset = 20;
    
    public ConfigModel() {
        oLogger = Logger.getLogger(getClass().getName());
        
        try {
            BasicService oService = (BasicService)ServiceManager.lookup("javax.jnlp.BasicService");

            sUrl = oService.getCodeBase().toString() + "hrconfig";
        } catch (UnavailableServiceException e) {
            // No URL... ohh well
        }
    }
    
    public boolean load() {
        try {
            PersistenceService oService = (PersistenceService)ServiceManager.lookup("javax.jnlp.PersistenceService");
            URL oUrl = new URL(sUrl);
            FileContents oFileContents;
            BufferedReader oInput;
            String sBuffer;
            String[] sBufSplit;
            
            try {
                // A missing entry is created and then opened, so on first run the file is empty
                // and the defaults are kept.
                oFileContents = oService.get(oUrl);
            } catch (FileNotFoundException e) {
                oService.create(oUrl, bMaxFileSize);
                oFileContents = oService.get(oUrl);
            }
            
            oInput = new BufferedReader(new InputStreamReader(oFileContents.getInputStream()));
            
            sBuffer = oInput.readLine();
            while (sBuffer != null) {
                // "port=LPT2" splits into ["port", "LPT2"]. An empty line gives [""] and matches
                // no key, and only a line made solely of '=' gives length 0.
                sBufSplit = sBuffer.split("=");
                
                if (sBufSplit.length <= 0) {
                    sBuffer = oInput.readLine();
                    continue;
                }
                
                if (sBufSplit[0].equals("port")) {
                    sPort = sBufSplit[1];
                } else if (sBufSplit[0].equals("lwidth")) {
                    bLabelWidth = Integer.parseInt(sBufSplit[1]);
                } else if (sBufSplit[0].equals("cheight")) {
                    bCodeHeight = Integer.parseInt(sBufSplit[1]);
                } else if (sBufSplit[0].equals("hoffset")) {
                    bHOffset = Integer.parseInt(sBufSplit[1]);
                } else if (sBufSplit[0].equals("voffset")) {
                    bVOffset = Integer.parseInt(sBufSplit[1]);
                }
                sBuffer = oInput.readLine();
            }
            oInput.close();
            
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (UnavailableServiceException e) {
            return false;
        } catch (MalformedURLException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }
    
    public boolean save() {
        try {
            PersistenceService oService = (PersistenceService)ServiceManager.lookup("javax.jnlp.PersistenceService");
            URL oUrl = new URL(sUrl);
            FileContents oFileContents;
            OutputStreamWriter oOutput;
            
            oFileContents = oService.get(oUrl);
            
            // The true argument overwrites the existing contents, so the entry holds exactly the
            // five lines written below.
            oOutput = new OutputStreamWriter(oFileContents.getOutputStream(true));
            try (oOutput) {
                oOutput.write("port=" + sPort + "\n");
                oOutput.write("lwidth=" + String.valueOf(bLabelWidth) + "\n");
                oOutput.write("cheight=" + String.valueOf(bCodeHeight) + "\n");
                oOutput.write("hoffset=" + String.valueOf(bHOffset) + "\n");
                oOutput.write("voffset=" + String.valueOf(bVOffset) + "\n");            
            }
            
            return true;
        } catch (FileNotFoundException e) {
            oLogger.log(Level.WARNING, "Cannot Save Settings", e);
            return false;
        } catch (UnavailableServiceException e) {
            oLogger.log(Level.WARNING, "Cannot Save Settings", e);
            return false;
        } catch (MalformedURLException e) {
            oLogger.log(Level.WARNING, "Cannot Save Settings", e);
            return false;
        } catch (IOException e) {
            // After a write failure the entry is deleted and recreated at full size, so a later
            // save may succeed. This call still returns false, and any error during that recovery
            // is ignored.
            try {
                PersistenceService oService = (PersistenceService)ServiceManager.lookup("javax.jnlp.PersistenceService");
                URL oUrl = new URL(sUrl);
                
                try {
                    oService.delete(oUrl);
                } catch (Exception ee) {
                    oLogger.log(Level.WARNING, "Why delete failed?", ee);
                }
                // create returns the size actually granted, which is logged.
                long bSize = oService.create(oUrl, bMaxFileSize);
                oLogger.info("Got [" + bSize + "] bytes to write to");
            } catch (Exception ee) {
                
            }
            oLogger.log(Level.WARNING, "Cannot Save Settings", e);
            return false;
        }
    }
    
    // Getters and Setters
    public String getPort() {
        return sPort;
    }

    public void setPort(String sPort) {
        this.sPort = sPort;
    }

    public int getLabelWidth() {
        return bLabelWidth;
    }

    public void setLabelWidth(int bLabelWidth) {
        this.bLabelWidth = bLabelWidth;
    }

    public int getCodeHeight() {
        return bCodeHeight;
    }

    public void setCodeHeight(int bCodeHeight) {
        this.bCodeHeight = bCodeHeight;
    }

    public int getHOffset() {
        return bHOffset;
    }

    public void setHOffset(int bHOffset) {
        this.bHOffset = bHOffset;
    }

    public int getVOffset() {
        return bVOffset;
    }

    public void setVOffset(int bVOffset) {
        this.bVOffset = bVOffset;
    }
}
