package codec;

import java.io.ByteArrayOutputStream;

/**
 * Quoted-printable (RFC 2045) decoding: "=XX" is the byte of hexadecimal XX, "=" at the end of a
 * line a soft line break.
 */
public final class QuotedPrintable {
    private QuotedPrintable() {
    }

    /** The decoded bytes, or null for null input or a malformed escape. */
    public static byte[] decode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            if (b != '=') {
                out.write(b);
                continue;
            }
            if (i + 1 < bytes.length && (bytes[i + 1] == '\r' || bytes[i + 1] == '\n')) {
                i += (bytes[i + 1] == '\r' && i + 2 < bytes.length && bytes[i + 2] == '\n') ? 2 : 1;
                continue;
            }
            if (i + 2 >= bytes.length) {
                return null;
            }
            int high = Character.digit((char) bytes[i + 1], 16);
            int low = Character.digit((char) bytes[i + 2], 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out.write((high << 4) | low);
            i += 2;
        }
        return out.toByteArray();
    }
}
