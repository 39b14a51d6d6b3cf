package com.seldedex.common.utils.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Process
import com.seldedex.common.utils.record.util.LameUtil
import com.seldedex.util.utils.StorageUtils
import com.seldedex.util.utils.ThreadUtils
import java.io.File
import kotlin.math.sqrt

/**
 * @Description:  Mp3格式 录音器
 */
object Mp3Recorder {

    private const val sampleRate = 44100
    private const val lameQuality = 7
    private const val lameInChannel = 1
    private const val recordChannel = AudioFormat.CHANNEL_IN_MONO
    private val audioFormat = PcmEncoding.PCM_16BIT
    private const val lameBitRate = 32
    private const val frameCount = 160
    private var volume: Int = 0
    private var minBufferSize = 0
    @Volatile
    private var recording = false
    private var encodeThread: Mp3EncodeThread? = null
    private var audioRecord: AudioRecord? = null
    private const val audioSource = MediaRecorder.AudioSource.MIC //录音源


    @Volatile
    private var state: RecorderState = RecorderState.IDLE  //录音状态
    private lateinit var mp3Folder: File                   //录音文件夹
    private var mp3File: File = File("")                   //录音文件
    private var pcmBuffer: ShortArray? = null

    /**
     * 获取 音量
     */
    fun getVolume(): Int {
        return volume
    }

    /**
     * 获取 录音状态
     */
    fun getState(): RecorderState {
        return state
    }

    //录音状态
    enum class RecorderState {
        IDLE,          //普通状态
        INITIALIZE,    //初始化
        RECORDING,     //录音中
        PAUSE,         //暂停
        STOP,          //停止
        RELEASE,       //释放资源
        ERROR          //错误状态
    }

    //录音状态 回调
    //1： 状态，2：录音文件路径
    var recordStatusListener: ((RecorderState, String) -> Unit)? = null

    /**
     * 录音状态 改变
     */
    private fun changeRecordState(recorderState: RecorderState) {
        state = recorderState
        recordStatusListener?.invoke(recorderState, mp3File.path)
    }

    /**
     * 计算音量
     */
    private fun calculateRealVolume(buffer: ShortArray, readSize: Int) {
        var sum = 0.0
        for (i in 0 until readSize) {
            // The product is computed in Int before widening, so one full-scale sample squared
            // (32768 * 32768) overflows Int to a negative value.
            sum += buffer[i] * buffer[i] // 将次方的结果累加到sum中
        }
        // A read of zero samples leaves the previous volume in place instead of dividing by zero.
        if (readSize > 0) {
            val amplitude = sum / readSize
            // Root of the mean square of the samples read, e.g. samples 3 and -4 give sqrt((9 +
            // 16) / 2) = 3.
            volume = sqrt(amplitude).toInt()
        }
    }

    /**
     * 初始化录音器
     */
    private fun initRecorder() {
        minBufferSize = AudioRecord.getMinBufferSize(sampleRate, recordChannel, audioFormat.code)
        audioRecord = AudioRecord(audioSource, sampleRate, recordChannel, audioFormat.code, minBufferSize)
        pcmBuffer = ShortArray(minBufferSize)

        //lame初始化
        LameUtil.init(sampleRate, lameInChannel, sampleRate, lameBitRate, lameQuality)

        //mp3编码线程
        encodeThread = Mp3EncodeThread(mp3File, minBufferSize)
        encodeThread!!.start()

        //录音监听
        audioRecord!!.setRecordPositionUpdateListener(encodeThread, encodeThread!!.getHandler())
        // With a period of 160 frames at 44100 Hz, the encode thread's listener fires about every
        // 3.6 ms of audio.
        audioRecord!!.positionNotificationPeriod = frameCount
    }


    /**
     * 初始化录音文件
     */
    private fun initAudioFile(refText: String) {
        val reg = "[^0-9a-zA-Z]"
        // Every character outside digits and ASCII letters becomes '_', so different texts can map
        // to the same file name.
        val fileName = refText.replace(reg.toRegex(), "_")
        mp3Folder = File(StorageUtils.instance.getRootPath(), "recorder")
        if (!mp3Folder.exists()) {
            mp3Folder.mkdirs()
        }
        mp3File = File(mp3Folder, "$fileName.mp3")
    }


    /**
     * 开始录音
     */
    private fun startRecording() {
        // A second prepare while recording is ignored.
        if (recording) {
            return
        }

        recording = true
        changeRecordState(RecorderState.RECORDING)

        try {
            //初始化
            initRecorder()

            //开始录音
            audioRecord?.startRecording()
        } catch (e: Exception) {
            // A recorder that can't start (e.g. without the microphone permission) is let go, so
            // that a later prepare starts afresh.
            recording = false
            audioRecord?.release()
            encodeThread?.finish()
            changeRecordState(RecorderState.ERROR)
            throw e
        }

        ThreadUtils.execute(RecordLoop)
    }

    //开始录音
    private object RecordLoop : Runnable {
        override fun run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
            while (recording) {
                // Reads at most minBufferSize shorts, so the buffer sized in shorts from a byte
                // count is never overfilled.
                val bufferReadResult = audioRecord!!.read(pcmBuffer!!, 0, minBufferSize)
                // While paused the microphone is read but not encoded.
                if (bufferReadResult > 0 && state != RecorderState.PAUSE) {
                    encodeThread?.encode(pcmBuffer, bufferReadResult)
                    //计算麦克风输入大小
                    calculateRealVolume(pcmBuffer!!, bufferReadResult)
                }
            }
            // Stop recording.
            audioRecord?.stop()
            audioRecord?.release()
            audioRecord = null
            encodeThread?.finish()
        }
    }


    /**
     * 准备录音
     */
    fun prepare(refText: String) {
        if (recording) return
        initAudioFile(refText)
        startRecording()
    }


    /**
     * 暂停录音
     */
    fun pause() {
        changeRecordState(RecorderState.PAUSE)
    }

    /**
     * 从暂停中 恢复录音
     */
    fun resume() {
        changeRecordState(RecorderState.RECORDING)
    }

    /**
     * 停止录音
     */
    fun stop() {
        recording = false
        // Waits until the loop has released the recorder and the encoder has finished the file.
        encodeThread?.join()
        changeRecordState(RecorderState.STOP)
    }

    /**
     * 释放录音器资源
     */
    fun release() {
        if (recording) stop()
        // The loop has released the recorder by the time stop returns.
        audioRecord = null
        state = RecorderState.RELEASE
        recordStatusListener = null
    }

    init {
        // Runs on first access to the object, before any listener can be set, so these callbacks
        // reach no one.
        changeRecordState(RecorderState.IDLE)
        changeRecordState(RecorderState.INITIALIZE)
    }


}
