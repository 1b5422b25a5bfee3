/*
 * Debug helper that, when enabled, appends outgoing audio payloads to one PCM file per event id in
 * the app's cache directory. It also writes JSON-shaped log lines under a debug tag for send,
 * receive, ASR text and playback milestones. Stream and playback callbacks are passed on to
 * optional registered listeners, and any exception a listener throws is caught and logged. Dump
 * state is held in four fields: the current file, its open stream, the session id and the local
 * event id. writeAudio opens or reuses that state, and the server start/end, session-closed,
 * disconnect and send-end hooks rename or close it, all under one lock. setEnabled(true) must run
 * before writeAudio, because it is what sets the dump directory.
 */
package com.calverex.sdk.aistream.helper

import com.calverex.sdk.aistream.ThingAiStreamListener
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.ThingSmartNetWork
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

/**
 * A process-wide singleton, so every caller shares one current dump file, one stream listener and
 * one playback listener.
 */
object AudioDumpHelper {

    private const val TAG = "AudioDumpHelper"
    private const val AUDIO_DEBUG_TAG = "[AUDIO_DEBUG]"

    /**
     * Compared against streamFlag in onAudioReceived; any flag other than this one and
     * STREAM_FLAG_END produces no log line.
     */
    const val STREAM_FLAG_START = 1

    const val STREAM_FLAG_END = 3

    /**
     * Every callback has an empty default body, so an implementer overrides only the ones it
     * needs.
     */
    interface PlaybackListener {

        fun onPlayPrepare(filePath: String?) {}

        fun onPlayStart(sessionId: String?) {}

        fun onPlayFinish(sessionId: String?) {}

        fun onPlayError(sessionId: String?, errorCode: Int, errorMessage: String?) {}

        fun onPlayStop() {}
    }

    /**
     * Gates file dumping and debug logging only; listener forwarding in the onPlay* methods
     * happens before this flag is checked.
     */
    @Volatile
    private var enabled = false

    @Volatile
    private var dumpDir: File? = null

    /**
     * Guards the four current* fields as a unit. They are also volatile, so getCurrentFilePath can
     * read the file path without taking the lock.
     */
    private val lock = Any()

    @Volatile
    private var currentSessionId: String? = null

    /**
     * Local id that the open file was first named after. writeAudio keeps it when switching files,
     * so onServerStartEvent can still recognise a server id that extends it.
     */
    @Volatile
    private var currentLocalEventId: String? = null

    @Volatile
    private var currentFile: File? = null

    @Volatile
    private var currentFos: FileOutputStream? = null

    /**
     * Holds "sessionId_eventId" keys, such as "s1_e1", whose first sent frame has already been
     * logged. It only grows until destroy clears it.
     */
    private val firstAudioSentSessions = CopyOnWriteArraySet<String>()

    @Volatile
    private var playbackListener: PlaybackListener? = null

    @Volatile
    private var thingAiStreamListener: ThingAiStreamListener? = null

    /**
     * Reset by onPlayPrepare, so AUDIO_PLAY_START is logged once per prepared file even if
     * onPlayStart fires several times.
     */
    @Volatile
    private var playStartLogPrinted = false

    @Volatile
    private var currentPlayingAudioPath: String? = null

    fun isEnabled(): Boolean = enabled

    fun getCurrentFilePath(): String? = currentFile?.absolutePath

    private const val DUMP_DIR_SEND_AUDIO = "ai-stream-send-dump"

    fun setThingAiStreamListener(listener: ThingAiStreamListener?) {
        thingAiStreamListener = listener
    }

    fun removeThingAiStreamListener() {
        thingAiStreamListener = null
    }

    /**
     * Each forwarding method from here to onFileReceived calls the registered stream listener, if
     * there is one, and logs instead of rethrowing any exception. None of them checks the enabled
     * flag.
     */
    fun onSessionStateChanged(sessionId: String, state: Int, errorCode: Int) {
        try {
            thingAiStreamListener?.onSessionStateChanged(sessionId, state, errorCode)
        } catch (e: Exception) {
            L.w(TAG, "ThingAiStreamListener.onSessionStateChanged threw", e)
        }
    }

    fun onConnectStateChanged(connectionId: String, state: Int, errorCode: Int) {
        try {
            thingAiStreamListener?.onConnectStateChanged(connectionId, state, errorCode)
        } catch (e: Exception) {
            L.w(TAG, "ThingAiStreamListener.onConnectStateChanged threw", e)
        }
    }

