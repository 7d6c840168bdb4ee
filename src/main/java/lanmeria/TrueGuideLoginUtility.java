/*
 * Holds the login flow's values as plain strings behind setters and getters, with no validation or
 * defaults. TrueGuideLogin reads the mobile number, password and OTP from it as fallbacks and
 * writes the user id, status and OTP into it. The library and login references are static, so they
 * are shared by all instances.
 */
package lanmeria;

import trueguidelibrary.TrueGuideLibrary;

public class TrueGuideLoginUtility {

    public String Username;
    public String MobileNumber;
    public String Userid,instid,OTP;
    public String status;
    public String Confirm_pass;
    public String moduleid,roleid;
    /**
     * Static: the constructors that take a library or a login replace these for every instance.
     * The no-argument constructor, which TrueGuideLogin uses, leaves them as they are.
     */
    public static TrueGuideLibrary log=null;
    public static TrueGuideLogin login=null;
            
    public TrueGuideLoginUtility(TrueGuideLibrary log) {
        this.log=log;
    }
    public TrueGuideLoginUtility(TrueGuideLibrary log,TrueGuideLogin login) {
        this.log=log;
        this.login=login;
    }
    /**
     * Leaves every field null; getters return null until the matching setter runs.
     */
    public TrueGuideLoginUtility()
    {
   
    }
    public void SetUsername(String username) {
        this.Username = username;
    }
   
    public void SetStatus(String status) {
        this.status = status;
    }

    /**
     * Stored as Confirm_pass, which GetPassword returns and TrueGuideLogin uses when cnfrmpass is
     * null or empty.
     */
    public void SetPassword(String Password) {
        this.Confirm_pass = Password;
    }

    public void SetMobileNumber(String MobileNumber) {
        this.MobileNumber = MobileNumber;
    }

    public String GetUsername() {
        return Username;
    }

    public void SetModuleID(String moduleid) {
        this.moduleid=moduleid;
    }

    public String GetModuleID() {
        return moduleid;
    }

    public void SetRoleID(String roleid) {
        this.roleid=roleid;
    }

    public String GetRoleID() {
        return roleid;
    }

    public String GetStatus() {
        return status;
    }

    public String GetMobileNumber() {
        return MobileNumber;
    }

    public String GetPassword() {
        return Confirm_pass;
    }

    public void SetUserid(String userid) {
        this.Userid = userid;
    }

    public String GetUserID() {
        return Userid;
    } 
    public void SetInstiId(String instid) {
        this.instid = instid;
    }

    public String GetInstiId() {
        return instid;
    } 
    /**
     * Written by check_otp_generated and SetUtilityOpt; read by resend_otp and confirm_otp.
     */
    public void SetOTP(String OTP) {
        this.OTP = OTP;
    }

    public String GetOTP() {
        return OTP;
    } 
}
