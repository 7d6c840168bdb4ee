/*
 * Sends sign-up, OTP, login, password, profile and location requests through a shared
 * TrueGuideLibrary connection. Each method builds a request string from table.column tokens joined
 * by "&" and calls performFulloperation with an operation id and the string's length. It then
 * checks log.error_code and, only when it is 0, reads the result columns back with
 * GetValuesFromTbl. Per-user fields such as mobno, cnfrmpass and otp come from this instance or,
 * when null or empty, from the TrueGuideLoginUtility; several results are written back into it.
 * The location lists and current selections are static, so every instance shares them, and each
 * lookup needs the ids of the levels above it set first.
 */
package lanmeria;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import trueguidelibrary.TrueGuideLibrary;

public class TrueGuideLogin {

    /**
     * Static, yet every constructor assigns it, so all instances use the library passed to the
     * most recent constructor.
     */
    public static TrueGuideLibrary log = null;
    /**
     * Created empty for each instance. Methods fall back to its mobile number, password and OTP
     * when the matching field is null or empty, and they copy userid, status and OTP back into it.
     */
    public TrueGuideLoginUtility tutil = new TrueGuideLoginUtility();
  //  Database Variables
    public String userid = "";
    public String gen_user = "";
    public String gen_passwd = "";
    public String status = "";
    public String phint = "";
    /**
     * These start as null rather than "", which is why methods test them for both null and empty
     * before falling back to the utility.
     */
    public String mobno = null;
    public String otp = null;
    public String cnfrmpass = null;
    public String checkOtp = null;
    public String rcv_passwd = null;

    public String user_name = "";
    public String contactno = "";

    /**
     * Filled in name/id pairs by the get_all_* lookups, with both lists of a pair read from the
     * same response. They are replaced on each successful lookup, kept on failure, and shared by
     * all instances.
     */
    public static List all_countries = null;
    public static List all_country_ids = null;
    public static List all_types = null;
    public static List all_type_desc = null;
    public static List all_states = null;
    public static List all_state_ids = null;
    public static List all_districsts = null;
    public static List all_districst_ids = null;

    public static List all_taluks = null;
    public static List all_taluk_ids = null;
    public static List all_cities = null;
    public static List all_city_ids = null;
    public static List all_city_pin_codes = null;

    /**
     * The selected location. The *_id values are the filters for the lookups below;
     * check_user_profile_details overwrites them and update_user_profile_details sends them.
     */
    public static String cur_country = "";
    public static String cur_state = "", cur_district = "", cur_city = "";
    public static String cur_country_id = "";
    public static String cur_state_id = "", cur_district_id = "", cur_city_id = "";
    public static String svr_passwd = "";
    public static String cur_taluk_id = "";
    public static String username = "";
    public static String dob = "";
    public static String area = "";
    public static String street = "";
    public static String landmark = "";

    public static String statusquote = "";

    public void setmobno(String mobileno) {
        this.mobno = mobileno;
    }

    /**
     * Connects at once. Error code 0 prints success, 101 or 102 prints failure, and any other code
     * prints nothing. Nothing is thrown on failure, so callers must check getErrorCode afterwards.
     */
    public TrueGuideLogin(TrueGuideLibrary log) {
        this.log = log;
        this.log.connect();
        if (this.log.error_code == 0) {
            System.out.println("Connected !!");

        } else if (this.log.error_code == 101 || this.log.error_code == 102) {
            System.out.println("Uanble to connect");
        }
    }

    /**
     * Only stores the TLV on the library; unlike RestoreContextState, it does not run a restore.
     */
    public boolean setRestoreContextState(String tlv) {
        log.ContextRestoreTLV = tlv;

        return true;
    }

    /**
     * Sets the TLV on the library first, then returns the result of RestoreContext(15).
     */
    public boolean RestoreContextState(String tlv) {
        log.ContextRestoreTLV = tlv;
        return log.RestoreContext(15);
    }

