/*
 * Static Android logger that builds a "[(Class.java:line)#method]" header from the caller's stack
 * frame, prefixes it to the message and sends the result to logcat, to FileLogManager, or to both.
 * init copies a Builder into static fields and prepares the log directory, and should run before
 * file output is used. The public level methods do nothing unless open_log is true. When it is,
 * each call first overwrites the shared console/file flags and then goes through printText or
 * printJson, which filter by level and hand each line to println.
 */
package com.baidu.duer.dcs.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * log工具类
 */
public class LogUtil {

    // 日志写入控制 其中INDENT_SPACES为缩进空格数
    private static final int INDENT_SPACES = 4;

    // 最小堆栈偏移
    private static final int MIN_STACK_OFFSET = 2;
    private static final String SUFFIX_JAVA = ".java";
    /**
     * Used by printJson to split pretty-printed JSON into separate log entries.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public static final int LEVEL_VERBOSE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARM = 4;
    public static final int LEVEL_ERROR = 5;
    /**
     * Every fixed-level method passes a level of 5 or less, so a threshold of LEVEL_NONE (6)
     * filters out all of them.
     */
    public static final int LEVEL_NONE = 6;
    // 限制 如果想打印出日志文件，可以通过LogUtil.open_log=true  打开
    public static boolean open_log = false;
    /**
     * These two flags are set by init but also overwritten by every gated call, so each output
     * reflects the flags of the most recent call.
     */
    public static boolean enable_log_to_file = false;
    public static boolean enable_log_console = false;

    // 日志输出的等级
    private static int mLogLevel;
    /**
     * Used by println whenever the caller passes a null tag.
     */
    private static String mDefaultTag;
    private static int mFileNum;
    private static int mFileSize;
    private static String mExtraFilePath;



    private LogUtil() {}

    /**
     * 初始化日志配置Builder
     */
    public static class Builder {
        // 日志输出的等级
        private int logLevel = LEVEL_VERBOSE;
        // 日志输出的默认TAG
        private String defaultTag = "LogUtils";
        //保存的文件数目
        private int fileNum = 10;
        //每个文件的大小
        private int fileSize = 1024 * 1024;
        //日志输出到文件的路径
        private String extraFilePath;
        // 是否输出日志到文件
        private boolean enableLogToFile = false;
        // 是否输出日志到控制台
        private boolean enableLogToConsole = false;
        /**
         * init does not read this value.
         */
        private int flushCount = 0;


        /**
         * 获取日志的输出级别
         *
         * @return
         */
        public int getLogLevel() {
            return logLevel;
        }

        /**
         * 设置日志输出等级
         *
         * @param level 日志输出的级别
         * @return this
         */
        public Builder setLogLevel(int level) {
            this.logLevel = level;
            return this;
        }

        public int getFlushCount() {
            return flushCount;
        }

        public Builder setFlushCount(int flushCount) {
            this.flushCount = flushCount;
            return this;
        }

        /**
         * 获取日志输出的默认tag
         *
         * @return
         */
        public String getDefaultTag() {
            return defaultTag;
        }

        /**
         * 设置输出日志默认tag
         *
         * @param tag
         * @return
         */
        public Builder setDefaultTag(String tag) {
            this.defaultTag = tag;
            return this;
        }

        /**
         * 获取日志输出的日志个数
         *
         * @return
         */
        public int getFileNum() {
            return fileNum;
        }

        /**
         * 设置输出日志的日志个数
         *
         * @param fileNum
         * @return
         */
        public Builder setFileNum(int fileNum) {
            this.fileNum = fileNum;
            return this;
        }

        /**
         * 获取输出日志的日志文件大小
         *
         * @return
         */
        public int getFileSize() {
            return fileSize;
        }

