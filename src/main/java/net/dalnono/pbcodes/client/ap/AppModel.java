/*
 * Wraps the backend's bcode RPC methods for the AP screens. Each method forwards its arguments to
 * RpcServer.Query and casts the reply. On ConnectException or ServerException it records a message
 * in sError and returns a sentinel (-1, an empty string or false). Callers test the return value
 * and read getError for the reason.
 */
package net.dalnono.pbcodes.client.ap;

import net.dalnono.pbcodes.client.RpcServer;
import net.dalnono.pbcodes.error.ConnectException;
import net.dalnono.pbcodes.error.ServerException;

public class AppModel {
	private RpcServer oServer;
	/**
	 * Holds the last failure message. A successful call leaves it unchanged, so getError can
	 * describe an earlier call.
	 */
	private String sError;
	
	public AppModel(RpcServer oServer){
		this.oServer = oServer;
		sError = "";
	}
	
	public String getError(){
		return this.sError;
	}
	
	public int createCode(String vendor, String invoice, int db, int type) {
		try {
		    // Arguments go to the server in the order vendor, invoice, db, type, and the reply is
		    // unboxed as an int.
		    return (Integer)oServer.Query("bcode.createCode",new Object[] {vendor,invoice,db,type});
		} catch (ConnectException e) {
			sError = "Server is offline";
			return -1;
		} catch (ServerException e) {
			sError = e.getMessage();
			return -1;
		}
    }

    /**
     * Both getCode overloads call bcode.getCodeAP and differ only in the argument list they send.
     */
    public String getCode(int code) {
    	try {
    		return(String)oServer.Query("bcode.getCodeAP",new Object[] {code});
		} catch (ConnectException e) {
			sError = "Server is offline";
			return "";
		} catch (ServerException e) {
			sError = e.getMessage();
			return "";
		}
    }

    public String getCode(String vendor, String invoice) {
		try {
    		return(String)oServer.Query("bcode.getCodeAP",new Object[] {vendor,invoice});
		} catch (ConnectException e) {
			sError = "Server is offline";
			return "";
		} catch (ServerException e) {
			sError = e.getMessage();
			return "";
		}
    }

    public boolean changeCode(String vendor, String invoice, int code) {
		try {
    		return(Boolean)oServer.Query("bcode.changeCode",new Object[] {vendor,invoice,code});
		} catch (ConnectException e) {
			sError = "Server is offline";
			return false;
		} catch (ServerException e) {
			sError = e.getMessage();
			return false;
		}
    }

    public boolean deleteCode(int code) {
		try {
    		return(Boolean)oServer.Query("bcode.deleteCodeAP",new Object[] {code});
		} catch (ConnectException e) {
			sError = "Server is offline";
			return false;
		} catch (ServerException e) {
			sError = e.getMessage();
			return false;
		}
    }
}
