/*
 * Runs a one-off network check on a background thread and reports the result three ways. It gets
 * the public IP and an HTTP DNS answer through NetworkProbe, pings three hosts, and folds the
 * pings into one of three levels. If a SocketStats source is set, it adds socket delay figures. It
 * builds a multi-line text log alongside a comma-separated summary; the text log goes to a file in
 * the netlog folder, which OssUploader uploads and deletes once the upload succeeds. The callback
 * gets the level, public IP and text log. Set the callback and stats source before startDetect,
 * because the thread reads them only when it runs.
 */
package com.seldedex.common.utils;

import android.net.Uri;

import com.seldedex.common.entity.PingEntity;
import com.seldedex.util.utils.DeviceInfo;
import com.seldedex.util.utils.PathUtils;
import com.seldedex.util.utils.log.LogUtils;

import app.prefs.AppPrefs;
import app.report.event.ReportManager;
import app.shared.base.prefs.ApiServer;
import app.shared.base.prefs.PrefItem;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NetDetectManager {

    /**
     * Levels run from best at 1 to worst at 3, and checkNetLevel combines them so that POOR
     * outranks FAIR and FAIR outranks GOOD.
     */
    public static final int LEVEL_GOOD = 1;//优
    public static final int LEVEL_FAIR = 2;//良
    public static final int LEVEL_POOR = 3;//差

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static NetDetectManager instance;

    /**
     * Checked and set under the instance lock by each detection thread, and cleared on both the
     * normal and exception paths. Being volatile, the cleared value is seen by later threads.
     */
    private volatile boolean running = false;
    /**
     * Overwritten by each checkNetLevel run and handed to the callback, so it holds the lookup
     * text or the lookup's error message.
     */
    private String publicIp = "";

    /**
     * When the two delay lists are present, they go into both logs as raw lists and worst values.
     * The heartbeat interval is logged in milliseconds.
     */
    public interface SocketStats {
        ArrayList<Integer> getUploadDelays();

        int getHeartbeatInterval();

        ArrayList<Integer> getDownloadDelays();
    }

    /**
     * Called on the detection thread, not on the thread that called startDetect.
     */
    public interface NetDetectCallback {
        void onNetResult(int netLevel, String publicNetIp, String networkInfo);
    }

    private NetDetectCallback callback;
    private SocketStats socketStats;

    /**
     * The zone is fixed at UTC+8, so the logged time does not depend on the device's zone setting.
     */
    private String getTimestamp() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date nowTime = new Date(System.currentTimeMillis());
        return df.format(nowTime);
    }

    /**
     * The name is the user id, an underscore, then the date, hour and minute, and a zero-padded
     * four-digit millisecond field. For example, user 42 gives a name of the form
     * 42_yyyyMMdd_HHmm_0123.
     */
    private String buildLogFileName() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmm_SSSS", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date nowTime = new Date(System.currentTimeMillis());
        String t = df.format(nowTime);
        return AppPrefs.INSTANCE.getId() + "_" + t;
    }

    /**
     * Synchronized, so first calls made at the same time still share one instance.
     */
    public synchronized static NetDetectManager getInstance() {
        if (instance == null) {
            instance = new NetDetectManager();
        }
        return instance;
    }

    /**
     * Runs the steps in order: public IP, then DNS, then three pings, appending each result to
     * both logs. Any POOR ping makes the level POOR, all GOOD makes it GOOD, and anything else is
     * FAIR. For example, GOOD, FAIR, GOOD gives FAIR, and GOOD, POOR, FAIR gives POOR.
     */
    private int checkNetLevel(StringBuffer txtLog, StringBuffer logStr) {
        publicIp = NetworkProbe.fetchPublicIp();
        LogUtils.d("NetDetectManager " + publicIp);
        txtLog.append(publicIp).append("\n");
        logStr.append(publicIp).append(", ");

        String dns = NetworkProbe.queryDns();
        txtLog.append(dns).append("\n");
        logStr.append(dns).append(", ");

        List<Integer> pings = new ArrayList<>();
        // The first two hosts are taken from the server URLs with Uri.getHost. The third comes
        // from a setting whose default is empty.
        pings.add(pingHost(Uri.parse(ApiServer.SOCKET_SERVER.url()).getHost(),
                txtLog, logStr));
        pings.add(pingHost(Uri.parse(ApiServer.API_SERVER.url()).getHost(),
                txtLog, logStr));
        pings.add(pingHost(PrefItem.PING_HOST.getString(""),
                txtLog, logStr));

        // hasGoodLevel starts true and is cleared by any non-GOOD ping. hasPoorLevel is set only
        // by a POOR ping.
        boolean hasGoodLevel = true;
        boolean hasPoorLevel = false;
        for (int level : pings) {
            if (level == LEVEL_POOR || level == LEVEL_FAIR) {
                hasGoodLevel = false;
            }
            if (level == LEVEL_POOR) {
                hasPoorLevel = true;
            }
        }

        return hasPoorLevel ? LEVEL_POOR : (hasGoodLevel ? LEVEL_GOOD : LEVEL_FAIR);
    }

    /**
     * Pings one host through NetworkProbe.ping, which fills the entity's loss, average time and
     * per-packet delays. It then rates the host and logs the figures.
     */
    private int pingHost(String host, StringBuffer txtLog, StringBuffer logStr) {
        int netLevel;
        txtLog.append("------------------------------------------------------------------------------------").append("\n");

        PingEntity pingEntity = new PingEntity(host, 5, 20, new StringBuffer());
        NetworkProbe.ping(pingEntity);

        // Any packet loss or an average over 100 ms is POOR. No loss with an average of at most 50
        // ms is GOOD. For example, 0% loss at 70 ms gives FAIR, and 20% loss at 30 ms gives POOR.
        boolean poor = pingEntity.getPacketLoss() != 0 || (pingEntity.getAvgTime() > 100);
        boolean good = !poor && !(pingEntity.getAvgTime() > 50);

        netLevel = good ? LEVEL_GOOD : (poor ? LEVEL_POOR : LEVEL_FAIR);

        txtLog.append("ping ").append(pingEntity.getIp()).append("\n");

        txtLog.append("延时：").append("\n");
        // The keys are icmp_seq values as NetworkProbe.parsePingTime stores them, so the five
        // lines match the sequence numbers of the replies.
        txtLog.append("1 ").append(pingEntity.getDelayTime("1")).append("\n");
        txtLog.append("2 ").append(pingEntity.getDelayTime("2")).append("\n");
        txtLog.append("3 ").append(pingEntity.getDelayTime("3")).append("\n");
        txtLog.append("4 ").append(pingEntity.getDelayTime("4")).append("\n");
        txtLog.append("5 ").append(pingEntity.getDelayTime("5")).append("\n");
        txtLog.append("丢包率：").append(pingEntity.getPacketLoss()).append("%").append("\n");

        logStr.append("ping ").append(pingEntity.getIp()).append(", ");
        // The text log always gets the figures, but the summary gets them only when the ping
        // command exited with status 0.
        if (pingEntity.getResult()) {
            logStr.append("延时：").append(pingEntity.getAvgTime()).append("ms").append(", ");
            logStr.append("丢包率：").append(pingEntity.getPacketLoss()).append("%").append(", ");
        }

        return netLevel;
    }

    /**
     * On an IOException the stack trace is printed and the File is still returned. It may then be
     * missing, and OssUploader reports a failure for a path that is not a file.
     */
    private File writeLogFile(StringBuffer log) {
        File logFile = new File(PathUtils.Companion.getBaseDir() + "/netlog/" + buildLogFileName() + ".txt");
        FileWriter writer = null;
        try {
            // mkdir creates only the last folder level. It returns false when the folder already
            // exists, and that result is ignored.
            new File(PathUtils.Companion.getBaseDir() + "/netlog").mkdir();
            writer = new FileWriter(logFile);
            writer.append(log);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return logFile;
    }

    /**
     * Each call starts a new thread, even while a check is running; that thread then exits at the
     * running check. type is passed on to the report that follows a successful upload.
     */
    public void startDetect(int delay, int type) {
        new Thread() {
            @Override
            public void run() {
                // The running check and set are one step, so of two threads started together
                // only one passes it.
                synchronized (NetDetectManager.this) {
                    if (running) {
                        LogUtils.d("----------->NetDetectManager进行中<-----------");
                        return;
                    }
                    running = true;
                }
                try {
                    LogUtils.d("----------->NetDetectManager开始<-----------");
                    // txtLog becomes the uploaded file and the callback text. logStr collects the
                    // same facts on one comma-separated line.
                    StringBuffer txtLog = new StringBuffer();
                    txtLog.append("日志时间：").append(getTimestamp()).append("\n");
                    txtLog.append("用户ID：").append(AppPrefs.INSTANCE.getId()).append("\n");
                    txtLog.append("用户手机号：").append(AppPrefs.INSTANCE.getPhone()).append("\n");
                    txtLog.append("------------------------------------------------------------------------------------").append("\n");

                    StringBuffer logStr = new StringBuffer();
                    logStr.append("日志时间：").append(getTimestamp()).append(", ");
                    logStr.append("用户ID：").append(AppPrefs.INSTANCE.getId()).append(", ");
                    logStr.append("用户手机号：").append(AppPrefs.INSTANCE.getPhone()).append(", ");

                    // Blocks this thread on the HTTP lookups and the three ping commands.
                    int netLevel = checkNetLevel(txtLog, logStr);

                    if (socketStats != null) {
                        txtLog.append("------------------------------------------------------------------------------------").append("\n");
                        if (socketStats.getDownloadDelays() != null && socketStats.getUploadDelays() != null) {
                            ArrayList<Integer> dwDelays = socketStats.getDownloadDelays();
                            ArrayList<Integer> upDelays = socketStats.getUploadDelays();

                            txtLog.append("声网：").append("\n");
                            txtLog.append("上行：").append(upDelays.toString()).append("\n");
                            txtLog.append("下行：").append(dwDelays.toString()).append("\n");

                            // The maxima start at 1, so empty lists, or lists with no value above
                            // 1, report 1. For example, [3, 40, 12] reports 40.
                            int maxDwDelay = 1;
                            int maxUpDelay = 1;
                            for (int i : dwDelays) {
                                if (i > maxDwDelay) maxDwDelay = i;
                            }
                            for (int i : upDelays) {
                                if (i > maxUpDelay) maxUpDelay = i;
                            }
                            logStr.append("声网：").append("上行最差").append(maxUpDelay).append(" 下行最差").
                                    append(maxDwDelay).append(", ");
                        }

                        txtLog.append("socket 上一次心跳间隔：").append(socketStats.getHeartbeatInterval()).append("ms").append("\n");
                        logStr.append("socket 上一次心跳间隔：").append(socketStats.getHeartbeatInterval()).append("ms").append(", ");
                    }

                    File txtFile = writeLogFile(txtLog);
                    UploadRequest req = new UploadRequest(txtFile.getPath(), UploadRequest.TYPE_LOG);
                    // The upload runs asynchronously, so the callback and the running reset below
                    // happen before it finishes. On success the local file is deleted and a report
                    // carrying the file's address is sent. On failure the file stays in netlog,
                    // where uploadCachedLogs can send it later.
                    OssUploader.getInstance().upload(req, new OssUploader.UploadListener() {
                        @Override
                        public void onSuccess(String url) {
                            txtFile.delete();
                            ReportManager.INSTANCE.report(7, 0, "网络监测日志 " + url,
                                    System.currentTimeMillis(), type, DeviceInfo.Companion.getDeviceInfo());
                        }

                        @Override
                        public void onFailure(String errMsg) {

                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });

                    // The callback receives the full text log, not the one-line summary.
                    if (callback != null) {
                        callback.onNetResult(netLevel, publicIp, txtLog.toString());
                    }
                    LogUtils.e("---------> txtLog " + txtLog);
                    running = false;
                    LogUtils.d("----------->NetDetectManager结束<-----------");
                } catch (Exception e) {
                    running = false;
                    e.printStackTrace();
                    LogUtils.d("----------->NetDetectManager出错<-----------");
                }
            }
        }.start();
    }

    public void setCallback(NetDetectCallback netDetectCallback) {
        this.callback = netDetectCallback;
    }

    public void setSocketStats(SocketStats socketStats) {
        this.socketStats = socketStats;
    }

    /**
     * Uploads every file in the netlog folder and deletes each one after its own upload succeeds.
     * Unlike startDetect, it sends no report. Files whose upload fails stay for the next call.
     */
    public void uploadCachedLogs() {
        File fileDir = new File(PathUtils.Companion.getBaseDir() + "/netlog");
        if (fileDir.exists()) {
            for (String s: fileDir.list()) {
                File txtFile = new File(fileDir.getPath() + "/" + s);
                UploadRequest req = new UploadRequest(txtFile.getPath(), UploadRequest.TYPE_LOG);
                OssUploader.getInstance().upload(req, new OssUploader.UploadListener() {
                    @Override
                    public void onSuccess(String url) {
                        txtFile.delete();
                    }

                    @Override
                    public void onFailure(String errMsg) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            }
        }
    }
}