    /**
     * Writes module, role and version onto the shared library before calling setModule(25), so
     * they affect every instance.
     */
    public boolean SetttingModuleAndRole(String mid, String rid, String ver) {
        log.Module_ID = mid;
        log.Role_id = rid;
        log.version = ver;
        return log.setModule(25);
    }

    /**
     * Always returns true and sends no request.
     */
    public boolean getOTP() {
        return true;
    }

    /**
     * Always takes the OTP and mobile number from the utility and overwrites the fields with them.
     * For OTP "1234" and mobile "9000000000" it sends "1234&9000000000", length 15. skip_comp is
     * true only around this one call. It returns true only when error_code is 0.
     */
    public boolean resend_otp() throws IOException {
        String tlv;
        checkOtp = tutil.GetOTP();
        mobno = tutil.GetMobileNumber();
        tlv = checkOtp + "&" + mobno;
        System.out.println("tlv--->" + mobno);

        boolean b;
        log.skip_comp = true;
        log.performFulloperation(5, tlv.length(), tlv);
        log.skip_comp = false;
        if (log.error_code == 0) {
            b = true;
        } else {

            b = false;
        }

        return b;
    }

    /**
     * Sends no request; it only reads a column through GetValuesFromTbl.
     */
    public List get_all_institution_Ids() {
        return log.GetValuesFromTbl("pinsttbl.1_instid");
    }

    /**
     * Same as above, for the name column of the same table.
     */
    public List get_all_institution_names() {
        return log.GetValuesFromTbl("pinsttbl.2_instname");
    }

    /**
     * The int parameter shadows the status field. On success, the first returned usrid becomes
     * userid and is copied to the utility. On failure, both get "-1", so later callers can detect
     * the miss.
     */
    public boolean reg_get_usrid(int status) throws IOException {
        String tlv = "tusertbl.1_usrid#?&tusertbl.1_mobno_?#='" + mobno + "'&tusertbl.2_password_?$#='" + cnfrmpass + "'&tusertbl.3_status_?$#='" + status + "'";
        log.performFulloperation(8, tlv.length(), tlv);
        if (log.error_code == 0) {
            System.out.println("Recv buff in login--->" + log.rcv_buff);
            // get(0) assumes at least one row came back whenever error_code is 0.
            userid = log.GetValuesFromTbl("tusertbl.1_usrid").get(0).toString();
            tutil.SetUserid(userid);
            return true;
        } else {
            userid = "-1";
            tutil.SetUserid(userid);
            return false;
        }
    }

    /**
     * Inserts with level '1' and status '0' fixed. The result is not returned, so callers read it
     * through getErrorCode.
     */
    public void reg_insert_teacher(String userid, String inst_id) throws IOException {
        String tlv = "tteachertbl.usrid#'" + userid + "'&tteachertbl.instid#'" + inst_id + "'&tteachertbl.level#'1'&tteachertbl.status#'0'";
        log.performFulloperation(30, tlv.length(), tlv);

    }

    /**
     * Falls back to the utility's mobile number and OTP only when the fields are null or empty.
     * Returns true only when error_code is 0.
     */
    public boolean confirm_otp() throws IOException {
        boolean b = false;
        if (mobno == null || mobno.isEmpty()) {
            mobno = tutil.GetMobileNumber();
        }
        if (otp == null || otp.isEmpty()) {
            otp = tutil.GetOTP();
        }
        System.out.println("Enterred otp-->");
        String tlv = "otptabel.1_usrid#?&otptabel.1_otp_?#='" + otp + "'&otptabel.2_mobno_?$#='" + mobno + "' ";
        System.out.println("performing tlv 6...");
        log.performFulloperation(6, tlv.length(), tlv);
        if (log.error_code == 0) {
            b = true;
        }
        return b;
    }

