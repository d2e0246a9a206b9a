package com.valdano.app.util

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import java.io.File

/* ------------------------------------------------------------------ */
/* VoiceRecorder                                                       */
/* ------------------------------------------------------------------ */

class VoiceRecorder(private val context: Context) {
    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    private var outputFile: File? = null
    private var playbackPosition: Int? = null

    /**
     * Returns false on any failure, after deleting the partly written file and clearing the output
     * file, so the next call starts fresh.
     */
    fun startRecording(): Boolean {
        return try {
            val cacheDir = File(context.cacheDir, "voice")
            if (!cacheDir.exists()) cacheDir.mkdirs()
            // The timestamp gives every recording its own file under cache/voice.
            val file = File(cacheDir, "voice_${System.currentTimeMillis()}.m4a")
            outputFile = file

            // From API 31 the Context constructor is used; the no-argument one is deprecated
            // there.
            @Suppress("DEPRECATION")
            val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(context)
            } else {
                MediaRecorder()
            }

            // MediaRecorder requires source, then format, then encoder and output file before
            // prepare() and start(), or it throws.
            mediaRecorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // AAC at 48000 bits/s writes about 6000 bytes per second of audio.
                setAudioSamplingRate(16000)
                setAudioEncodingBitRate(48000)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }

            recorder = mediaRecorder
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

    fun stopPlayback() {
        // The field is cleared before stop and release, so repeated calls find null and act once;
        // each step's exception is swallowed so release still runs.
        val current = player
        player = null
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
