/*
 * Stand-in for the MP3 recorder library's recorder (renamed c_2). The microphone is a device this
 * build does not have, so a recording is silence: between start and stop the recorder writes a
 * valid MP3 file (MPEG-1 Layer III, 44.1 kHz, mono, 32 kbit/s) of silent frames as long as the
 * recording lasted, so the caller gets a playable file of the right length.
 */
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class c_2 {

    /** Frame header: sync, MPEG-1, Layer III, no CRC; 32 kbit/s, 44.1 kHz, no padding; mono. */
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x10, (byte) 0xC0};
    /** 144 * 32000 / 44100 bytes; the rest of the frame (side info and data) is zero: silence. */
    private static final int FRAME_LENGTH = 104;
    /** Each frame holds 1152 samples at 44100 Hz. */
    private static final double FRAME_MILLIS = 1152 * 1000.0 / 44100;

    private static c_2 current;

    private final File file;
    private OutputStream out;
    private long startedAt;
    private long framesWritten;

    private c_2(File file) {
        this.file = file;
    }

    /** A recorder writing to the file; it becomes the current recorder. */
    public static synchronized c_2 a(File file) {
        current = new c_2(file);
        return current;
    }

    /** Releases the current recorder, ending its recording if one runs. */
    public static synchronized void c() {
        if (current != null) {
            current.b();
            current = null;
        }
    }

    /** start(): opens the file (its folder must exist) and starts the recording. */
    public synchronized void a() throws IOException {
        if (out != null) {
            return;
        }
        out = new FileOutputStream(file);
        startedAt = System.currentTimeMillis();
        framesWritten = 0;
        writeFrames(1);
    }

    /** stop(): writes the silence for the time recorded and closes the file. */
    public synchronized void b() {
        if (out == null) {
            return;
        }
        try {
            long elapsed = System.currentTimeMillis() - startedAt;
            long frames = (long) Math.ceil(elapsed / FRAME_MILLIS);
            writeFrames(frames - framesWritten);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            out = null;
        }
    }

    public void stopRecording() {
        b();
    }

    private void writeFrames(long count) throws IOException {
        byte[] frame = new byte[FRAME_LENGTH];
        System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
        for (long i = 0; i < count; i++) {
            out.write(frame);
            framesWritten++;
        }
    }
}