    /**
     * On success, fills userid, status, gen_user and gen_passwd from the first row and copies
     * userid and status into the utility. On failure, all four keep their earlier values.
     */
    public boolean check_number_already_registered_or_approved() throws IOException {
        boolean b = false;
        if (mobno == null || mobno.isEmpty()) {
            mobno = tutil.GetMobileNumber();
        }

        String tlv = "tusertbl.1_usrid#?&tusertbl.2_status#?&tusertbl.3_usrname#?&tusertbl.4_password#?&tusertbl.1_mobno_?#='" + mobno + "'";
        log.performFulloperation(3, tlv.length(), tlv);

        System.out.println("error_code=" + log.error_code);
        if (log.error_code == 0) {
            userid = log.GetValuesFromTbl("tusertbl.1_usrid").get(0).toString();
            status = log.GetValuesFromTbl("tusertbl.2_status").get(0).toString();
            gen_user = log.GetValuesFromTbl("tusertbl.3_usrname").get(0).toString();
            gen_passwd = log.GetValuesFromTbl("tusertbl.4_password").get(0).toString();
            tutil.SetUserid(userid);
            tutil.SetStatus(status);

            b = true;
        }
        return b;
    }

    /**
     * Filters on the userid field, so an earlier lookup must have set it. skip_parsing is forced
     * to false before the call, and rcv_passwd is filled only on success.
     */
    public boolean get_password() throws IOException {
        String tlv = "tusertbl.1_password#?&tusertbl.1_usrid_?#='" + userid + "'";

        log.skip_parsing = false;
        log.performFulloperation(4, tlv.length(), tlv);
        if (log.error_code == 0) {
            rcv_passwd = log.GetValuesFromTbl("tusertbl.1_password").get(0).toString();
            System.out.println("receive password in login lib");
            return true;
        }

        return false;
    }

    /**
     * Stores the returned OTP both in checkOtp and in the utility, which is where resend_otp later
     * reads it.
     */
    public boolean check_otp_generated() throws IOException {
        String tlv = "otptabel.1_otp#?&otptabel.1_usrid_?#='" + userid + "'&otptabel.2_mobno_?$#='" + mobno + "' ";
        log.performFulloperation(4, tlv.length(), tlv);
        if (log.error_code == 0) {
            checkOtp = log.GetValuesFromTbl("otptabel.1_otp").get(0).toString();
            tutil.SetOTP(checkOtp);
            return true;
        }
        return false;
    }

    /**
     * An IOException here is only logged, and the method still goes on to check error_code. On
     * success, userid is also set on the library. A status of "1" triggers collect_startup_info; a
     * status that is not numeric throws NumberFormatException.
     */
    public boolean handleLogin_select_user_id() {
        boolean b = false;
        if (mobno == null || mobno.isEmpty()) {
            mobno = tutil.GetMobileNumber();
        }

        if (cnfrmpass == null || cnfrmpass.isEmpty()) {
            cnfrmpass = tutil.GetPassword();
        }
        String tlv = "tusertbl.1_usrid#?&tusertbl.2_status#?&tusertbl.1_mobno_?#='" + mobno + "'";
        try {
            log.performFulloperation(10, tlv.length(), tlv);
        } catch (IOException ex) {
            Logger.getLogger(TrueGuideLogin.class.getName()).log(Level.SEVERE, null, ex);
        }
        System.out.println("Eoor code----------" + log.error_code);

        if (log.error_code == 0) {
            userid = log.GetValuesFromTbl("tusertbl.1_usrid").get(0).toString();
            log.userid = userid;
            status = log.GetValuesFromTbl("tusertbl.2_status").get(0).toString();
            tutil.SetUserid(userid);
            tutil.SetStatus(status);
            if (Integer.parseInt(status) == 1) {
                log.collect_startup_info();

            }
            b = true;
            // Reset after collect_startup_info, so getErrorCode reports 0 after a successful
            // lookup whatever that call left behind.
            log.error_code = 0;
        } else {
            System.out.println("Error saved===" + log.error_code);
            System.out.println("added err into log" + log.error_code);
        }
        return b;
    }

