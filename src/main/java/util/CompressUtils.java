package util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** The GZIP form in which the phone may send a large sync message over a channel. */
public final class CompressUtils {
    private CompressUtils() {
    }

    /** True when the bytes start with the GZIP magic number. */
    public static boolean isCompressed(byte[] data) {
        return data != null && data.length >= 2
                && data[0] == (byte) GZIPInputStream.GZIP_MAGIC && data[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8);
    }

    public static String decompress(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static byte[] compress(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
