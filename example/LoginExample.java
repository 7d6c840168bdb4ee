/*
 * Walks one user through the whole flow in call order and prints each step's result: the
 * registration check, an insert with status 1, the user id lookup, OTP creation, reading,
 * resending and confirming the OTP, then login, institutions, countries and states. args[0] is the
 * mobile number and args[1] the password; with fewer arguments Java throws
 * ArrayIndexOutOfBoundsException.
 */
import java.io.IOException;

import lanmeria.TrueGuideLogin;
import trueguidelibrary.TrueGuideLibrary;

// The host's part: hands the library to the login and runs a new user through it.
public class LoginExample {

    public static void main(String[] args) throws IOException {
        TrueGuideLogin login = new TrueGuideLogin(new TrueGuideLibrary());
        login.tutil.SetMobileNumber(args[0]);
        login.tutil.SetPassword(args[1]);
        System.out.println("already registered: " + login.check_number_already_registered_or_approved());
        login.reg_insert_user_details(1);
        System.out.println("user id found: " + login.reg_get_usrid(1) + ", userid=" + login.userid);
        System.out.println("otp made: " + login.set_otpfun());
        System.out.println("otp read: " + login.check_otp_generated() + ", otp=" + login.checkOtp);
        System.out.println("otp resent: " + login.resend_otp());
        // Hands back the OTP that check_otp_generated just stored in checkOtp as the user's entry,
        // so confirm_otp is given the right code.
        login.SetUtilityOpt(login.checkOtp);
        System.out.println("otp confirmed: " + login.confirm_otp());
        System.out.println("logged in: " + login.handleLogin_select_user_id() + ", institutions=" + login.get_all_institution_names());
        System.out.println("countries: " + login.get_all_countries() + " " + TrueGuideLogin.all_countries);
        // Must follow get_all_countries, which fills all_country_ids; the first id becomes the
        // parent that get_all_states filters by.
        TrueGuideLogin.cur_country_id = TrueGuideLogin.all_country_ids.get(0).toString();
        System.out.println("states: " + login.get_all_states() + " " + TrueGuideLogin.all_states);
    }
}