    /**
     * An empty contactno is first changed to "NA" and stays that way on this instance. usrname is
     * appended only when user_name is non-empty; for example, "ann" adds
     * "&tusertbl.usrname#'ann'". Returns whether error_code is 0.
     */
    public boolean reg_insert_user_details(int stat) throws IOException {
        if (mobno == null || mobno.isEmpty()) {
            mobno = tutil.GetMobileNumber();
        }
        if (cnfrmpass == null || cnfrmpass.isEmpty()) {
            cnfrmpass = tutil.GetPassword();
        }
        System.out.println("mbl=" + mobno);

        if (contactno.isEmpty()) {
            contactno = "NA";
        }
        String tlv = "tusertbl.mobno#'" + mobno + "'&tusertbl.password#'" + cnfrmpass + "'&tusertbl.phint#'" + phint + "'&tusertbl.status#'" + stat + "'&tusertbl.contactno#'" + contactno + "'";
        if (!user_name.isEmpty()) {
            tlv += "&tusertbl.usrname#'" + user_name + "'";

        }

        log.performFulloperation(7, tlv.length(), tlv);
        return log.error_code == 0;
    }

    /**
     * The stored value becomes the utility OTP that resend_otp and confirm_otp fall back to.
     */
    public void SetUtilityOpt(String value) {
        tutil.SetOTP(value);
    }

    /**
     * Uses the userid and mobno fields as they stand, with no fallback to the utility. Returns
     * true only when error_code is 0.
     */
    public boolean set_otpfun() throws IOException {
        boolean b = false;
        int ser_id = 9;
        String tlv = "otptabel.usrid#'" + userid + "'&otptabel.mobno#'" + mobno + "'";
        log.performFulloperation(ser_id, tlv.length(), tlv);
        if (log.error_code == 0) {
            b = true;
        }
        return b;
    }

    /**
     * Sends the OTP passed in, not the otp field. The outcome is left in the library's error code.
     */
    public void handleLogin_confirm_otp(String otp) throws IOException {
        String tlv = "otptabel.1_usrid#?&otptabel.1_otp_?#='" + otp + "'&otptabel.2_mobno_?$#='" + mobno + "'";
        log.performFulloperation(43, tlv.length(), tlv);

    }

