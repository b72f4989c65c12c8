/*
 * Helpers that ask each ImageHeaderParser in list order for an image's orientation or type and
 * stop at the first real answer, -1 for orientation or UNKNOWN for type. Each public entry point
 * wraps its source, a rewindable file descriptor, an InputStream or a ByteBuffer, in a small
 * reader and hands it to findOrientation or findType, which run the loop. Stream sources are
 * marked once and reset after every parser, so each parser starts reading from the same place.
 * Descriptor sources open a fresh buffered stream per parser and rewind the descriptor afterwards.
 * A null stream or buffer, or an empty parser list, gives the "no answer" value without asking any
 * parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public abstract class ImageHeaderParsers {
    /**
     * Adapts one data source to a single parser; returning -1 tells findOrientation to try the
     * next parser.
     */
    public interface OrientationReader {

        int getOrientation(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Same role as OrientationReader for image type; UNKNOWN moves the search on to the next
     * parser.
     */
    public interface TypeReader {

        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }

    public static int getOrientation(final List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder,
                        final ArrayPool byteArrayPool) throws IOException {
        return findOrientation(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream inputStream = null;
                try {
                    // A new stream is built for every parser from the freshly rewound descriptor,
                    // so no parser sees bytes another one already consumed.
                    inputStream =
                            new RecyclableBufferedInputStream(
                                    new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(inputStream, byteArrayPool);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    // Rewinding again after the stream is closed leaves the descriptor at its
                    // start for the next parser or the next caller, even when the parser threw.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static int getOrientation(
            final List<ImageHeaderParser> list, final InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return -1;
        }
        // Only a stream without mark support gets the buffered wrapper, since reset must work
        // between parsers.
        final InputStream markedStream =
                is.markSupported() ? is : new RecyclableBufferedInputStream(is, byteArrayPool);
        // The read limit is 5 * 1024 * 1024 = 5,242,880 bytes; if a parser reads more than that
        // before reset, the mark may no longer be valid and reset can throw.
        markedStream.mark(5 * 1024 * 1024);
        return findOrientation(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedStream, byteArrayPool);
                } finally {
                    // Reset runs in finally, so the next parser starts at the marked position even
                    // if this parser returned early partway through the header.
                    markedStream.reset();
                }
            }
        });
    }

    public static int getOrientation(
            final List<ImageHeaderParser> list, final ByteBuffer buffer,
            final ArrayPool byteArrayPool) throws IOException {
        if (buffer == null) {
            return -1;
        }
        return findOrientation(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                // Every parser receives the same ByteBuffer object.
                return parser.getOrientation(buffer, byteArrayPool);
            }
        });
    }

    /**
     * Returns the first result other than -1. An exception from any parser stops the loop and
     * propagates, so later parsers are not tried.
     */
    public static int findOrientation(List<ImageHeaderParser> list, OrientationReader callback) throws IOException {
        for (int i = 0, size = list.size(); i < size; ++i) {
            ImageHeaderParser parser = list.get(i);
            int result = callback.getOrientation(parser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder,
                                                final ArrayPool byteArrayPool) throws IOException {
        return findType(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream inputStream = null;
                try {
                    inputStream =
                            new RecyclableBufferedInputStream(
                                    new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    // Unlike the orientation path, type detection passes no ArrayPool to the
                    // parser.
                    return parser.getType(inputStream);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(
            final List<ImageHeaderParser> list, final InputStream is,
            final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream markedStream =
                is.markSupported() ? is : new RecyclableBufferedInputStream(is, byteArrayPool);
        markedStream.mark(5 * 1024 * 1024);
        return findType(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(
            final List<ImageHeaderParser> list, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return findType(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    /**
     * Returns the first type other than UNKNOWN. As in findOrientation, a parser that throws ends
     * the search.
     */
    public static ImageHeaderParser.ImageType findType(List<ImageHeaderParser> list, TypeReader callback) throws IOException {
        for (int i = 0, size = list.size(); i < size; ++i) {
            ImageHeaderParser parser = list.get(i);
            ImageHeaderParser.ImageType type = callback.getType(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

}