        /**
         * 设置输出日志的日志文件大小
         *
         * @param fileSize
         * @return
         */
        public Builder setFileSize(int fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        /**
         * 获取外部指定的文件路径名
         *
         * @return
         */
        public String getExtraFilePath() {
            return extraFilePath;
        }

        /**
         * 设置外部指定的文件路径名
         *
         * @param path
         * @return
         */
        public Builder setExtraFilePath(String path) {
            this.extraFilePath = path;
            return this;
        }

        public boolean isEnableLogToFile() {
            return enableLogToFile;
        }

        /**
         * 设置是否输出日志到文件
         *
         * @param enableLogToFile
         * @return
         */
        public Builder setEnableLogToFile(boolean enableLogToFile) {
            this.enableLogToFile = enableLogToFile;
            return this;
        }

        /**
         * 是否输出日志到控制台
         *
         * @return
         */
        public boolean isEnableLogToConsole() {
            return enableLogToConsole;
        }

        /**
         * 设置是否输出日志到控制台
         *
         * @param enableLog true 输出
         * @return
         */
        public Builder setEnableLogToConsole(boolean enableLog) {
            this.enableLogToConsole = enableLog;
            return this;
        }
    }

    /**
     * 初始化日志工具
     *
     * @param builder 日志配置
     */
    public static void init(LogUtil.Builder builder) {
        mLogLevel = builder.getLogLevel();
        mDefaultTag = builder.getDefaultTag();
        mFileNum = builder.getFileNum();
        mFileSize = builder.getFileSize();
        mExtraFilePath = builder.getExtraFilePath();
        enable_log_to_file = builder.isEnableLogToFile();
        enable_log_console = builder.isEnableLogToConsole();

        //检查输出日志的目录是否有效
        if (enable_log_to_file && TextUtils.isEmpty(mExtraFilePath)) {
            throw new IllegalArgumentException("the log's path is empty");
        }
        // Reached only with file output disabled, so no directory or file manager is needed.
        if (TextUtils.isEmpty(mExtraFilePath)) {
            return;
        }
        File file = new File(mExtraFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // mkdirs' result is ignored; this check catches both a failed creation and a path that
        // names a regular file.
        if (!file.isDirectory()) {
            throw new IllegalArgumentException("the path is not a directory:" + mExtraFilePath);
        }
        FileLogManager.getInstance().init(mExtraFilePath, mFileNum, mFileSize);
    }


    /**********************************************************
     * 通过控制台和文件输出日志
     **********************************************************/
    public static synchronized void vcf(Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_VERBOSE, null, msg, null);
        }
    }


