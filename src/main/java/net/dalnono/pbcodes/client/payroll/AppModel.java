/*
 * Wraps the server's bcode.* remote calls. Each method sends its arguments as an Object array and
 * casts the reply to the expected type. ConnectException and ServerException become a sentinel
 * return (-1, "" or false), with a message stored in sError for getError. sError is never cleared
 * on success, so getError is meaningful only right after a failed call.
 */
package net.dalnono.pbcodes.client.payroll;

import net.dalnono.pbcodes.client.RpcServer;
import net.dalnono.pbcodes.error.ConnectException;
import net.dalnono.pbcodes.error.ServerException;

public class AppModel {
    private RpcServer oServer;
    /**
     * Message from the most recent failure; starts empty.
     */
    private String sError;
    
    public AppModel(RpcServer oServer) {
        this.oServer = oServer;
        this.sError = "";
    }
    
    
    public String getError() {
        return sError;
    }

    public int createCode(String sSocial, int iForm) {
        int iBCode;
        try {
            // The reply is cast to Integer and unboxed; a reply of any other type is not caught
            // here and propagates to the caller.
            iBCode = (Integer)oServer.Query("bcode.createCode", new Object[] {sSocial, iForm});
            return iBCode;
        } catch (ConnectException e) {
            // A connection failure gets a fixed text, while a server-side error keeps the server's
            // own message.
            sError = "Server is offline";
            return -1;
        } catch (ServerException e) {
            sError = e.getMessage();
            return -1;
        }
    }
 
    /**
     * Returns "" when the call fails, with the reason in sError.
     */
    public String getCode(int iBCode) {
        String sSocial;
        
        try {
            sSocial = (String)oServer.Query("bcode.getCode", new Object[] {iBCode});
            return sSocial;
        } catch (ConnectException e) {
            sError = "Server is offline";
            return "";
        } catch (ServerException e) {
            sError = e.getMessage();
            return "";
        }
    }
    
    /**
     * The server's boolean is returned as is; a false reply from the server leaves sError
     * unchanged, so only a failed call sets a fresh message.
     */
    public boolean changeCode(String sSocial, int iForm, int iBCode) {
        boolean bResults;
        
        try {
            bResults = (Boolean)oServer.Query("bcode.changeCode", new Object[] {sSocial, iForm, iBCode});
            return bResults;
        } catch (ConnectException e) {
            sError = "Server is offline";
            return false;
        } catch (ServerException e) {
            sError = e.getMessage();
            return false;
        }
    }
    
    /**
     * Same pattern as changeCode: false either from the server or from a failed call.
     */
    public boolean deleteCode(int iBCode) {
        boolean bResults;
        
        try {
            bResults = (Boolean)oServer.Query("bcode.deleteCode", new Object[] {iBCode});
            return bResults;
        } catch (ConnectException e) {
            sError = "Server is offline";
            return false;
        } catch (ServerException e) {
            sError = e.getMessage();
            return false;
        }
    }
    
    /**
     * Only a failed call updates sError; a false reply does not.
     */
    public boolean skipSocial(String sSocial) {
        boolean bResults;
        
        try {
            bResults = (Boolean)oServer.Query("bcode.skipSocial", new Object[] {sSocial});
            return bResults;
        } catch (ConnectException e) {
            sError = "Server is offline";
            return false;
        } catch (ServerException e) {
            sError = e.getMessage();
            return false;
        }
    }

    /**
     * Mirror of skipSocial, with the same failure handling.
     */
    public boolean unskipSocial(String sSocial) {
        boolean bResults;
        
        try {
            bResults = (Boolean)oServer.Query("bcode.unskipSocial", new Object[] {sSocial});
            return bResults;
        } catch (ConnectException e) {
            sError = "Server is offline";
            return false;
        } catch (ServerException e) {
            sError = e.getMessage();
            return false;
        }
    }

    /**
     * Unlike the other boolean calls, a false reply from the server also sets sError, so getError
     * has a message for that case too.
     */
    public boolean addEmployee(String csSocial, String csLast, String csFirst, String csCompany, String csDepartment, String csHireDate) {
        boolean bResults;

        try {
            bResults = (Boolean)oServer.Query("bcode.addEmployee", new Object[] {csSocial, csLast, csFirst, csCompany, csDepartment, csHireDate});
            if (!bResults) {
                sError = "SSN does not exist";
            }
            return bResults;
        } catch (ConnectException e) {
            sError = "Server is offline";
            return false;
        } catch (ServerException e) {
            sError = e.getMessage();
            return false;
        }
    }
}
