/*
 * Holds the settings and results of one ping run: the host, the packet count, a wait time, the raw
 * output buffer, and statistics filled in later through setters. Delay strings are stored per key
 * in a map and read back with a fallback text when a key is absent.
 */
package com.seldedex.common.entity;

import java.util.HashMap;

public class PingEntity {

  /**
   * host
   */
  private String ip;

  /**
   * 包数量
   */
  private int pingCount;

  /**
   * Stored and returned exactly as given; this class sets no unit for it.
   */
  private int pingWtime;

  /**
   * 成功的
   */
  private int receivedCount;

  /**
   * 原始结果
   */
  private StringBuffer resultBuffer;
  /**
   * Stays false until setResult is called.
   */
  private boolean result;

  /**
   * 最小耗时
   */
  private float minTime;

  /**
   * 最大耗时
   */
  private float maxTime;

  /**
   * 平均耗时
   */
  private float avgTime;

  /**
   * 标准偏差
   */
  private float mdevTime;

  /**
   * 包丢失率
   */
  private int packetLoss = 0;

  /**
   * Created along with the object, so getDelayTime and setPingTime never see a null map.
   */
  private HashMap<String, String> delayTimes = new HashMap<>();

  /**
   * Only the host, the counts and the buffer are set here; receivedCount, result and the timing
   * fields keep 0 or false until their setters run. The buffer reference is stored as passed, so
   * text the caller appends later shows through getResultBuffer.
   */
  public PingEntity(String ip, int pingCount, int pingWtime, StringBuffer resultBuffer) {
    this.ip = ip;
    this.pingWtime = pingWtime;
    this.pingCount = pingCount;
    this.resultBuffer = resultBuffer;
  }

  public float getAvgTime() {
    return avgTime;
  }

  /**
   * A missing key and a key mapped to null both give the fixed fallback string instead of null.
   */
  public String getDelayTime(String key) {
    if (delayTimes.get(key) != null) {
      return delayTimes.get(key);
    } else {
      return "无";
    }
  }

  public int getReceivedCount() {
    return receivedCount;
  }

  public String getIp() {
    return ip;
  }

  public float getMaxTime() {
    return maxTime;
  }

  public float getMdevTime() {
    return mdevTime;
  }

  public float getMinTime() {
    return minTime;
  }

  public int getPacketLoss() {
    return packetLoss;
  }

  public int getPingCount() {
    return pingCount;
  }

  public int getPingWtime() {
    return pingWtime;
  }

  /**
   * 获取结果状态
   */
  public boolean getResult() {
    return result;
  }

  public StringBuffer getResultBuffer() {
    return resultBuffer;
  }

  public void setAvgTime(float avgTime) {
    this.avgTime = avgTime;
  }

  public void setReceivedCount(int receivedCount) {
    this.receivedCount = receivedCount;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public void setMaxTime(float maxTime) {
    this.maxTime = maxTime;
  }

  public void setMdevTime(float mdevTime) {
    this.mdevTime = mdevTime;
  }

  public void setMinTime(float minTime) {
    this.minTime = minTime;
  }

  /**
   * The boxed Integer is unboxed into the int field, so passing null throws NullPointerException.
   */
  public void setPacketLoss(Integer packetLoss) {
    this.packetLoss = packetLoss;
  }

  public void setPingCount(int pingCount) {
    this.pingCount = pingCount;
  }

  /**
   * Stores a delay string that getDelayTime reads back; a repeated key replaces the earlier value.
   */
  public void setPingTime(String key, String val) {
    delayTimes.put(key, val);
  }

  public void setPingWtime(int pingWtime) {
    this.pingWtime = pingWtime;
  }

  public void setResult(boolean result) {
    this.result = result;
  }

  public void setResultBuffer(StringBuffer resultBuffer) {
    this.resultBuffer = resultBuffer;
  }
}
