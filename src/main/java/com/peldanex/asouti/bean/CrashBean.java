/*
 * Record of one crash: an optional id, the crash time, an upload flag and the path of its log
 * file. The id starts null until it is set. Two setId overloads write the same field, one from a
 * primitive long and one from a nullable Long.
 */
package com.peldanex.asouti.bean;

public class CrashBean {
    private Long id = null;
    private Long crash_time;
    /**
     * Stored as an int rather than a boolean; this class gives no particular values any meaning.
     */
    private int isUploaded;
    private String logFilePath;

    public CrashBean() {
    }

    public CrashBean(Long id, Long crash_time, int isUploaded, String logFilePath) {
        this.id = id;
        this.crash_time = crash_time;
        this.isUploaded = isUploaded;
        this.logFilePath = logFilePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getCrash_time() {
        return crash_time;
    }

    public void setCrash_time(Long crash_time) {
        this.crash_time = crash_time;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public void setLogFilePath(String logFilePath) {
        this.logFilePath = logFilePath;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
