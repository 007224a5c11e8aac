/*
 * Robolectric shadows that let Fresco's image pipeline run on the JVM. The native loader is made a
 * no-op. Native memory chunks become Java byte arrays looked up by fake addresses. The
 * static-image decoder always decodes into a fresh bitmap. GIF images and frames are read and
 * drawn with javax.imageio and java.awt. A test activates them by listing the wanted shadow
 * classes in its Robolectric config; the memory-chunk map is static, so all chunks allocated in
 * one JVM share it.
 */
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

    /**
     * Only a holder for the shadow classes and the window helper; it is never instantiated.
     */
    private FrescoImages() {
    }

    /**
     * Tells the activity's window it is shown, as a device's window manager does once the window
     * is up; Robolectric leaves it hidden, so drawees never attach their controllers and load.
     */
    static void windowShown(android.app.Activity activity) {
        // Tells the view root that the app is visible. After this, views can be shown and drawees
        // can attach.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Runs the main looper's messages due in the next 100 ms so work posted by the visibility
        // change takes effect before the caller continues.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The native library is not loaded; the chunk shadow below does its work. */
    @Implements(ImagePipelineNativeLoader.class)
    public static class NativeLoader {
        /**
         * Left empty so Fresco's load call succeeds without a native library; every native method
         * it would reach is shadowed below.
         */
        @Implementation
        protected static void load() {
        }
    }

    /** Native memory as Java arrays, keyed by a made-up address. */
    @Implements(NativeMemoryChunk.class)
    public static class MemoryChunk {
        /**
         * Maps each chunk's start address to its bytes. Being a TreeMap lets any address inside a
         * chunk be resolved to that chunk with floorEntry.
         */
        private static final TreeMap<Long, byte[]> chunks = new TreeMap<>();
        /**
         * The first chunk gets address 65536, so no chunk ever starts at zero.
         */
        private static long next = 1 << 16;

        /**
         * Finds the chunk whose start is the greatest start not above the address. For example,
         * with chunks at 65536 (size 100) and 65652, address 65600 resolves to the first chunk at
         * offset 64.
         */
        private static synchronized Map.Entry<Long, byte[]> at(long address) {
            return chunks.floorEntry(address);
        }

        /**
         * Hands out increasing addresses and never reuses one. Each chunk is followed by a 16-byte
         * gap, so an address one past a chunk's end still resolves to that chunk rather than to
         * the next one.
         */
        @Implementation
        protected static synchronized long nativeAllocate(int size) {
            long address = next;
            next += size + 16;
            chunks.put(address, new byte[size]);
            return address;
        }

        /**
         * Drops the chunk's array; later lookups no longer see it.
         */
        @Implementation
        protected static synchronized void nativeFree(long address) {
            chunks.remove(address);
        }

        @Implementation
        protected static void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
            Map.Entry<Long, byte[]> chunk = at(from);
            // The source offset inside the chunk is the address minus the chunk's start, narrowed
            // to int because each chunk is one Java array.
            System.arraycopy(chunk.getValue(), (int) (from - chunk.getKey()), to, offset, count);
        }

        @Implementation
        protected static void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
            Map.Entry<Long, byte[]> chunk = at(to);
            System.arraycopy(from, offset, chunk.getValue(), (int) (to - chunk.getKey()), count);
        }

        /**
         * Source and target may be different chunks; each address is resolved on its own.
         */
        @Implementation
        protected static void nativeMemcpy(long to, long from, int count) {
            Map.Entry<Long, byte[]> source = at(from);
            Map.Entry<Long, byte[]> target = at(to);
            System.arraycopy(source.getValue(), (int) (from - source.getKey()),
                    target.getValue(), (int) (to - target.getKey()), count);
        }

        /**
         * Reads one byte at the address's offset within its chunk.
         */
        @Implementation
        protected static byte nativeReadByte(long address) {
            Map.Entry<Long, byte[]> chunk = at(address);
            return chunk.getValue()[(int) (address - chunk.getKey())];
        }
    }

    /** Decodes into a new bitmap, as a device does when no pooled bitmap fits. */
    @Implements(ArtDecoder.class)
    public static class Decoder {
        /**
         * Returns a closeable reference like Fresco's own decoder, but without the pooled bitmap.
         */
        @Implementation
        protected CloseableReference<Bitmap> decodeStaticImageFromStream(InputStream stream, BitmapFactory.Options options) {
            // Clearing inBitmap makes BitmapFactory allocate a new bitmap instead of trying to
            // reuse the one Fresco offered.
            options.inBitmap = null;
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            // A null decode becomes an exception, so a bad picture fails loudly instead of passing
            // a null bitmap into the pipeline.
            if (bitmap == null) {
                throw new IllegalStateException("the picture could not be decoded");
            }
            // When the last reference is closed, the bitmap is handed to Fresco's
            // SimpleBitmapReleaser.
            return CloseableReference.of(bitmap, SimpleBitmapReleaser.getInstance());
        }
    }

    /**
     * Fresco's GIF image is native (giflib); this one reads the GIF with javax.imageio: its size
     * from the header's logical screen, its frames as the reader decodes them.
     */
    @Implements(com.facebook.animated.gif.GifImage.class)
    public static class Gif {
        /**
         * Decoded frames, in file order; getFrame indexes into this list.
         */
        private final java.util.List<java.awt.image.BufferedImage> frames = new java.util.ArrayList<>();
        private int width;
        private int height;

        /**
         * Builds a real GifImage object and fills its shadow, since the constructor itself does no
         * parsing.
         */
        @Implementation
        protected static com.facebook.animated.gif.GifImage create(byte[] source) throws java.io.IOException {
            com.facebook.animated.gif.GifImage image = new com.facebook.animated.gif.GifImage();
            Gif gif = org.robolectric.shadow.api.Shadow.extract(image);
            // The GIF logical screen width is little-endian in bytes 6 and 7. For example, 0x40
            // then 0x01 gives 0x40 | 0x01 << 8 = 320. The same is done for the height in bytes 8
            // and 9.
            gif.width = (source[6] & 0xff) | (source[7] & 0xff) << 8;
            gif.height = (source[8] & 0xff) | (source[9] & 0xff) << 8;
            // The reader comes from AppRun.gifReader over the whole byte array.
            javax.imageio.ImageReader reader = AppRun.gifReader(new java.io.ByteArrayInputStream(source));
            // Passing true lets the reader scan the whole stream to count the frames; every frame
            // is then decoded eagerly into the list.
            for (int i = 0; i < reader.getNumImages(true); i++) {
                gif.frames.add(reader.read(i));
            }
            return image;
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        @Implementation
        protected com.facebook.animated.gif.GifFrame getFrame(int index) {
            // Creates a GifFrame through its long constructor, passing the frame index as that
            // value. The frame's shadow is then given the decoded image for the index.
            com.facebook.animated.gif.GifFrame frame = org.robolectric.util.ReflectionHelpers.callConstructor(
                    com.facebook.animated.gif.GifFrame.class, org.robolectric.util.ReflectionHelpers.ClassParameter.from(long.class, index));
            ((GifFrameImage) org.robolectric.shadow.api.Shadow.extract(frame)).image = frames.get(index);
            return frame;
        }
    }

    /** A frame of the GIF above, drawn into a bitmap at the size asked for. */
    @Implements(com.facebook.animated.gif.GifFrame.class)
    public static class GifFrameImage {
        private java.awt.image.BufferedImage image;

        @Implementation
        protected void renderFrame(int width, int height, Bitmap bitmap) {
            // The frame is scaled into a new ARGB image of exactly the requested size before its
            // pixels are copied out.
            java.awt.image.BufferedImage scaled = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = scaled.createGraphics();
            g.drawImage(image, 0, 0, width, height, null);
            g.dispose();
            // Copies the scaled pixels row by row with a stride of width, starting at the bitmap's
            // top-left. The bitmap must be at least width by height.
            bitmap.setPixels(scaled.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
        }
    }
}
