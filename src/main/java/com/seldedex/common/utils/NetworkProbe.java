/*
 * Static helpers that probe the network for NetDetectManager. Two HTTP lookups return response
 * text, or a fixed error message when anything fails. ping runs the system ping command and parses
 * its output into a PingEntity. Failures become error strings, a false result on the entity, or
 * printed stack traces. Each parse helper looks for its own marker in a line, so ping can pass
 * every output line to all four, and only the matching helper records anything.
 */
package com.seldedex.common.utils;

import com.seldedex.common.entity.PingEntity;

import app.shared.base.prefs.PrefItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkProbe {
    /**
     * Lets callers pass a PingEntity without a result buffer.
     */
    private static void appendLine(StringBuffer buffer, String line) {
        if (buffer != null) {
            buffer.append(line).append("\n");
        }
    }

    /**
     * Sends a GET to the HTTP DNS server from settings, appending the query path directly, so the
     * base must end in "/" as the default does. The response lines are joined without separators.
     * A non-200 status or any exception gives the error text instead.
     */
    public static String queryDns() {
        String result = "";
        try {
            URL url = new URL(PrefItem.HTTP_DNS_SERVER.getString("http://119.29.29.29/") + "d?dn=api.service.example");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                try (InputStream inputStream = conn.getInputStream()) {
                    //处理输入流,封装1个InputStreamReader,提高效率
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    String tmp;
                    StringBuilder builder = new StringBuilder();
                    while ((tmp = br.readLine()) != null) {
                        builder.append(tmp);
                    }
                    result = builder.toString();
                }
            } else {
                result = "DNS获取出错";
            }
        } catch (Exception e) {
            result = "DNS获取出错";
            e.printStackTrace();
        }
        return result;
    }

    public static String fetchPublicIp() {
        String result = "";
        try {
            URL url = new URL(PrefItem.IP_LOOKUP_SERVER.getString("http://nstool.netease.com/"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                //处理输入流,封装1个InputStreamReader,提高效率
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "gb2312"));
                String tmp;
                StringBuilder builder = new StringBuilder();
                while ((tmp = br.readLine()) != null) {
                    builder.append(tmp);
                }
                inputStream.close();

                URL url2 = new URL("http://" + builder.toString().split("http://")[1].split(".com")[0] + ".com");
                HttpURLConnection conn2 = (HttpURLConnection) url2.openConnection();
                int code2 = conn2.getResponseCode();
                if (code2 == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream2 = conn2.getInputStream();
                    //处理输入流,封装1个InputStreamReader,提高效率
                    BufferedReader br2 = new BufferedReader(new InputStreamReader(inputStream2, "gb2312"));
                    String tmp2;
                    StringBuilder builder2 = new StringBuilder();
                    while ((tmp2 = br2.readLine()) != null) {
                        builder2.append(tmp2);
                    }
                    inputStream2.close();

                    result = builder2.toString().split("<br>")[1] + "\r\n" + builder2.toString().split("<br>")[2];
                } else {
                    result = "IP获取出错";
                }
            } else {
                result = "IP获取出错";
            }
        } catch (Exception e) {
            result = "IP获取出错";
            e.printStackTrace();
        }
        return result;
    }

    public static void parsePacketLoss(String str, PingEntity pingEntity) {
        // Lines without the marker are ignored. If parsing fails, the entity keeps its earlier
        // loss value.
        if (str.contains("packet loss")) {
            try {
                String str2 = str.substring(0, str.indexOf("% packet"));
                // The figure is the word just before "% packet", rounded up so that any loss
                // counts; e.g. "5 received, 0% packet loss" gives 0, "2 received, 33.3333% packet
                // loss" gives 34 and "0 received, +3 errors, 100% packet loss" gives 100.
                pingEntity.setPacketLoss((int) Math.ceil(Float.parseFloat(str2.substring(str2.lastIndexOf(' ') + 1))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A line such as "64 bytes from host: icmp_seq=3 ttl=57 time=23.4 ms" stores key "3" with
     * value "23.4 ms", keeping the unit. A line without " ttl=" makes substring throw, and that
     * exception is caught.
     */
    private static void parsePingTime(String str, PingEntity pingEntity) {
        if (str.contains("icmp_seq") && str.contains("time")) {
            try {
                int startIcmpSeq = str.indexOf("icmp_seq=") + "icmp_seq=".length();
                int endIcmpSeq = str.indexOf(" ttl=");
                int startTime = str.indexOf("time=") + "time=".length();
                String key = str.substring(startIcmpSeq, endIcmpSeq);
                String val = str.substring(startTime);
                pingEntity.setPingTime(key, val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the summary line: "rtt min/avg/max/mdev = 10.1/20.2/30.3/4.4 ms" sets min 10.1, avg
     * 20.2, max 30.3 and mdev 4.4. This is the only place the average is set, so it keeps the
     * entity's starting value when no summary line appears.
     */
    private static void parseRttStats(String str, PingEntity pingEntity) {
        String[] strSpl = str.split("\n");
        for (String tmp : strSpl) {
            if (tmp.contains("min/avg/max/mdev")) {
                try {
                    String[] times = tmp.split("=")[1].replace("ms", "").replaceAll(" ", "").split("/");
                    pingEntity.setMinTime(Float.valueOf(times[0]));
                    pingEntity.setAvgTime(Float.valueOf(times[1]));
                    pingEntity.setMaxTime(Float.valueOf(times[2]));
                    pingEntity.setMdevTime(Float.valueOf(times[3]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes the digits of the second comma-separated field. For example, "5 packets transmitted, 4
     * received, 20% packet loss" gives 4.
     */
    private static void parseReceived(String str, PingEntity pingEntity) {
        if (str.contains("received")) {
            try {
                pingEntity.setReceivedCount(Integer.valueOf(str.split(",")[1].replaceAll("[^0-9]", "")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs "ping -c <count> -w <wait> <host>" using the entity's settings and parses stdout line
     * by line until the stream ends. Only then does it wait for the exit status. The raw output
     * and a closing delay and loss line go to the entity's buffer when one exists. The finally
     * block runs on the early returns as well, destroying the process and closing the reader.
     */
    public static void ping(PingEntity pingEntity) {
        String line = null;
        Process process = null;
        BufferedReader successReader = null;
        String command = "ping -c " + pingEntity.getPingCount() + " -w " + pingEntity.getPingWtime()
                + " " + pingEntity.getIp();
        appendLine(pingEntity.getResultBuffer(), "ping " + pingEntity.getIp());
        try {
            process = Runtime.getRuntime().exec(command);
            if (process == null) {
                appendLine(pingEntity.getResultBuffer(), "ping fail:process is null.");
                pingEntity.setResult(false);
                return;
            }
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = successReader.readLine()) != null) {
                appendLine(pingEntity.getResultBuffer(), line);

                parsePingTime(line, pingEntity);
                parseRttStats(line, pingEntity);
                parseReceived(line, pingEntity);
                parsePacketLoss(line, pingEntity);
            }
            // Exit status 0 marks the result true. Any other status, such as when no reply
            // arrives, marks it false.
            if (process.waitFor() == 0) {
                pingEntity.setResult(true);
            } else {
                pingEntity.setResult(false);
            }

            appendLine(pingEntity.getResultBuffer(), "延时：" + pingEntity.getAvgTime());
            appendLine(pingEntity.getResultBuffer(), "丢包率：" + pingEntity.getPacketLoss() + "%");
            return;
        } catch (Exception e) {
            appendLine(pingEntity.getResultBuffer(), "ping fail:" + e);
            pingEntity.setResult(false);
        } finally {
            if (process != null) {
                process.destroy();
            }

            if (successReader != null) {
                try {
                    successReader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
