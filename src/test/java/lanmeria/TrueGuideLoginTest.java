/*
 * Exercises TrueGuideLogin against the library stub: each test registers a user or sets the static
 * lookup fields, calls login methods, and checks their boolean results, the fields they fill and
 * the library's error code. JUnit 4 builds a new instance for every test, so lib and login are
 * always fresh. TrueGuideLogin's static fields, such as cur_country_id, dob and the all_* lists,
 * survive from test to test, so each test sets the ones it reads. Tests that check stored rows
 * query the library directly with its TLV strings.
 */
package lanmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import trueguidelibrary.TrueGuideLibrary;

// Each test runs on a fresh in-memory database: every connect() of the stand-in opens a new one.
public class TrueGuideLoginTest {

    private final TrueGuideLibrary lib = new TrueGuideLibrary();
    private final TrueGuideLogin login = new TrueGuideLogin(lib);

    /**
     * Registers mobno with password pass1. The status string is parsed, so "1" becomes int 1, and
     * the same value is passed to the insert and to the id lookup. Both calls must succeed or the
     * calling test fails here.
     */
    private void register(String mobno, String status) throws IOException {
        login.tutil.SetMobileNumber(mobno);
        login.tutil.SetPassword("pass1");
        assertTrue(login.reg_insert_user_details(Integer.parseInt(status)));
        assertTrue(login.reg_get_usrid(Integer.parseInt(status)));
    }

    @Test
    public void connectsAndFailsWithoutDatabase() {
        // A fresh login starts at error code 0, which shows that the constructor's default
        // connection worked.
        assertEquals(0, login.getErrorCode());
        // No JDBC driver accepts this URL, so DriverManager throws SQLException and the stub's
        // connect() sets error code 101.
        System.setProperty("trueguide.db.url", "jdbc:none:x");
        try {
            new TrueGuideLogin(new TrueGuideLibrary());
            assertEquals(101, TrueGuideLogin.log.getErrorCode());
        } finally {
            // Cleared in finally, so later tests go back to the default in-memory URL even when
            // the assertion fails.
            System.clearProperty("trueguide.db.url");
        }
    }

    @Test
    public void checksARegisteredNumber() throws IOException {
        // Set before registering, so the stored name can come back later as gen_user.
        login.user_name = "Asha";
        register("900001", "1");
        String userid = login.userid;
        // Clearing userid and replacing tutil forces the check to refill both from the database
        // instead of reusing what registration left.
        login.userid = "";
        login.tutil = new TrueGuideLoginUtility();
        assertTrue(login.check_number_already_registered_or_approved());
        assertEquals(userid, login.userid);
        assertEquals(userid, login.tutil.GetUserID());
        assertEquals("1", login.tutil.GetStatus());
        assertEquals("Asha", login.gen_user);
        assertEquals("pass1", login.gen_passwd);
    }

    @Test
    public void registersWithContactNA() throws IOException {
        // Registers with status 0. The test then expects the stored contact number to be NA.
        register("900002", "0");
        assertNotEquals("-1", login.tutil.GetUserID());
        // Reads back contactno (#?) for this user (_? condition). The key 1_contactno is reduced
        // to tusertbl.contactno by COLUMN_PREFIX, and that matches the key the stub stored.
        lib.performFulloperation(3, 0, "tusertbl.1_contactno#?&tusertbl.1_usrid_?#='" + login.userid + "'");
        assertEquals(Arrays.asList("NA"), lib.GetValuesFromTbl("tusertbl.1_contactno"));
    }

    @Test
    public void rejectedRegistrationIsFalse() throws IOException {
        login.tutil.SetMobileNumber("900008");
        login.tutil.SetPassword("pass1");
        // With this contact value set, the insert is expected to report false.
        login.contactno = "020 2345 6789 / 020 2345 6790";
        assertFalse(login.reg_insert_user_details(1));
    }

    @Test
    public void makesSendsAndConfirmsAnOtp() throws IOException {
        register("900003", "1");
        assertTrue(login.set_otpfun());
        assertTrue(login.check_otp_generated());
        String otp = login.checkOtp;
        // The generated OTP must be exactly six digits.
        assertTrue(otp.matches("\\d{6}"));
        assertTrue(login.resend_otp());
        // A new tutil means confirm_otp can only see the OTP passed through SetUtilityOpt.
        login.tutil = new TrueGuideLoginUtility();
        login.SetUtilityOpt(otp);
        assertTrue(login.confirm_otp());
        login.handleLogin_confirm_otp(otp);
        assertEquals(0, login.getErrorCode());
    }

    @Test
    public void logsInAndListsInstitutions() throws IOException {
        register("900004", "1");
        String userid = login.userid;
        // Cleared so that handleLogin_select_user_id must find the id from the mobile number and
        // pass it on to lib.userid.
        login.userid = "";
        assertTrue(login.handleLogin_select_user_id());
        assertEquals(userid, lib.userid);
        // Institution ids and names come back in the schema's order, and the two lists stay
        // index-aligned.
        assertEquals(Arrays.asList("1", "2"), login.get_all_institution_Ids());
        assertEquals(Arrays.asList("Sunrise School", "Hillside College"), login.get_all_institution_names());
        assertTrue(login.get_password());
        assertEquals("pass1", login.rcv_passwd);
    }

    @Test
    public void linksATeacher() throws IOException {
        register("900005", "1");
        login.reg_insert_teacher(login.userid, "2");
        lib.performFulloperation(3, 0, "tteachertbl.1_instid#?&tteachertbl.1_usrid_?#='" + login.userid + "'");
        assertEquals(Arrays.asList("2"), lib.GetValuesFromTbl("tteachertbl.1_instid"));
    }

