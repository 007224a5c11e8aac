package com.quadatra.getfun;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.memory.NativeMemoryChunk;
import com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader;
import com.facebook.imagepipeline.platform.ArtDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * Robolectric shadows that let Fresco 0.12 show pictures in tests: they stand in for Fresco's
 * native library (its memory chunks, kept here in Java byte arrays) and for a device's bitmap
 * reuse (Robolectric's BitmapFactory does not decode into a pooled bitmap).
 */
public final class FrescoImages {

    private FrescoImages() {
    }

    /**
     * Tells the activity's window it is shown, as a device's window manager does once the window
     * is up; Robolectric leaves it hidden, so drawees never attach their controllers and load.
     */
    static void windowShown(android.app.Activity activity) {
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The native library is not loaded; the chunk shadow below does its work. */
    @Implements(ImagePipelineNativeLoader.class)
    public static class NativeLoader {
        @Implementation
        protected static void load() {
        }
    }

    /** Native memory as Java arrays, keyed by a made-up address. */
    @Implements(NativeMemoryChunk.class)
    public static class MemoryChunk {
        private static final TreeMap<Long, byte[]> chunks = new TreeMap<>();
        private static long next = 1 << 16;

        private static synchronized Map.Entry<Long, byte[]> at(long address) {
            return chunks.floorEntry(address);
        }

        @Implementation
        protected static synchronized long nativeAllocate(int size) {
            long address = next;
            next += size + 16;
            chunks.put(address, new byte[size]);
            return address;
        }

        @Implementation
        protected static synchronized void nativeFree(long address) {
            chunks.remove(address);
        }

        @Implementation
        protected static void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
            Map.Entry<Long, byte[]> chunk = at(from);
            System.arraycopy(chunk.getValue(), (int) (from - chunk.getKey()), to, offset, count);
        }

        @Implementation
        protected static void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
            Map.Entry<Long, byte[]> chunk = at(to);
            System.arraycopy(from, offset, chunk.getValue(), (int) (to - chunk.getKey()), count);
        }

        @Implementation
        protected static void nativeMemcpy(long to, long from, int count) {
            Map.Entry<Long, byte[]> source = at(from);
            Map.Entry<Long, byte[]> target = at(to);
            System.arraycopy(source.getValue(), (int) (from - source.getKey()),
                    target.getValue(), (int) (to - target.getKey()), count);
        }

        @Implementation
        protected static byte nativeReadByte(long address) {
            Map.Entry<Long, byte[]> chunk = at(address);
            return chunk.getValue()[(int) (address - chunk.getKey())];
        }
    }

    /** Decodes into a new bitmap, as a device does when no pooled bitmap fits. */
    @Implements(ArtDecoder.class)
    public static class Decoder {
        @Implementation
        protected CloseableReference<Bitmap> decodeStaticImageFromStream(InputStream stream, BitmapFactory.Options options) {
            options.inBitmap = null;
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            if (bitmap == null) {
                throw new IllegalStateException("the picture could not be decoded");
            }
            return CloseableReference.of(bitmap, SimpleBitmapReleaser.getInstance());
        }
    }
}