    public static synchronized void vcf(String tag, Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_VERBOSE, tag, msg, null);
        }
    }


    public static synchronized void vcf(String tag, Object msg, Throwable throwable) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_VERBOSE, tag, msg, throwable);
        }
    }


    /***********************************************************
     * 输出日志到控制台 并不写入文件
     ***********************************************************/
    public static synchronized void vc(Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_VERBOSE, null, msg, null);
        }
    }


    public static synchronized void vc(String tag, Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_VERBOSE, tag, msg, null);
        }
    }


    public static synchronized void vc(String tag, Object msg, Throwable throwable) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_VERBOSE, tag, msg, throwable);
        }
    }


    /**************************************************************
     * levle:debug 通过控制台和文件输出日志
     **************************************************************/
    public static synchronized void dcf(Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_DEBUG, null, msg, null);
        }
    }


    public static synchronized void dcf(String tag, Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_DEBUG, tag, msg, null);
        }
    }


    public static synchronized void dcf(String tag, Object msg, Throwable throwable) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_DEBUG, tag, msg, throwable);
        }
    }


    /**********************************************************
     * level:debug 通过控制台
     **********************************************************/
    public static synchronized void dc(Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_DEBUG, null, msg, null);
        }
    }


    public static synchronized void dc(String tag, Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_DEBUG, tag, msg, null);
        }
    }


    public static synchronized void dc(String tag, Object msg, Throwable throwable) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_DEBUG, tag, msg, throwable);
        }
    }


    /**********************************************************
     * level info 通过控制台和文件输出日志
     **********************************************************/
    public static synchronized void icf(Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_INFO, null, msg, null);
        }
    }


    public static synchronized void icf(String tag, Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_INFO, tag, msg, null);
        }
    }


    public static synchronized void icf(String tag, Object msg, Throwable throwable) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_INFO, tag, msg, throwable);
        }
    }


    /**********************************************************
     * level:info 输出日志到控制台
     **********************************************************/
    public static synchronized void ic(Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_INFO, null, msg, null);
        }
    }


    public static synchronized void ic(String tag, Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_INFO, tag, msg, null);
        }
    }


    public static synchronized void ic(String tag, Object msg, Throwable throwable) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_INFO, tag, msg, throwable);
        }
    }


    /**********************************************************
     * level:warm 通过控制台和文件输出日志
     **********************************************************/
    public static synchronized void wcf(Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_WARM, null, msg, null);
        }
    }


    public static synchronized void wcf(String tag, Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_WARM, tag, msg, null);
        }
    }


    public static synchronized void wcf(String tag, Object msg, Throwable throwable) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_WARM, tag, msg, throwable);
        }
    }


    /**********************************************************
     * level:warn 通过控制台输出日志
     **********************************************************/
    public static synchronized void wc(Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_WARM, null, msg, null);
        }
    }


    public static synchronized void wc(String tag, Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_WARM, tag, msg, null);
        }
    }


    public static synchronized void wc(String tag, Object msg, Throwable throwable) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_WARM, tag, msg, throwable);
        }
    }


    /**********************************************************
     * level:error 通过控制台和文件输出日志
     **********************************************************/
    public static synchronized void ecf(Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_ERROR, null, msg, null);
        }
    }


    public static synchronized void ecf(String tag, Object msg, Throwable throwable) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_ERROR, tag, msg, throwable);
        }
    }


    public static synchronized void ecf(String tag, Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printText(LEVEL_ERROR, tag, msg, null);
        }
    }


    /**********************************************************
     * level:error 通过控制台输出日志
     **********************************************************/
    public static synchronized void ec(Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_ERROR, null, msg, null);
        }
    }


    public static synchronized void ec(String tag, Object msg, Throwable throwable) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_ERROR, tag, msg, throwable);
        }
    }


    public static synchronized void ec(String tag, Object msg) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printText(LEVEL_ERROR, tag, msg, null);
        }
    }


    /**
     * The json variants without a level log at LEVEL_DEBUG; the three-argument forms pass the
     * caller's level straight to printJson.
     */
    public static synchronized void jsonCF(String json) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printJson(LEVEL_DEBUG, null, json);
        }
    }


    public static synchronized void jsonCF(String tag, String json) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printJson(LEVEL_DEBUG, tag, json);
        }
    }


    public static synchronized void jsonCF(int level, String tag, String json) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = true;
            printJson(level, tag, json);
        }
    }


    public static synchronized void jsonC(String json) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printJson(LEVEL_DEBUG, null, json);
        }
    }


    public static synchronized void jsonC(String tag, String json) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printJson(LEVEL_DEBUG, tag, json);
        }
    }


    public static synchronized void jsonC(int level, String tag, String json) {
        if (open_log) {
            enable_log_console = true;
            enable_log_to_file = false;
            printJson(level, tag, json);
        }
    }


    /**
     * 获取堆栈偏移量
     *
     * @param trace
     * @return
     */
    private static int getStackOffset(StackTraceElement[] trace) {
        int offset = MIN_STACK_OFFSET;
        if (trace == null) {
            return -1;
        }
        for (int i = offset; i < trace.length; i++) {
            StackTraceElement element = trace[i];
            String name = element.getClassName();
            if (!name.equals(LogUtil.class.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 输出头部信息
     *
     * @return
     */
    private static String getHeadInfo() {
        String head = "";
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        int traceOffset = getStackOffset(traces);
        StackTraceElement element;
        if (traceOffset == -1) {
            head = "[Get Info Error]";
        } else {
            String className;
            element = traces[traceOffset];
            className = element.getClassName();
            // Keeps only the simple class name and adds the source suffix.
            if (className.contains(".")) {
                String[] names = className.split("\\.");
                className = names[names.length - 1] + SUFFIX_JAVA;
            }
            // Anonymous or inner classes are reported under their outer class's source file, with
            // the suffix added again after the cut.
            if (className.contains("$")) {
                className = className.split("\\$")[0] + SUFFIX_JAVA;
            }
            String method = element.getMethodName();
            int line = element.getLineNumber();
            head = "[(" + className + ":" + line + ")#" + method + "]";
        }
        return head;
    }

    /**
     * 打印日志
     *
     * @param type
     * @param tag
     * @param msg
     */
    private static void printText(int type, String tag, Object msg, Throwable throwable) {
        if (type >= mLogLevel) {
            String headString = getHeadInfo();
            String logString;
            if (msg.getClass().isArray()) {
                String wrapped = Arrays.deepToString(new Object[]{msg});
                logString = wrapped.substring(1, wrapped.length() - 1);
            } else {
                logString = msg.toString();
            }
            logString = headString + " " + logString;
            println(type, tag, logString, throwable);
        }
    }


    /**
     * Created lazily and reached only through the synchronized getTime, because SimpleDateFormat
     * is not thread-safe.
     */
    private static SimpleDateFormat sDateFormat;

    private static synchronized String getTime() {
        if (sDateFormat == null) {
            sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                                               Locale.getDefault());
        }
        return sDateFormat.format(new Date());
    }

    /**
     * Writes one already-formatted message according to the current flags. A level outside 1 to 5
     * writes nothing to logcat but can still reach the file. The file entry is the timestamp, a
     * newline, then "tag message", then any stack trace appended directly, then a newline.
     */
    private static void println(int level, String tag, String msg, Throwable throwable) {
        String logTag = (tag == null) ? mDefaultTag : tag;

        if (enable_log_console) {
            switch (level) {
                case LEVEL_VERBOSE:
                    Log.v(logTag, msg, throwable);
                    break;
                case LEVEL_DEBUG:
                    Log.d(logTag, msg, throwable);
                    break;
                case LEVEL_INFO:
                    Log.i(logTag, msg, throwable);
                    break;
                case LEVEL_WARM:
                    Log.w(logTag, msg, throwable);
                    break;
                case LEVEL_ERROR:
                    Log.e(logTag, msg, throwable);
                    break;
            }
        }
        if (enable_log_to_file) {
            StringBuilder sb = new StringBuilder();
            sb.append(getTime()).append("\n").append(logTag).append(" ").append(msg);
            //输出异常信息到文件
            if (throwable != null) {
                // No separator is inserted before the trace, so it follows the message text
                // directly.
                sb.append(Log.getStackTraceString(throwable));
            }
            sb.append("\n");
            FileLogManager.getInstance().writeLog(sb.toString());
        }
    }



    /**
     * 输出JSON日志
     *
     * @param type
     * @param tag
     * @param jsonString
     */
    public static void printJson(int type, String tag, String jsonString) {
        if (type >= mLogLevel) {
            // Null or empty input produces no output at all, not even the header.
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            String targetString;
            try {
                if (jsonString.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    targetString = jsonObject.toString(INDENT_SPACES);
                } else if (jsonString.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    targetString = jsonArray.toString(INDENT_SPACES);
                } else {
                    targetString = jsonString;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                targetString = jsonString;
            }
            String headString = getHeadInfo();
            targetString = headString + LINE_SEPARATOR + targetString;
            String[] logStrings = targetString.split(LINE_SEPARATOR);
            for (String line : logStrings) {
                println(type, tag, line, null);
            }
        }
    }
}
