/*
 * Stand-in for the outside trueguidelibrary.TrueGuideLibrary and the server behind it.
 * It does the server's work on an embedded H2 database. Its JDBC URL is the setting
 * trueguide.db.url (a system property); by default each connect() opens a fresh
 * in-memory database loaded from stubs/schema.sql.
 */
package trueguidelibrary;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrueGuideLibrary {

    // table.N_col, then _? (first condition) or _?$ (and condition), then #? (return), #'v' (insert) or #='v' (update, condition)
    private static final Pattern PART = Pattern.compile("(\\w+)\\.(?:\\d+_)?(\\w+?)(_\\?\\$?)?#(?:\\?|(=?)'(.*)')");
    private static final Pattern COLUMN_PREFIX = Pattern.compile("\\.\\d+_");

    public int error_code = 0;
    public String rcv_buff = "";
    public boolean skip_comp = false;
    public boolean skip_parsing = false;
    public String userid = "";
    public String ContextRestoreTLV = null;
    public String Module_ID = "", Role_id = "", version = "";

    private Connection con = null;
    private Map<String, List> values = new HashMap<>();

    public void connect() {
        try {
            con = DriverManager.getConnection(System.getProperty("trueguide.db.url", "jdbc:h2:mem:;INIT=RUNSCRIPT FROM 'stubs/schema.sql'"));
            error_code = 0;
        } catch (SQLException ex) {
            System.out.println("Database error: " + ex.getMessage());
            error_code = 101;
        }
    }

    public int getErrorCode() {
        return error_code;
    }

    public void performFulloperation(int sid, int len, String tlv) throws IOException {
        if (con == null) {
            throw new IOException("Not connected");
        }
        values = new HashMap<>();
        try {
            if (sid == 5) {
                String[] otp_mobno = tlv.split("&");
                String otp = otp_mobno[0].trim(), mobno = otp_mobno[1].trim();
                run("otptabel.otp#?&otptabel.otp_?#='" + otp + "'&otptabel.mobno_?$#='" + mobno + "'");
                if (error_code == 0) {
                    SmsGateway.send(mobno, "Your OTP is " + otp);
                }
            } else {
                run(tlv);
            }
        } catch (SQLException | IllegalArgumentException ex) {
            System.out.println("Request failed: " + ex.getMessage());
            error_code = 2;
        }
        rcv_buff = values.toString();
    }

    // A query when a part returns a column, else an update when a part sets one with #=, else an insert.
    private void run(String tlv) throws SQLException {
        String table = null, order = "";
        boolean update = false;
        List<String> keys = new ArrayList<>(), cols = new ArrayList<>(), set = new ArrayList<>(), where = new ArrayList<>();
        List<String> args = new ArrayList<>(), where_args = new ArrayList<>();
        for (String part : tlv.split("&")) {
            part = part.trim();
            if (part.matches("__o__\\w+")) {
                order = " ORDER BY " + part.substring(5);
                continue;
            }
            Matcher m = PART.matcher(part);
            if (!m.matches()) {
                throw new IllegalArgumentException("Unknown part " + part);
            }
            table = m.group(1);
            if (m.group(3) != null) {
                where.add(m.group(2) + " = ?");
                where_args.add(m.group(5));
            } else if (m.group(5) == null) {
                cols.add(m.group(2));
                keys.add(table + "." + m.group(2));
            } else {
                set.add(m.group(2));
                args.add(m.group(5));
                update |= !m.group(4).isEmpty();
            }
        }
        String cond = where.isEmpty() ? "" : " WHERE " + String.join(" AND ", where);
        String sql;
        if (!cols.isEmpty()) {
            sql = "SELECT " + String.join(", ", cols) + " FROM " + table + cond + order;
        } else if (update) {
            sql = "UPDATE " + table + " SET " + String.join(" = ?, ", set) + " = ?" + cond;
        } else {
            sql = "INSERT INTO " + table + " (" + String.join(", ", set) + ") VALUES (" + String.join(", ", Collections.nCopies(set.size(), "?")) + ")";
        }
        args.addAll(where_args);
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < args.size(); i++) {
                ps.setString(i + 1, args.get(i));
            }
            if (cols.isEmpty()) {
                error_code = ps.executeUpdate() > 0 ? 0 : 1;
                return;
            }
            for (String key : keys) {
                values.put(key, new ArrayList<String>());
            }
            error_code = 1;
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                error_code = 0;
                for (int i = 0; i < keys.size(); i++) {
                    String v = rs.getString(i + 1);
                    values.get(keys.get(i)).add(v == null ? "" : v);
                }
            }
        }
    }

    public List GetValuesFromTbl(String key) {
        return values.getOrDefault(COLUMN_PREFIX.matcher(key).replaceFirst("."), new ArrayList());
    }

    // What the client needs after login: the institutions.
    public void collect_startup_info() {
        try {
            performFulloperation(8, 0, "pinsttbl.instid#?&pinsttbl.instname#?");
        } catch (IOException ex) {
            System.out.println("Startup info not loaded: " + ex.getMessage());
        }
    }

    public boolean setModule(int sid) {
        boolean b = Module_ID != null && !Module_ID.isEmpty() && Role_id != null && !Role_id.isEmpty();
        error_code = b ? 0 : 1;
        return b;
    }

    public boolean RestoreContext(int sid) {
        try {
            performFulloperation(sid, ContextRestoreTLV.length(), ContextRestoreTLV);
        } catch (IOException ex) {
            return false;
        }
        return error_code == 0;
    }
}