    /**
     * The deepest level of the chain: countries, then states, then districts, then taluks, then
     * cities. If any of the four ids is empty, it returns false without sending anything.
     */
    public boolean get_all_cities() {
        boolean b = false;
        String tlv;
        if (cur_country_id.isEmpty() || cur_state_id.isEmpty() || cur_district_id.isEmpty() || cur_taluk_id.isEmpty()) {
            return false;
        }

        tlv = "pcitytbl.1_cityid#?&pcitytbl.2_cityname#?&pcitytbl.1_countryid_?#='" + cur_country_id + "'" + "&pcitytbl.2_stateid_?$#='" + cur_state_id + "'" + "&pcitytbl.3_distid_?$#='" + cur_district_id + "'&pcitytbl.4_talukid_?$#='" + cur_taluk_id + "'&__o__cityname";

        try {
            log.performFulloperation(8, tlv.length(), tlv);
        } catch (IOException ex) {
            Logger.getLogger(TrueGuideLogin.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (log.error_code == 0) {
            b = true;

            // Names and ids are replaced together, so they always come from the same response.
            all_cities = log.GetValuesFromTbl("pcitytbl.2_cityname");
            all_city_ids = log.GetValuesFromTbl("pcitytbl.1_cityid");
        }
        return b;
    }

    /**
     * Needs the country and state ids; otherwise it returns false and leaves the lists unchanged.
     */
    public boolean get_all_districsts() {
        boolean b = false;
        String tlv;
        if (cur_country_id.isEmpty() || cur_state_id.isEmpty()) {
            return false;
        }

        tlv = "pdisttbl.1_distid#?&pdisttbl.2_distname#?&pdisttbl.1_countryid_?#='" + cur_country_id + "'" + "&pdisttbl.2_stateid_?$#='" + cur_state_id + "'&__o__distname";
        try {
            log.performFulloperation(8, tlv.length(), tlv);
        } catch (IOException ex) {
            Logger.getLogger(TrueGuideLogin.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (log.error_code == 0) {
            b = true;

            all_districst_ids = log.GetValuesFromTbl("pdisttbl.1_distid");
            all_districsts = log.GetValuesFromTbl("pdisttbl.2_distname");
        }
        return b;
    }

    /**
     * Needs the country, state and district ids. On success it fills all_taluk_ids and all_taluks,
     * whose ids feed cur_taluk_id for get_all_cities.
     */
    public boolean get_all_talukas() {
        boolean b = false;
        String tlv;
        if (cur_country_id.isEmpty() || cur_state_id.isEmpty() || cur_district_id.isEmpty()) {
            return false;
        }

        tlv = "ptaluktbl.1_talukid#?&ptaluktbl.2_talukname#?&ptaluktbl.1_countryid_?#='" + cur_country_id + "'" + "&ptaluktbl.2_stateid_?$#='" + cur_state_id + "'&ptaluktbl.3_distid_?$#='" + cur_district_id + "'&__o__talukname";
        try {
            log.performFulloperation(8, tlv.length(), tlv);
        } catch (IOException ex) {
            Logger.getLogger(TrueGuideLogin.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (log.error_code == 0) {
            b = true;

            all_taluk_ids = log.GetValuesFromTbl("ptaluktbl.1_talukid");
            all_taluks = log.GetValuesFromTbl("ptaluktbl.2_talukname");
        }
        return b;
    }

    /**
     * Needs only cur_country_id. An IOException is logged, and the lists are replaced only when
     * error_code is 0.
     */
    public boolean get_all_states() {
        boolean b = false;
        if (cur_country_id.isEmpty()) {
            return false;
        }

        String tlv;
        tlv = "pstatetbl.1_stateid#?&pstatetbl.2_statename#?&pstatetbl.1_countryid_?#='" + cur_country_id + "'&__o__statename";
        try {
            log.performFulloperation(8, tlv.length(), tlv);
        } catch (IOException ex) {
            Logger.getLogger(TrueGuideLogin.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (log.error_code == 0) {
            b = true;

            all_state_ids = log.GetValuesFromTbl("pstatetbl.1_stateid");
            all_states = log.GetValuesFromTbl("pstatetbl.2_statename");
        }
        return b;
    }

    /**
     * The top of the chain, with no prerequisite id. On success it fills the parallel country name
     * and id lists.
     */
    public boolean get_all_countries() {
        boolean b = false;

        String tlv;
        tlv = "pcountrytbl.1_countryid#?&pcountrytbl.2_countryname#?&__o__countryname";
        try {
            log.performFulloperation(8, tlv.length(), tlv);
        } catch (IOException ex) {
            Logger.getLogger(TrueGuideLogin.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (log.error_code == 0) {
            b = true;

            all_countries = log.GetValuesFromTbl("pcountrytbl.2_countryname");
            all_country_ids = log.GetValuesFromTbl("pcountrytbl.1_countryid");
            System.out.println("all_countries="+all_countries+" all_country_ids="+all_country_ids);
        }
        return b;
    }

    /**
     * Writes the same all_type_desc and all_types lists as get_all_hotel_types, so whichever runs
     * last decides their contents.
     */
    public boolean get_all_institution_types() {
        boolean b = false;
        String tlv;

        tlv = "pinsttypetbl.1_description#?&pinsttypetbl.2_type#?";
        try {
            log.performFulloperation(8, tlv.length(), tlv);
        } catch (IOException ex) {
            Logger.getLogger(TrueGuideLogin.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (log.error_code == 0) {
            b = true;

            all_type_desc = log.GetValuesFromTbl("pinsttypetbl.1_description");
            all_types = log.GetValuesFromTbl("pinsttypetbl.2_type");
        }
        return b;
    }

    /**
     * Overwrites the lists shared with get_all_institution_types.
     */
    public boolean get_all_hotel_types() {
        boolean b = false;
        String tlv;

        tlv = "photeltypetbl.1_description#?&photeltypetbl.2_type#?";
        try {
            log.performFulloperation(8, tlv.length(), tlv);
        } catch (IOException ex) {
            Logger.getLogger(TrueGuideLogin.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (log.error_code == 0) {
            b = true;

            all_type_desc = log.GetValuesFromTbl("photeltypetbl.1_description");
            all_types = log.GetValuesFromTbl("photeltypetbl.2_type");
        }
        return b;
    }

    /**
     * Filters on the userid field. On success, it sets the static profile fields and overwrites
     * the cur_* ids, which changes what the location lookups query next. cur_taluk_id is not read
     * here.
     */
    public boolean check_user_profile_details() {
        boolean b = false;
        String tlv;

        tlv = "tusertbl.1_usrname#?&tusertbl.2_dob#?&tusertbl.3_countryid#?&tusertbl.4_stateid#?&tusertbl.5_distid#?&tusertbl.6_cityid#?&tusertbl.7_area#?&tusertbl.8_street#?&tusertbl.9_landmark#?&tusertbl.1_usrid_?#='" + userid + "'";
        try {
            log.performFulloperation(556, tlv.length(), tlv);
        } catch (IOException ex) {
            Logger.getLogger(TrueGuideLogin.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (log.error_code == 0) {
            b = true;

            username = log.GetValuesFromTbl("tusertbl.1_usrname").get(0).toString();
            dob = log.GetValuesFromTbl("tusertbl.2_dob").get(0).toString();
             cur_country_id = log.GetValuesFromTbl("tusertbl.3_countryid").get(0).toString();
             cur_state_id = log.GetValuesFromTbl("tusertbl.4_stateid").get(0).toString();
             cur_district_id =  log.GetValuesFromTbl("tusertbl.5_distid").get(0).toString();
             cur_city_id =   log.GetValuesFromTbl("tusertbl.6_cityid").get(0).toString();
              area=       log.GetValuesFromTbl("tusertbl.7_area").get(0).toString();
               street=     log.GetValuesFromTbl("tusertbl.8_street").get(0).toString();
              landmark =   log.GetValuesFromTbl("tusertbl.9_landmark").get(0).toString();
        }
        return b;
    }

    /**
     * Sends the current static profile values, filtered by userid. cur_taluk_id is not included.
     * Returns true only when error_code is 0.
     */
    public boolean update_user_profile_details() {
        boolean b = false;
        String tlv;

        tlv = "tusertbl.usrname#='" + username + "'&tusertbl.dob#='" + dob + "'&tusertbl.3_countryid#='" + cur_country_id + "'&tusertbl.4_stateid#='" + cur_state_id + "'&tusertbl.5_distid#='" + cur_district_id + "'&tusertbl.6_cityid#='" + cur_city_id + "'&tusertbl.7_area#='" + area + "'&tusertbl.8_street#='" + street + "'&tusertbl.9_landmark#='" + landmark + "'&tusertbl.1_usrid_?#='" + userid + "'";
        try {
            log.performFulloperation(555, tlv.length(), tlv);
        } catch (IOException ex) {
            Logger.getLogger(TrueGuideLogin.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (log.error_code == 0) {
            b = true;
        }
        return b;
    }

    /**
     * Reports the shared library's code, which reflects the most recent operation from any
     * instance.
     */
    public int getErrorCode() {
        return log.getErrorCode();
    }
}
