/*
 * Wraps a log4j Category in a named, serializable logger, and every call becomes one formatted
 * string sent at one log4j level. The overloads build that string from parts: formatLocation gives
 * "Class.method", formatParams renders an argument array, and formatThrowable adds a throwable's
 * summary and stack trace. The result goes to debug, info, warn, error or an explicit level.
 * Config, entering, exiting and throwing messages all go out at debug level, each with its own
 * prefix. The static context methods keep a per-thread nested diagnostic context through log4j
 * NDC, apart from any logger instance.
 */
package com.garmevo.core.log;

import com.garmevo.core.exception.ChainableException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.Enumeration;

import org.apache.log4j.Appender;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.NDC;
import org.apache.log4j.PatternLayout;

/**
 * Loggers with equal names resolve to the same log4j category, so they share its level and
 * appenders.
 */
public class Logger implements Serializable {
	private static final long serialVersionUID = 1L;

	// found again by its name after deserialization
	transient Category logcat;
	/**
	 * This is the only logging state that is serialized, and readObject uses it to look up the
	 * category again.
	 */
	private String name;

    // shared buffer used to render stack traces
    private static StringWriter sw = new StringWriter();
    /**
     * Both writers are static and shared by every Logger instance, so formatThrowable uses them
     * only while holding a lock on sw.
     */
    private static PrintWriter pw = new PrintWriter(sw);

    /**
     * create a logging instance
     * @param name
     * @param resbundle
     */
    protected Logger(String name, String resbundle) {
        // Category.getInstance returns the existing category when the name has been seen before,
        // so this does not create a duplicate.
        logcat = Category.getInstance(name);
        this.name = name;

        // fall back to a basic configuration if the root logger has no appenders
        Enumeration ea = Category.getRoot().getAllAppenders();
        // BasicConfigurator adds a console appender to the root only when the root has none, so
        // messages are not dropped before any configuration. Once the root has an appender, later
        // constructions leave it alone.
        if (ea == null || ! ea.hasMoreElements()) {
            BasicConfigurator.configure();
        }
    }

    /**
     * get a named logging instance.  Preferred method for creating loggers.
     * @param name
     * @return
     */
    public static Logger getLogger(String name) {
        // Each call builds a new Logger object, but it shares its category with every other logger
        // of the same name.
        return new Logger(name, null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Rebuilds the transient category. Without this, any logging call on a deserialized Logger
        // would meet a null logcat.
        logcat = Category.getInstance(name);
    }

    /**
     * add a logging file handler.  Log files will be appended to, so be
     * careful about where you write log files.
     * @param filename
     * @throws IOException
     */
    public void addHandler(String filename) throws IOException {
        // Each line shows the category name in brackets, the level padded to five characters, the
        // time of day and the message, for example "[app] INFO  12:00:00 - started".
        PatternLayout layout = new PatternLayout("[%c] %-5p %d{HH:mm:ss} - %m%n");
        // The true flag opens the file in append mode. The appender is named after the file, so
        // removeHandler can later find it by the same string.
        FileAppender fa = new FileAppender(layout, filename, true);
        fa.setName(filename);
        logcat.addAppender(fa);
    }

    /**
     * remove a named handler from the logger
     */
    public void removeHandler(String filename) {
        // Only appenders attached directly to this category are searched; appenders on parent
        // categories or the root are untouched.
        Enumeration e = logcat.getAllAppenders();
        while (e.hasMoreElements()) {
            Appender a = (Appender) e.nextElement();

            // Only a FileAppender can match. The first one whose name equals filename is closed
            // and detached, and the loop stops there, so a second appender added under the same
            // name stays attached.
            if (a instanceof FileAppender) {
                if (a.getName().equals(filename)) {
                    a.close();
                    logcat.removeAppender(a);
                    break;
                }
            }
        }
    }

    /**
     * Log a CONFIG message.
     */
    public void config(String msg) {
        // Config messages are sent at debug level and marked with a "C " prefix.
        debug("C " + msg);
    }

    public void config(String msg, Object[] params) {
        // For example, config("start", {"a", 2}) logs "C start:(a, 2)".
        config(msg + ":" + formatParams(params, false));
    }

    public void config(String sourceClass, String sourceMethod, String msg) {
        config(formatLocation(sourceClass, sourceMethod) + ":" + msg);
    }

    public void entering(String sourceClass, String sourceMethod) {
        // A null params array renders as "()", so this logs "> Cls.run()".
        entering(sourceClass, sourceMethod, null);
    }

    public void entering(String sourceClass, String sourceMethod, Object[] params) {
        // Entry lines start with "> ". For example, entering("Cls", "run", {"x"}) logs ">
        // Cls.run(x)".
        debug("> " + formatLocation(sourceClass, sourceMethod) + formatParams(params, false));
    }

    public void exiting(String sourceClass, String sourceMethod) {
        exiting(sourceClass, sourceMethod, null);
    }

    /**
     * A null result and the no-result overload log the same line. Arrays of any component type,
     * including primitives, are read through java.lang.reflect.Array, so int[]{1,2} logs "<
     * Cls.run result= {1, 2}".
     */
    public void exiting(String sourceClass, String sourceMethod, Object result) {
        if (result == null) {
            debug("< " + formatLocation(sourceClass, sourceMethod));
        } else if (result.getClass().isArray()) {
            String rs = "";
            for (int i = 0; i < Array.getLength(result); i++) {
                Object o = Array.get(result, i);
                // A null element is written as "null" instead of calling its toString.
                rs += (i == 0 ? "" : ", ") + (o == null ? "null" : o.toString());
            }
            debug("< " + formatLocation(sourceClass, sourceMethod) + " result= {" + rs + "}");
        } else {
            debug("< " + formatLocation(sourceClass, sourceMethod) + " result=" + result.toString());
        }
    }

    public void debug(String msg) {
        logcat.debug(msg);
    }

    public void debug(String msg, Object[] params) {
        debug(msg + ":" + formatParams(params, false));
    }

    public void debug(String sourceClass, String sourceMethod, String msg) {
        // formatParams(null, false) always yields "()", so this logs "Cls.run():msg".
        debug(formatLocation(sourceClass, sourceMethod) + formatParams(null, false) + ":" + msg);
    }

    public void debug(String sourceClass, String sourceMethod, String msg, Object[] params) {
        debug(formatLocation(sourceClass, sourceMethod) + formatParams(params, false) + ":" + msg);
    }

    // support routines
    protected String formatParams(Object[] params, boolean nested) {
        // Joins the elements with ", " inside parentheses at top level, or inside braces when
        // nested. A null array gives "()" or "{}", and a null element gives "null". For example,
        // {"a", null, 3} becomes "(a, null, 3)".
        StringBuffer sb = new StringBuffer();

        if (params == null) {
            return nested ? "{}" : "()";
        }

        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                // The first element gets no leading separator. Each later one is prefixed with ",
                // ".
                if (i == 0) {
                    sb.append("null");
                } else {
                    sb.append(", null");
                }
            } else {
                // getComponentType is non-null only for arrays. Such an element is written as its
                // component type name followed by its contents, converted by
                // CoreLogger.toObjectArray and formatted recursively in braces.
                Class cls = params[i].getClass().getComponentType();

                if (cls != null) {
                    // nested parameter array
                    if (i == 0) {
                        sb.append(cls.getName() + formatParams(CoreLogger.toObjectArray(params[i]), true));
                    } else {
                        sb.append(", " + cls.getName() + formatParams(CoreLogger.toObjectArray(params[i]), true));
                    }
                } else {
                    if (i == 0) {
                        sb.append(params[i].toString());
                    } else {
                        sb.append(", " + params[i].toString());
                    }
                }
            }
        }

