/*
 * Holds the printer label settings and stores them as key=value lines through the JNLP
 * PersistenceService. The storage key is a URL made from the application codebase plus apconfig.
 * The constructor sets defaults and builds that URL. load overwrites fields with any values found
 * in the stored entry, save writes all seven settings back, and the getters and setters touch only
 * the in-memory fields. load and save report service, URL and I/O failures as a false return
 * instead of throwing.
 */
package net.dalnono.pbcodes.client.ap;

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
	 * Size in bytes requested when the persistence entry is created. The seven default lines come
	 * to 68 bytes, well within it.
	 */
	private int bMaxFileSize;
	private String sUrl;
	
	//Class level data
	private String  sPort;
	private int     bLabelWidth;
	private int     bCodeHeight;
	private int     bHOffset;
	private int     bVOffset;
	private int     bDB;
	private int     bType;
	
	public ConfigModel(){
		oLogger = Logger.getLogger(this.getClass().getName());
		
		//Default values
		bMaxFileSize = 256;
		sUrl = "";
		sPort = "LPT1";
		bLabelWidth = 784;
		bCodeHeight = 100;
		bHOffset = 300;
		bVOffset = 40;
		bDB = 1;
		bType = 1;
		
		// If the BasicService lookup fails, the exception is swallowed and sUrl keeps its initial
		// value.
		try {
			BasicService service = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
			// Every load and save uses this one URL as its persistence key.
			sUrl = service.getCodeBase().toString()+"apconfig";
		} catch (UnavailableServiceException e) {}
	}
	
	public boolean load(){
		PersistenceService service;
		FileContents fh;
		URL url;
		BufferedReader reader;
		String line;
		String parts[];
		
		try {
			service = (PersistenceService) ServiceManager.lookup("javax.jnlp.PersistenceService");
			url = new URL(sUrl);
			try {
				// A missing entry is created at bMaxFileSize and then opened, so a first run reads
				// an empty entry and returns true with the defaults intact.
				fh = service.get(url);
			} catch (FileNotFoundException e) {
				//File Doesn't Exist Yet, create it
				service.create(url, bMaxFileSize);
				fh = service.get(url);
			}
			
			reader = new BufferedReader(new InputStreamReader(fh.getInputStream()));
			
			line = reader.readLine();
			while(line != null){
				// A line like cheight=120 gives parts ["cheight","120"] and sets bCodeHeight to
				// 120. Unlisted keys are ignored, and a later line wins over an earlier one with
				// the same key.
				parts = line.split("=");
				
				// Lines that split into nothing are skipped. readLine must still advance here, or
				// the loop would never end.
				if(parts.length <= 0){
					line = reader.readLine();
					continue;
				}
				if(parts[0].equals("port")){
					sPort = parts[1];
				}else if(parts[0].equals("lwidth")){
					bLabelWidth = Integer.parseInt(parts[1]);
				}else if(parts[0].equals("cheight")){
					bCodeHeight = Integer.parseInt(parts[1]);
				}else if(parts[0].equals("hoffset")){
					bHOffset = Integer.parseInt(parts[1]);
				}else if(parts[0].equals("voffset")){
					bVOffset = Integer.parseInt(parts[1]);
				}else if(parts[0].equals("db")){
					bDB = Integer.parseInt(parts[1]);
				}else if(parts[0].equals("type")){
					bType = Integer.parseInt(parts[1]);
				}
				
				line = reader.readLine();
			}
			reader.close();
			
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
	
	public boolean save(){
		FileContents fh;
		OutputStreamWriter osw;
		PersistenceService service;
		URL url;
		
		try {
			service = (PersistenceService) ServiceManager.lookup("javax.jnlp.PersistenceService");
			url = new URL(sUrl);
			fh = service.get(url);
			
			// true overwrites the stored contents instead of appending to them.
			osw = new OutputStreamWriter(fh.getOutputStream(true));
			
			try (osw) {
				osw.write("port="+sPort+"\n");
				osw.write("lwidth="+String.valueOf(bLabelWidth)+"\n");
				osw.write("cheight="+String.valueOf(bCodeHeight)+"\n");
				osw.write("hoffset="+String.valueOf(bHOffset)+"\n");
				osw.write("voffset="+String.valueOf(bVOffset)+"\n");
				osw.write("db="+String.valueOf(bDB)+"\n");
				osw.write("type="+String.valueOf(bType)+"\n");
			}
		} catch (FileNotFoundException e) {
			oLogger.log(Level.WARNING, "Cannot Save Settings",e);
			return false;
		} catch (UnavailableServiceException e) {
			oLogger.log(Level.WARNING, "Cannot Save Settings",e);
			return false;
		} catch (MalformedURLException e) {
			oLogger.log(Level.WARNING, "Cannot Save Settings",e);
			return false;
		} catch (IOException e) {
			// After a write failure, the entry is deleted and recreated at bMaxFileSize so the
			// next save starts from a fresh entry. Errors in that recovery are logged or ignored,
			// and this save still returns false.
			try{
				service = (PersistenceService) ServiceManager.lookup("javax.jnlp.PersistenceService");
				url = new URL(sUrl);
				
				//Delete file and recreate
				try{
					service.delete(url);
				}catch(Exception e1){
					oLogger.log(Level.WARNING,"Why delete failed?",e1);
				}
				long sze = service.create(url, bMaxFileSize);

				oLogger.info("Got ["+sze+"] bytes to write to");
			}catch(Exception e2){}
			oLogger.log(Level.WARNING, "Cannot Save Settings",e);
			return false;
		}
		return true;
	}

	public String getPort() {
		return sPort;
	}

	public void setPort(String port) {
		sPort = port;
	}

	/**
	 * Loaded and saved with the rest, but the print command in AppController does not read it.
	 */
	public int getLabelWidth() {
		return bLabelWidth;
	}

	public void setLabelWidth(int labelWidth) {
		bLabelWidth = labelWidth;
	}

	public int getCodeHeight() {
		return bCodeHeight;
	}

	public void setCodeHeight(int codeHeight) {
		bCodeHeight = codeHeight;
	}

	public int getHOffset() {
		return bHOffset;
	}

	public void setHOffset(int offset) {
		bHOffset = offset;
	}

	public int getVOffset() {
		return bVOffset;
	}

	public void setVOffset(int offset) {
		bVOffset = offset;
	}

	public int getDB() {
		return bDB;
	}

	public void setDB(int b) {
		bDB = b;
	}

	public int getType() {
		return bType;
	}

	public void setType(int b) {
		bType = b;
	}
}