    fun onEventReceived(event: StreamEvent) {
        try {
            thingAiStreamListener?.onEventReceived(event)
        } catch (e: Exception) {
            L.w(TAG, "ThingAiStreamListener.onEventReceived threw", e)
        }
    }

    fun onAudioReceived(data: StreamAudio) {
        try {
            thingAiStreamListener?.onAudioReceived(data)
        } catch (e: Exception) {
            L.w(TAG, "ThingAiStreamListener.onAudioReceived threw", e)
        }
    }

    fun onVideoReceived(data: StreamVideo) {
        try {
            thingAiStreamListener?.onVideoReceived(data)
        } catch (e: Exception) {
            L.w(TAG, "ThingAiStreamListener.onVideoReceived threw", e)
        }
    }

    fun onImageReceived(data: StreamImage) {
        try {
            thingAiStreamListener?.onImageReceived(data)
        } catch (e: Exception) {
            L.w(TAG, "ThingAiStreamListener.onImageReceived threw", e)
        }
    }

    fun onTextReceived(data: StreamText) {
        try {
            thingAiStreamListener?.onTextReceived(data)
        } catch (e: Exception) {
            L.w(TAG, "ThingAiStreamListener.onTextReceived threw", e)
        }
    }

    fun onFileReceived(data: StreamFile) {
        try {
            thingAiStreamListener?.onFileReceived(data)
        } catch (e: Exception) {
            L.w(TAG, "ThingAiStreamListener.onFileReceived threw", e)
        }
    }

    fun setPlaybackListener(listener: PlaybackListener?) {
        playbackListener = listener
    }

    fun removePlaybackListener() {
        playbackListener = null
    }

    /**
     * Prefers the external cache directory and falls back to the internal one when it is absent.
     * The directory itself is only created later, by writeAudio. Disabling clears the directory
     * and closes any open dump file.
     */
    fun setEnabled(enable: Boolean) {
        L.i(TAG, "setEnabled: $enable")
        enabled = enable
        if (enable) {
            val externalDir: File? = ThingSmartNetWork.getAppContext().externalCacheDir
            val baseDir = externalDir?.absolutePath ?: ThingSmartNetWork.getAppContext().cacheDir.absolutePath
            dumpDir = File(baseDir, DUMP_DIR_SEND_AUDIO)
        } else {
            dumpDir = null
            closeStream()
        }
    }

    /**
     * Locked public form of closeStreamInternal. Flush and close failures are ignored, so the four
     * fields are always reset.
     */
    fun closeStream() {
        synchronized(lock) {
            try {
                currentFos?.flush()
            } catch (_: Exception) {}
            try {
                currentFos?.close()
            } catch (_: Exception) {}
            currentFos = null
            currentFile = null
            currentLocalEventId = null
            currentSessionId = null
        }
    }