    @Test
    public void listsPlacesByName() {
        // Each level is filtered by the cur_* id of its parent and sorted by name. For example,
        // the cities under taluk 2 come back as Hadapsar then Wakad, with ids 2 then 1, so ids
        // follow the name order, not their own.
        assertTrue(login.get_all_countries());
        assertEquals(Arrays.asList("India", "Nepal"), TrueGuideLogin.all_countries);
        TrueGuideLogin.cur_country_id = "2";
        assertTrue(login.get_all_states());
        assertEquals(Arrays.asList("Goa", "Maharashtra"), TrueGuideLogin.all_states);
        TrueGuideLogin.cur_state_id = "1";
        assertTrue(login.get_all_districsts());
        assertEquals(Arrays.asList("Mumbai", "Pune"), TrueGuideLogin.all_districsts);
        TrueGuideLogin.cur_district_id = "1";
        assertTrue(login.get_all_talukas());
        assertEquals(Arrays.asList("Haveli", "Mulshi"), TrueGuideLogin.all_taluks);
        TrueGuideLogin.cur_taluk_id = "2";
        assertTrue(login.get_all_cities());
        assertEquals(Arrays.asList("Hadapsar", "Wakad"), TrueGuideLogin.all_cities);
        assertEquals(Arrays.asList("2", "1"), TrueGuideLogin.all_city_ids);
    }

    @Test
    public void listsTypes() {
        assertTrue(login.get_all_institution_types());
        assertEquals(Arrays.asList("School", "College"), TrueGuideLogin.all_type_desc);
        // Both type lookups write all_type_desc and all_types, so the hotel types replace the
        // institution types.
        assertTrue(login.get_all_hotel_types());
        assertEquals(Arrays.asList("Lodge", "Resort"), TrueGuideLogin.all_type_desc);
        assertEquals(Arrays.asList("1", "2"), TrueGuideLogin.all_types);
    }

    @Test
    public void updatesAndReadsAProfile() throws IOException {
        register("900006", "1");
        // Before any update the profile loads, but dob is empty.
        assertTrue(login.check_user_profile_details());
        assertEquals("", TrueGuideLogin.dob);
        TrueGuideLogin.dob = "2000-01-31";
        TrueGuideLogin.cur_state_id = "1";
        TrueGuideLogin.street = "Main Road";
        assertTrue(login.update_user_profile_details());
        // The statics are emptied so the second check must reload all three values from the stored
        // profile.
        TrueGuideLogin.dob = TrueGuideLogin.cur_state_id = TrueGuideLogin.street = "";
        assertTrue(login.check_user_profile_details());
        assertEquals("2000-01-31", TrueGuideLogin.dob);
        assertEquals("1", TrueGuideLogin.cur_state_id);
        assertEquals("Main Road", TrueGuideLogin.street);
    }

    @Test
    public void setsModuleAndRestoresContext() {
        // Arguments are module 3, role 2 and version 1.0; the role must reach lib.Role_id.
        assertTrue(login.SetttingModuleAndRole("3", "2", "1.0"));
        assertEquals("2", lib.Role_id);
        // The TLV is stored as lib.ContextRestoreTLV and replayed by RestoreContextState.
        assertTrue(login.setRestoreContextState("pinsttbl.1_instname#?&pinsttbl.1_instid_?#='2'"));
        assertTrue(login.RestoreContextState(lib.ContextRestoreTLV));
        assertEquals(Arrays.asList("Hillside College"), lib.GetValuesFromTbl("pinsttbl.1_instname"));
        // No institution has id 9. The stub's select leaves error code 1 when no row matches, so
        // the restore reports false.
        assertFalse(login.RestoreContextState("pinsttbl.1_instname#?&pinsttbl.1_instid_?#='9'"));
    }

    @Test
    public void unknownMobileIsRefused() throws IOException {
        // 911111 was never registered, so every lookup fails and userid becomes -1 both on login
        // and in tutil.
        login.setmobno("911111");
        assertFalse(login.check_number_already_registered_or_approved());
        assertFalse(login.handleLogin_select_user_id());
        assertNotEquals(0, login.getErrorCode());
        assertFalse(login.reg_get_usrid(1));
        assertEquals("-1", login.userid);
        assertEquals("-1", login.tutil.GetUserID());
    }

    @Test
    public void wrongOtpIsRefused() throws IOException {
        register("900007", "1");
        assertTrue(login.set_otpfun());
        assertTrue(login.check_otp_generated());
        // Picks a six-digit code that is sure to differ from the real OTP.
        String wrong = login.checkOtp.equals("000000") ? "000001" : "000000";
        login.SetUtilityOpt(wrong);
        assertFalse(login.confirm_otp());
        login.handleLogin_confirm_otp(wrong);
        assertNotEquals(0, login.getErrorCode());
        // After a failed confirmation the test expects resend_otp to report false.
        assertFalse(login.resend_otp());
    }

    @Test
    public void listWithEmptyParentIdIsFalse() {
        TrueGuideLogin.cur_country_id = "2";
        TrueGuideLogin.cur_state_id = "";
        // An empty parent id gives false while leaving the error code at 0.
        assertFalse(login.get_all_districsts());
        assertEquals(0, login.getErrorCode());
    }

    @Test
    public void moduleWithEmptyRoleIsRefused() {
        // An empty role fails the stub's setModule check, which sets error code 1.
        assertFalse(login.SetttingModuleAndRole("3", "", "1.0"));
        assertNotEquals(0, login.getErrorCode());
    }
}
