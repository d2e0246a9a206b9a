/*
 * Records microphone audio into AAC .m4a files under a "voice" folder in the app cache. It also
 * plays one audio URL at a time, tied to a message id. A recording starts with startRecording and
 * ends with either stop, which keeps the file with its length in seconds, or cancelRecording,
 * which deletes it. Both read and clear the shared recorder, outputFile and startedAtMs fields.
 * Playback uses togglePlayback and stopPlayback, which share player and playingId. Starting any
 * playback first stops the current one.
 */
package com.valdano.app.util

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/* ------------------------------------------------------------------ */
/* VoiceRecorder                                                       */
/* ------------------------------------------------------------------ */

class VoiceRecorder(private val context: Context) {
    /**
     * Non-null only between a successful startRecording and the next stop or cancelRecording.
     */
    var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    var outputFile: File? = null
    private var playbackPosition: Int? = null
    /**
     * Set just after the recorder starts. stop subtracts it to get the clip length.
     */
    private var startedAtMs = 0L
    /**
     * Id of the message now playing. togglePlayback checks it to decide between starting and
     * stopping.
     */
    private var playingId: Int? = null

    /**
     * Returns false when any setup step throws. The half-written file is then deleted and the
     * recorder is released, so the fields are left with no recording.
     */
    fun startRecording(): Boolean {
        return try {
            val cacheDir = File(context.cacheDir, "voice")
            if (!cacheDir.exists()) cacheDir.mkdirs()
            // The name includes the current millisecond, so each recording gets its own file.
            val file = File(cacheDir, "voice_${System.currentTimeMillis()}.m4a")
            outputFile = file

            @Suppress("DEPRECATION")
            val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(context)
            } else {
                MediaRecorder()
            }

            recorder = mediaRecorder
            // MediaRecorder needs this order: source, then format, then encoder settings and
            // output file, then prepare, then start. Steps out of order throw
            // IllegalStateException, which the catch below handles. The settings give 16 kHz audio
            // at 48 kbps.
            mediaRecorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioSamplingRate(16000)
                setAudioEncodingBitRate(48000)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }

            recorder = mediaRecorder
            startedAtMs = System.currentTimeMillis()
            true
        } catch (_: Exception) {
            outputFile?.takeIf { it.exists() }?.delete()
            outputFile = null
            try {
                recorder?.release()
            } catch (_: Throwable) {
            }
            recorder = null
            false
        }
    }

    /** Stops recording on the IO dispatcher: the file and its whole seconds, or null under one second. */
    suspend fun stop(): Pair<File, Int>? = withContext(Dispatchers.IO) {
        // Both fields are taken and cleared before stopping, so a second stop or cancel call finds
        // nothing to stop.
        val rec = recorder
        val file = outputFile
        recorder = null
        outputFile = null
        val stopped = try {
            // MediaRecorder.stop throws when no valid audio was captured, for example when stopped
            // right after starting. That case counts as a failed stop.
            rec?.stop()
            true
        } catch (_: Throwable) {
            false
        }
        try {
            rec?.release()
        } catch (_: Throwable) {
        }
        // Whole seconds are truncated. For example, 1,999 ms gives 1 and the clip is kept, while
        // 999 ms gives 0 and the clip is dropped.
        val seconds = ((System.currentTimeMillis() - startedAtMs) / 1000).toInt()
        // A missing file, a failed stop or a clip under one second deletes the file and returns
        // null.
        if (file == null || !stopped || seconds < 1 || !file.exists()) {
            file?.delete()
            null
        } else {
            file to seconds
        }
    }

    /** Drops the recording in progress and its file. */
    fun cancelRecording() {
        val rec = recorder
        recorder = null
        try {
            // Stop and release errors are ignored, because the recording is being thrown away
            // anyway.
            rec?.stop()
        } catch (_: Throwable) {
        }
        try {
            rec?.release()
        } catch (_: Throwable) {
        }
        // The file is deleted even when stopping failed, so no partial clip is left in the cache.
        outputFile?.delete()
        outputFile = null
    }

    /**
     * Plays [url] for message [id], or stops it when that message is playing. True when playback
     * started; [onComplete] runs when it ends by itself.
     */
    fun togglePlayback(id: Int, url: String, onComplete: () -> Unit): Boolean {
        // This must be read before stopPlayback, which clears playingId and player.
        val wasPlaying = playingId == id && player != null
        // Any current playback stops first, whatever its id, so only one player exists at a time.
        stopPlayback()
        if (wasPlaying) return false
        val mediaPlayer = MediaPlayer()
        return try {
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnCompletionListener {
                // The identity check stops a player only if it is still the current one, so a
                // finished old player cannot stop a newer one. onComplete runs either way.
                if (player === it) stopPlayback()
                onComplete()
            }
            // prepare is synchronous and waits until the URL's source is ready.
            mediaPlayer.prepare()
            mediaPlayer.start()
            // The player and id are stored only after start succeeds. On failure the local player
            // is released, and playback that was stopped above stays stopped.
            player = mediaPlayer
            playingId = id
            true
        } catch (_: Exception) {
            try {
                mediaPlayer.release()
            } catch (_: Throwable) {
            }
            false
        }
    }

    /**
     * Clears the fields before stopping and releasing, so a completion callback from this player
     * fails its identity check. A call with nothing playing does nothing.
     */
    fun stopPlayback() {
        val current = player
        player = null
        playingId = null
        playbackPosition = null
        try {
            current?.stop()
        } catch (_: Throwable) {
        }
        try {
            current?.release()
        } catch (_: Throwable) {
        }
    }

}