    /**
     * The server event id takes priority over the local one when choosing the file name. For
     * example, local "abc" with no server id writes to abc.pcm, and the same call with server id
     * "abc1" writes to abc1.pcm. The local id is recorded only when no server id is given.
     */
    fun writeAudio(sessionId: String, payload: ByteArray?, localEventId: String?, serverEventId: String?) {
        if (!enabled) {
            L.v(TAG, "dump not enabled")
            return
        }
        if (payload == null) {
            L.i(TAG, "writeAudio return: payload is null")
            return
        }
        if (payload.isEmpty()) {
            L.i(TAG, "writeAudio return: payload is empty")
            return
        }

        val eventId: String
        if (serverEventId != null) {
            eventId = serverEventId
            currentSessionId = sessionId
        } else if (localEventId != null) {
            eventId = localEventId
            currentLocalEventId = localEventId
            currentSessionId = sessionId
        } else {
            L.i(TAG, "writeAudio return: eventId is null for sessionId=$sessionId")
            return
        }

        // Reads the directory into a local once, so a concurrent setEnabled(false) cannot null it
        // between the checks and the file creation.
        val dir = dumpDir
        if (dir == null) {
            L.w(TAG, "dumpDir is null, cannot dump audio")
            return
        }

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                L.e(TAG, "create dump dir failed: ${dir.absolutePath}")
                return
            }
        }

        val dumpFile = File(dir, "$eventId.pcm")

        synchronized(lock) {
            try {
                L.v(TAG, "start write.")
                // A new stream is opened when the target path differs or when the previous stream
                // was closed, for example after an IO error or a VAD split.
                if (currentFile?.absolutePath != dumpFile.absolutePath || currentFos == null) {
                    // closeStreamInternal clears the local event id, so it is saved and restored
                    // here; otherwise a later onServerStartEvent could no longer detect a split.
                    val keepLocalEventId = currentLocalEventId
                    closeStreamInternal()
                    currentLocalEventId = keepLocalEventId
                    currentSessionId = sessionId
                    currentFile = dumpFile
                    // Opened in append mode. After onServerStartEvent renames evt.pcm to evt_1.pcm
                    // and drops the stream, the next write with server id "evt_1" reopens the
                    // renamed file and continues it.
                    currentFos = FileOutputStream(dumpFile, true)
                }
                val key = "${sessionId}_${eventId}"
                // add returns true only the first time a key appears, so the first-frame log is
                // printed once per session and event pair.
                if (firstAudioSentSessions.add(key)) {
                    L.i(
                        AUDIO_DEBUG_TAG,
                        "{\"event\":\"AUDIO_SEND_FIRST_FRAME\",\"sessionId\":\"$sessionId\"," +
                                "\"eventId\":\"$eventId\",\"timestamp\":${System.currentTimeMillis()}," +
                                "\"dumpPath\":\"${dumpFile.absolutePath}\"}"
                    )
                }
                currentFos?.write(payload)
                // Flushing after every payload keeps the file on disk current without waiting for
                // a close event.
                currentFos?.flush()
            } catch (e: IOException) {
                L.e(TAG, "writeAudio error: ${e.message}")
                // Resets all dump state after a failure; the next writeAudio call opens a fresh
                // stream.
                closeStreamInternal()
            }
        }
    }

    /**
     * Example: with local "evt" and server "evt_1", the server id extends the local one, so the
     * stream is closed. If the file is still named evt.pcm, it is renamed to evt_1.pcm and stays
     * current. If the server id equals the local id or does not start with it, nothing changes.
     */
    fun onServerStartEvent(sessionId: String?, serverEventId: String?) {
        if (!enabled || sessionId.isNullOrEmpty() || serverEventId.isNullOrEmpty()) return

        synchronized(lock) {
            val localEventId = currentLocalEventId
            val dumpFile = currentFile
            val dir = dumpDir

            if (localEventId != null && dumpFile != null && dir != null) {
                // A server event id that extends the local one means the stream was split by VAD.
                if (serverEventId.startsWith(localEventId) && serverEventId != localEventId) {
                    L.i(TAG, "VAD split detected: localEventId=$localEventId, serverEventId=$serverEventId")

                    try {
                        currentFos?.flush()
                        currentFos?.close()
                    } catch (e: Exception) {
                        L.e(TAG, "Error closing dump stream: ${e.message}")
                    }
                    // Set to null even if flush or close threw, so the next writeAudio always
                    // opens a new stream.
                    currentFos = null

                    // The rename happens only while the file still carries the local id's name. If
                    // the rename fails, currentFile keeps the old name and the next write opens it
                    // again.
                    if (dumpFile.name == "$localEventId.pcm") {
                        val newFile = File(dir, "$serverEventId.pcm")
                        if (dumpFile.exists()) {
                            val renamed = dumpFile.renameTo(newFile)
                            if (renamed) {
                                L.i(TAG, "Renamed dump file from ${dumpFile.name} to ${newFile.name}")
                                currentFile = newFile

                                L.i(
                                    AUDIO_DEBUG_TAG,
                                    "{\"event\":\"AUDIO_DUMP_RENAMED\",\"sessionId\":\"$sessionId\"," +
                                            "\"localEventId\":\"$localEventId\",\"serverEventId\":\"$serverEventId\"," +
                                            "\"timestamp\":${System.currentTimeMillis()}," +
                                            "\"newPath\":\"${newFile.absolutePath}\"}"
                                )
                            } else {
                                L.e(TAG, "Failed to rename dump file from ${dumpFile.name} to ${newFile.name}")
                            }
                        }
                    } else {
                        // The file has already been renamed or was named after another id, so only
                        // the target changes. Since the stream is null, the next write creates
                        // this file.
                        val nextFile = File(dir, "$serverEventId.pcm")
                        currentFile = nextFile
                        L.i(TAG, "VAD split: closed ${dumpFile.name}, will create new file ${nextFile.name}")
                    }
                }
            }
        }
    }

    /**
     * The stream is closed if the file carries the server id's name, or the server id equals or
     * extends the local id. Example: local "evt", file evt_1.pcm and END id "evt_1" all match, and
     * closing also clears the local id.
     */
    fun onServerEndEvent(sessionId: String?, serverEventId: String?) {
        if (!enabled || sessionId.isNullOrEmpty() || serverEventId.isNullOrEmpty()) return

        synchronized(lock) {
            val localEventId = currentLocalEventId
            val dumpFile = currentFile

            if (dumpFile != null) {
                val shouldClose = dumpFile.name == "$serverEventId.pcm" ||
                        serverEventId == localEventId ||
                        (localEventId != null && serverEventId.startsWith(localEventId))

                if (shouldClose) {
                    L.i(TAG, "Closing dump stream on END event: serverEventId=$serverEventId, localEventId=$localEventId, file=${dumpFile.name}")

                    L.i(
                        AUDIO_DEBUG_TAG,
                        "{\"event\":\"AUDIO_DUMP_CLOSED\",\"reason\":\"END_EVENT\"," +
                                "\"sessionId\":\"$sessionId\",\"serverEventId\":\"$serverEventId\"," +
                                "\"localEventId\":\"$localEventId\",\"timestamp\":${System.currentTimeMillis()}," +
                                "\"filePath\":\"${dumpFile.absolutePath}\"}"
                    )

                    closeStreamInternal()
                }
            }
        }
    }

    /**
     * Closes only when the given session owns the current file; a close for any other session is
     * ignored.
     */
    fun onSessionClosed(sessionId: String?) {
        if (!enabled || sessionId.isNullOrEmpty()) return

        synchronized(lock) {
            if (currentSessionId == sessionId) {
                L.i(TAG, "Closing dump stream on session closed: sessionId=$sessionId")
                val ts = System.currentTimeMillis()
                L.i(
                    AUDIO_DEBUG_TAG,
                    "{\"event\":\"AUDIO_DUMP_CLOSED\",\"reason\":\"SESSION_CLOSED\"," +
                            "\"sessionId\":\"$sessionId\",\"timestamp\":$ts,\"filePath\":\"${currentFile?.absolutePath}\"}"
                )
                closeStreamInternal()
            }
        }
    }

    /**
     * Closes whatever file is open, whatever session it belongs to.
     */
    fun onDisconnected() {
        if (!enabled) return

        synchronized(lock) {
            if (currentFile != null) {
                L.i(TAG, "Closing dump stream on disconnected")
                val ts = System.currentTimeMillis()
                L.i(
                    AUDIO_DEBUG_TAG,
                    "{\"event\":\"AUDIO_DUMP_CLOSED\",\"reason\":\"DISCONNECTED\"," +
                            "\"sessionId\":\"$currentSessionId\",\"timestamp\":$ts,\"filePath\":\"${currentFile?.absolutePath}\"}"
                )
                closeStreamInternal()
            }
        }
    }

    /**
     * Captures the path before closeStream clears currentFile. The result is null when dumping is
     * disabled or no file is open.
     */
    fun onAudioSendEnd(sessionId: String, eventId: String): String? {
        if (!enabled) return null
        val filePath = currentFile?.absolutePath
        closeStream()
        L.i(
            AUDIO_DEBUG_TAG,
            "{\"event\":\"AUDIO_SEND_END\",\"sessionId\":\"$sessionId\"," +
                    "\"eventId\":\"$eventId\",\"timestamp\":${System.currentTimeMillis()}," +
                    "\"dumpPath\":\"$filePath\"}"
        )
        return filePath
    }

    /**
     * Callers must already hold the lock. Flush and close errors are ignored so that all four
     * fields are always cleared.
     */
    private fun closeStreamInternal() {
        try {
            currentFos?.flush()
        } catch (_: Exception) {}
        try {
            currentFos?.close()
        } catch (_: Exception) {}
        currentFos = null
        currentFile = null
        currentLocalEventId = null
        currentSessionId = null
    }

    /**
     * Null eventId and filePath values are logged as empty strings.
     */
    fun onAudioReceived(sessionId: String?, eventId: String?, filePath: String?, streamFlag: Int) {
        if (!enabled || sessionId.isNullOrEmpty()) return
        val event = when (streamFlag) {
            AudioDumpHelper.STREAM_FLAG_START -> "AUDIO_RECEIVE_FIRST_FRAME"
            AudioDumpHelper.STREAM_FLAG_END -> "AUDIO_RECEIVE_LAST_FRAME"
            else -> return
        }
        L.i(
            AUDIO_DEBUG_TAG,
            "{\"event\":\"$event\",\"sessionId\":\"$sessionId\"," +
                    "\"eventId\":\"${eventId ?: ""}\",\"timestamp\":${System.currentTimeMillis()}," +
                    "\"filePath\":\"${filePath ?: ""}\"}"
        )
    }

    /**
     * Text that is not valid JSON only produces a verbose log. The raw text is embedded unquoted
     * as the JSON value, so the log line stays valid JSON.
     */
    fun onTextReceived(eventId: String?, text: String?) {
        if (!enabled || text.isNullOrEmpty()) return
        try {
            val json = JSONObject(text)
            val bizType = json.optString("bizType", "")
            val eof = json.optInt("eof", 0)
            // Only final ASR results are logged; partial results with eof 0, or text with another
            // bizType, are skipped.
            if (bizType == "ASR" && eof == 1) {
                L.i(
                    AUDIO_DEBUG_TAG,
                    "{\"event\":\"ASR_TEXT_RECEIVED\",\"eventId\":\"${eventId}\",\"text\":${text}}"
                )
            }
        } catch (e: Exception) {
            L.v(TAG, "onTextReceived parse error: ${e.message}")
        }
    }

    /**
     * Runs whether or not dumping is enabled. The path is stored before notifying the listener, so
     * later play logs report it.
     */
    fun onPlayPrepare(filePath: String?) {
        playStartLogPrinted = false
        currentPlayingAudioPath = filePath
        try {
            playbackListener?.onPlayPrepare(filePath)
        } catch (e: Exception) {
            L.w(TAG, "PlaybackListener.onPlayPrepare threw", e)
        }
    }

    /**
     * The listener is notified before the enabled check, so playback callbacks reach the app even
     * when dumping is off.
     */
    fun onPlayStart(sessionId: String?) {
        try {
            playbackListener?.onPlayStart(sessionId)
        } catch (e: Exception) {
            L.w(TAG, "PlaybackListener.onPlayStart threw", e)
        }
        if (!enabled) return
        if (!playStartLogPrinted) {
            playStartLogPrinted = true
            L.i(
                AUDIO_DEBUG_TAG,
                "{\"event\":\"AUDIO_PLAY_START\",\"sessionId\":\"${sessionId ?: ""}\"," +
                        "\"timestamp\":${System.currentTimeMillis()},\"filePath\":\"${currentPlayingAudioPath ?: ""}\"}"
            )
        }
    }

    /**
     * Logged on every call, unlike play start, which is logged once per prepared file.
     */
    fun onPlayFinish(sessionId: String?) {
        try {
            playbackListener?.onPlayFinish(sessionId)
        } catch (e: Exception) {
            L.w(TAG, "PlaybackListener.onPlayFinish threw", e)
        }
        if (!enabled) return
        L.i(
            AUDIO_DEBUG_TAG,
            "{\"event\":\"AUDIO_PLAY_FINISH\",\"sessionId\":\"${sessionId ?: ""}\"," +
                    "\"timestamp\":${System.currentTimeMillis()},\"filePath\":\"${currentPlayingAudioPath ?: ""}\"}"
        )
    }

    fun onPlayError(sessionId: String?, errorCode: Int, errorMessage: String?) {
        try {
            playbackListener?.onPlayError(sessionId, errorCode, errorMessage)
        } catch (e: Exception) {
            L.w(TAG, "PlaybackListener.onPlayError threw", e)
        }
        if (!enabled) return
        L.i(
            AUDIO_DEBUG_TAG,
            "{\"event\":\"AUDIO_PLAY_ERROR\",\"sessionId\":\"${sessionId ?: ""}\"," +
                    "\"timestamp\":${System.currentTimeMillis()}," +
                    "\"filePath\":\"${currentPlayingAudioPath ?: ""}\"," +
                    "\"errorCode\":$errorCode,\"errorMessage\":\"${errorMessage ?: ""}\"}"
        )
    }

    /**
     * No session id is passed in here, so the log line carries only the timestamp and the last
     * prepared path.
     */
    fun onPlayStop() {
        try {
            playbackListener?.onPlayStop()
        } catch (e: Exception) {
            L.w(TAG, "PlaybackListener.onPlayStop threw", e)
        }
        if (!enabled) return
        L.i(
            AUDIO_DEBUG_TAG,
            "{\"event\":\"AUDIO_PLAY_STOP\",\"timestamp\":${System.currentTimeMillis()}," +
                    "\"filePath\":\"${currentPlayingAudioPath ?: ""}\"}"
        )
    }

    /**
     * Closes the dump file and clears the first-frame keys and playback state. The listeners and
     * the enabled flag keep their current values.
     */
    fun destroy() {
        L.i(TAG, "destroy")
        closeStream()
        firstAudioSentSessions.clear()
        playStartLogPrinted = false
        currentPlayingAudioPath = null
    }
}
