/*
 * Stand-in for the SMS gateway that delivers OTPs to mobile numbers:
 * it prints the message instead of sending it.
 */
package trueguidelibrary;

class SmsGateway {

    static void send(String mobno, String text) {
        System.out.println("SMS to " + mobno + ": " + text);
    }
}