        return nested ? "{" + sb.toString() + "}" : "(" + sb.toString() + ")";
    }

    protected String formatLocation(String sourceClass, String sourceMethod) {
        // No null check is made, so string concatenation turns a null part into "null".
        return sourceClass + "." + sourceMethod;
    }

    protected String formatThrowable(Throwable t) {
        return formatThrowable(t, false);
    }

    protected String formatThrowable(Throwable t, boolean traceChain) {
        // The result is "Exception: ", then the summary, then a space, then the full stack trace.
        // The summary comes from ChainableException.toString(true) only when traceChain is set and
        // t is a ChainableException; otherwise it comes from toString().
        String result = null;

        // the shared writer is reset after each use
        synchronized (sw) {
            // Printing, reading and clearing must all happen under the same lock, or traces from
            // two threads would interleave in the shared buffer.
            t.printStackTrace(pw);
            result = "Exception: " + (traceChain && (t instanceof ChainableException)
                ? ((ChainableException) t).toString(true) : t.toString()) + " " + sw.toString();
            // Clearing the buffer keeps each result from also containing the previous trace.
            sw.getBuffer().setLength(0);
        }

        return result;
    }

    public org.apache.log4j.Level getLevel() {
        // Category.getLevel returns only a level set on this category itself, and null when the
        // level is inherited.
        return logcat.getLevel();
    }

    public void info(String msg) {
        logcat.info(msg);
    }

    public void info(String msg, Object[] params) {
        info(msg + ":" + formatParams(params, false));
    }

    public void info(String sourceClass, String sourceMethod, String msg) {
        info(formatLocation(sourceClass, sourceMethod) + ":" + msg);
    }

    public void info(String sourceClass, String sourceMethod, String msg, Object[] params) {
        info(formatLocation(sourceClass, sourceMethod) + formatParams(params, false) + ":" + msg);
    }

    public void info(String sourceClass, String sourceMethod, String msg, Throwable t) {
        // Logs, for example, "Cls.run:msg:Exception: ..." followed by the stack trace.
        info(formatLocation(sourceClass, sourceMethod) + ":" + msg + ":" + formatThrowable(t));
    }

    public void info(String msg, Throwable t) {
        info(msg + ":" + formatThrowable(t));
    }

    public boolean isDebugEnabled() {
        return logcat.isDebugEnabled();
    }

    public boolean isInfoEnabled() {
        return logcat.isInfoEnabled();
    }

    public boolean isLoggable(org.apache.log4j.Level logLevel) {
        // isEnabledFor checks the effective level, so a level inherited from a parent category
        // counts.
        return logcat.isEnabledFor(logLevel);
    }

    public void log(org.apache.log4j.Level logLevel, String msg) {
        logcat.log(logLevel, msg);
    }

    public void log(org.apache.log4j.Level logLevel, String msg, Object[] params) {
        // Unlike the other overloads, the parameters come before the message: log(level, "m", {1})
        // logs "(1):m".
        log(logLevel, formatParams(params, false) + ":" + msg);
    }

    public void log(org.apache.log4j.Level logLevel, String sourceClass, String sourceMethod, String msg) {
        log(logLevel, formatLocation(sourceClass, sourceMethod) + ":" + msg);
    }

    public void log(org.apache.log4j.Level logLevel, String sourceClass, String sourceMethod, String msg, Object[] params) {
        log(logLevel, formatLocation(sourceClass, sourceMethod) + formatParams(params, false) + ":" + msg);
    }

    public void log(org.apache.log4j.Level logLevel, String sourceClass, String sourceMethod, String msg, Throwable t) {
        // Calls logcat.log directly, which gives the same result as going through log(level, msg).
        logcat.log(logLevel, formatLocation(sourceClass, sourceMethod) + ":" + msg + ":" + formatThrowable(t));
    }

    public void log(org.apache.log4j.Level logLevel, String msg, Throwable t) {
        log(logLevel, msg + ":" + formatThrowable(t));
    }

    public void setLevel(org.apache.log4j.Level level) {
        logcat.setLevel(level);
    }

    /**
     * Log a SEVERE message.
     */
    public void error(String msg) {
        logcat.error(msg);
    }

    public void error(String msg, Object[] params) {
        error(msg + ":" + formatParams(params, false));
    }

    public void error(String sourceClass, String sourceMethod, String msg) {
        // formatParams(null, false) adds "()" after the location, as in debug.
        error(formatLocation(sourceClass, sourceMethod) + formatParams(null, false) + ":" + msg);
    }

    public void error(String sourceClass, String sourceMethod, String msg, Object[] params) {
        error(formatLocation(sourceClass, sourceMethod) + formatParams(params, false) + ":" + msg);
    }

    public void error(String sourceClass, String sourceMethod, String msg, Throwable t) {
        // The throwable text follows the location directly, and then ":" and the message follow,
        // giving "Cls.runException: ...:msg".
        error(formatLocation(sourceClass, sourceMethod) + formatThrowable(t)
            + ":" + msg);
    }

    public void error(String msg, Throwable t, boolean traceChain) {
        error(msg + ":" + formatThrowable(t, traceChain));
    }

    public void error(String sourceClass, String sourceMethod, String msg, Throwable t, boolean traceChain) {
        error(formatLocation(sourceClass, sourceMethod) + formatThrowable(t, traceChain) + ":" + msg);
    }

    public void error(String msg, Throwable t) {
        error(msg + ":" + formatThrowable(t));
    }

    public void error(Throwable t) {
        error(formatThrowable(t));
    }

    public void error(Throwable t, boolean traceChain) {
        error(formatThrowable(t, traceChain));
    }

    public void throwing(String sourceClass, String sourceMethod, Throwable t) {
        // Logs at debug level through the location overload, producing "Cls.run():Exception: ..."
        // with the stack trace.
        debug(sourceClass, sourceMethod, formatThrowable(t));
    }

    /**
     * Log a WARNING message.
     */
    public void warning(String msg) {
        // WARNING messages map to the log4j WARN level.
        logcat.warn(msg);
    }

    public void warning(String msg, Object[] params) {
        warning(msg + ":" + formatParams(params, false));
    }

    public void warning(String msg, Throwable t) {
        warning(msg + ":" + formatThrowable(t));
    }

    public void warning(String sourceClass, String sourceMethod, String msg) {
        warning(formatLocation(sourceClass, sourceMethod) + ":" + msg);
    }

    public void warning(String sourceClass, String sourceMethod, String msg, Object[] params) {
        warning(formatLocation(sourceClass, sourceMethod) + formatParams(params, false) + ":" + msg);
    }

    public void warning(Throwable t) {
        warning(formatThrowable(t));
    }

    public void warning(Throwable t, boolean traceChain) {
        warning(formatThrowable(t, traceChain));
    }

    /**
     * set the context
     */
    public static void setContext(String x) {
        // A null value pushes nothing, so pushes and pops line up only for non-null values.
        if (x != null) {
            // arbitrary context push()
            NDC.push(x);
        }
    }

    /**
     * clear the context
     */
    public static String unsetContext() {
        // Pops the innermost context entry. When the stack becomes empty, removeContext drops the
        // thread's NDC storage entirely. The popped value is returned.
        String x = NDC.pop();
        if (NDC.getDepth() == 0) {
            removeContext();
        }
        return x;
    }

    public static void removeContext() {
        // NDC.remove discards the calling thread's diagnostic context storage.
        NDC.remove();
    }

    /**
     * get the context
     */
    public static String getContext() {
        // peek returns the innermost entry without removing it.
        return NDC.peek();
    }
}
