/*
 * Stand-in for the Oracle database server, used by the tests and by the start of the
 * application where no Oracle server is available. It is a JDBC driver of its own
 * (URL prefix "jdbc:oraclestandin:") that hands every connection on to H2, which should be
 * run in Oracle mode, e.g.
 *
 *   jdbc:oraclestandin:mem:renroren;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM '...'
 *
 * becomes jdbc:h2:mem:renroren;MODE=Oracle;... . H2 in Oracle mode knows nextval, dual, NUMBER
 * and VARCHAR2 but not Oracle's (+) outer-join marks, so the SQL given to prepareStatement,
 * prepareCall and a Statement's execute methods is rewritten first: each condition
 * "a.x=b.y(+)" (or "b.y(+)=a.x") leaves the WHERE clause and becomes
 * "LEFT JOIN <b's table> b ON a.x=b.y" right after a's entry in the FROM list. Only simple
 * SELECT ... FROM t1 a, t2 b ... WHERE c1 AND c2 ... statements are rewritten; SQL without
 * (+), or with a (+) condition of another form, goes to H2 unchanged.
 */
package oraclestandin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleStandInDriver implements Driver {

    public static final String PREFIX = "jdbc:oraclestandin:";

    private static final Driver H2 = new org.h2.Driver();

    /** SELECT ... FROM (list) WHERE (conditions) [GROUP BY / ORDER BY ...] */
    private static final Pattern SELECT = Pattern.compile(
            "(?is)(\\s*SELECT\\b.*?\\bFROM\\b)(.*?)\\bWHERE\\b(.*?)(\\s*\\b(?:GROUP|ORDER)\\s+BY\\b.*)?");

    /** a.x=b.y(+) or a.x(+)=b.y, possibly in parentheses. */
    private static final Pattern OUTER_JOIN = Pattern.compile(
            "\\(*\\s*(\\w+)\\.(\\w+)\\s*(\\(\\+\\))?\\s*=\\s*(\\w+)\\.(\\w+)\\s*(\\(\\+\\))?\\s*\\)*");

    /** What matters when splitting a WHERE clause at its top-level ANDs. */
    private static final Pattern TOKEN = Pattern.compile("'[^']*'|\\(|\\)|(?i)\\bAND\\b");

    static {
        try {
            DriverManager.registerDriver(new OracleStandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection h2 = H2.connect(toH2(url), info);
        return h2 == null ? null : (Connection) wrap(h2, Connection.class, null);
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        return H2.getPropertyInfo(toH2(url), info);
    }

    public int getMajorVersion() { return 1; }
    public int getMinorVersion() { return 0; }
    public boolean jdbcCompliant() { return false; }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    private static String toH2(String url) {
        return "jdbc:h2:" + url.substring(PREFIX.length());
    }

    /**
     * Wraps a connection (owner == null) or one of its statements so that SQL handed to
     * prepare...(String, ...), execute...(String, ...) and addBatch(String) is rewritten.
     * Statements made by a wrapped connection are wrapped too and return it from getConnection.
     */
    private static Object wrap(Object target, Class<?> type, Connection owner) {
        return Proxy.newProxyInstance(OracleStandInDriver.class.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
            String name = method.getName();
            if (args != null && args.length > 0 && args[0] instanceof String
                    && (name.startsWith("prepare") || name.startsWith("execute") || name.equals("addBatch"))) {
                args[0] = rewrite((String) args[0]);
            } else if (name.equals("equals") && args != null && args.length == 1) {
                return proxy == args[0];
            } else if (name.equals("getConnection") && owner != null) {
                return owner;
            }
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (owner == null && result != null && Statement.class.isAssignableFrom(method.getReturnType())) {
                return wrap(result, method.getReturnType(), (Connection) proxy);
            }
            return result;
        });
    }

    /** Turns the (+) outer joins of a SELECT into LEFT JOINs; other SQL is returned as it is. */
    public static String rewrite(String sql) {
        Matcher select = SELECT.matcher(sql);
        if (!sql.contains("(+)") || !select.matches()) {
            return sql;
        }
        Map<String, String> tables = new LinkedHashMap<>();        // alias -> "table alias"
        for (String entry : select.group(2).split(",")) {
            String[] words = entry.trim().split("\\s+");
            tables.put(words[words.length - 1].toLowerCase(), entry.trim());
        }
        Map<String, String> preservedOf = new LinkedHashMap<>();   // outer alias -> preserved alias
        Map<String, List<String>> on = new HashMap<>();            // outer alias -> ON conditions
        List<String> where = new ArrayList<>();
        for (String condition : splitAnd(select.group(3))) {
            if (!condition.contains("(+)")) {
                where.add(condition);
                continue;
            }
            Matcher m = OUTER_JOIN.matcher(condition);
            if (!m.matches() || (m.group(3) == null) == (m.group(6) == null)) {
                return sql;
            }
            int p = m.group(6) != null ? 1 : 4;                    // group of the preserved alias
            int o = 5 - p;                                          // group of the outer alias
            String preserved = m.group(p).toLowerCase();
            String outer = m.group(o).toLowerCase();
            String before = preservedOf.put(outer, preserved);
            if (!tables.containsKey(preserved) || !tables.containsKey(outer) || preserved.equals(outer)
                    || (before != null && !before.equals(preserved))) {
                return sql;
            }
            on.computeIfAbsent(outer, k -> new ArrayList<>()).add(
                    m.group(p) + "." + m.group(p + 1) + "=" + m.group(o) + "." + m.group(o + 1));
        }
        StringBuilder from = new StringBuilder();
        for (String alias : tables.keySet()) {
            if (!preservedOf.containsKey(alias)) {
                from.append(from.length() == 0 ? " " : ", ").append(tables.get(alias));
                appendJoins(from, alias, tables, preservedOf, on);
            }
        }
        return select.group(1) + from
                + (where.isEmpty() ? "" : " WHERE " + String.join(" AND ", where))
                + (select.group(4) == null ? "" : select.group(4));
    }

    /** Appends the LEFT JOINs of the tables outer-joined to the given one, and theirs after them. */
    private static void appendJoins(StringBuilder from, String preserved, Map<String, String> tables,
            Map<String, String> preservedOf, Map<String, List<String>> on) {
        for (Map.Entry<String, String> join : preservedOf.entrySet()) {
            if (join.getValue().equals(preserved)) {
                String outer = join.getKey();
                from.append(" LEFT JOIN ").append(tables.get(outer))
                        .append(" ON ").append(String.join(" AND ", on.get(outer)));
                appendJoins(from, outer, tables, preservedOf, on);
            }
        }
    }

    /** Splits a WHERE clause at the ANDs outside parentheses and string literals. */
    private static List<String> splitAnd(String where) {
        List<String> parts = new ArrayList<>();
        Matcher m = TOKEN.matcher(where);
        int depth = 0;
        int start = 0;
        while (m.find()) {
            if (m.group().equals("(")) {
                depth++;
            } else if (m.group().equals(")")) {
                depth--;
            } else if (depth == 0 && m.group().equalsIgnoreCase("AND")) {
                parts.add(where.substring(start, m.start()).trim());
                start = m.end();
            }
        }
        parts.add(where.substring(start).trim());
        return parts;
    }
}
