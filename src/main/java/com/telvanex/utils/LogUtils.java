/*
 * Static logging helpers that, while the isLogOutput switch is on, send a message to the Android
 * Log at a chosen level or to standard output. Each level method looks up its caller's stack
 * frame. When no tag is given, it derives one from that frame's file name. It then puts a
 * bracketed note of the current thread and the calling location, built by getLogInfo, before the
 * message. The only state is the public switch, shared by every caller.
 */
package com.telvanex.utils;

import android.util.Log;

/**
 * description : 自定义日志级别(verbos, info, debug ....)
 */
public class LogUtils {

    /**
     * Global switch read at the start of every logging method; when false they return at once
     * without reading the stack trace or writing any output.
     */
    public static boolean isLogOutput = true;
    public static final String SEPARATOR = ",";

    public LogUtils() {
    }

    // 在控制台打印要显示的信息
    public static void println(String mes) {
        if (isLogOutput) {
            // Index 3 is taken as the frame of the code that called this method, which depends on
            // the call depth; calling these methods through another helper would shift it and make
            // the tag and location name the wrong file.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String tag = getDefaultTag(caller);
            // Unlike the Log variants, this prints only the tag, a full-width colon and the
            // message, with no thread or location prefix.
            System.out.println(tag + "：" + mes);
        }
    }

    //verbos
    public static void v(String mes) {
        if (isLogOutput) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String tag = getDefaultTag(caller);
            mes = getLogInfo(caller) + mes;
            Log.v(tag, mes);
        }
    }

    //verbos
    public static void v(String tag, String mes) {
        if (isLogOutput) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            // A tag that StringUtil.isEmpty reports empty falls back to the caller's file name, so
            // passing "" behaves like the one-argument v.
            if (StringUtil.isEmpty(tag)) {
                tag = getDefaultTag(caller);
            }
            mes = getLogInfo(caller) + mes;
            Log.v(tag, mes);
        }
    }

    //debug
    public static void d(String mes) {
        if (isLogOutput) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String tag = getDefaultTag(caller);
            mes = getLogInfo(caller) + mes;
            Log.d(tag, mes);
        }

    }

    //debug
    public static void d(String tag, String mes) {
        if (isLogOutput) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            if (StringUtil.isEmpty(tag)) {
                tag = getDefaultTag(caller);
            }
            mes = getLogInfo(caller) + mes;
            Log.d(tag, mes);
        }

    }

    //info
    public static void i(String mes) {
        if (isLogOutput) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String tag = getDefaultTag(caller);
            mes = getLogInfo(caller) + mes;
            Log.i(tag, mes);
        }

    }

    //info
    public static void i(String tag, String mes) {
        if (isLogOutput) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            if (StringUtil.isEmpty(tag)) {
                tag = getDefaultTag(caller);
            }
            mes = getLogInfo(caller) + mes;
            Log.i(tag, mes);
        }

    }

    //warn
    public static void w(String mes) {
        if (isLogOutput) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String tag = getDefaultTag(caller);
            mes = getLogInfo(caller) + mes;
            Log.w(tag, mes);
        }

    }

    //warn
    public static void w(String tag, String mes) {
        if (isLogOutput) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            if (StringUtil.isEmpty(tag)) {
                tag = getDefaultTag(caller);
            }
            mes = getLogInfo(caller) + mes;
            Log.w(tag, mes);
        }

    }

    //error
    public static void e(String tag, String mes) {
        if (isLogOutput) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            if (StringUtil.isEmpty(tag)) {
                tag = getDefaultTag(caller);
            }
            mes = getLogInfo(caller) + mes;
            Log.e(tag, mes);
        }
    }

    public static String getDefaultTag(StackTraceElement ste) {
        // Takes the text before the first dot of the caller's file name, so "MainActivity.java"
        // gives the tag "MainActivity".
        return ste.getFileName().split("\\.")[0];
    }

    public static String getLogInfo(StackTraceElement ste) {

        // Thread details come from the thread running this method, which is the thread that
        // invoked the logging method.
        String threadName = Thread.currentThread().getName();
        long threadId = Thread.currentThread().getId();
        String fileName = ste.getFileName();
        String className = ste.getClassName();
        String methodName = ste.getMethodName();
        int lineNum = ste.getLineNumber();
        StringBuilder sb = new StringBuilder();
        // Produces for example "[
        // threadID=1,threadName=main,fileName=A.java,className=com.x.A,methodName=run,lineNumber=42
        // ] ", whose trailing space separates it from the message the level methods append.
        sb.append("[ ").append("threadID=").append(threadId).append(SEPARATOR)
                .append("threadName=").append(threadName).append(SEPARATOR)
                .append("fileName=").append(fileName).append(SEPARATOR)
                .append("className=").append(className).append(SEPARATOR)
                .append("methodName=").append(methodName).append(SEPARATOR)
                .append("lineNumber=").append(lineNum).append(" ] ");
        return sb.toString();

    }

}
