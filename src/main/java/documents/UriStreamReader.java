/*
 * Reads the whole text behind a content URI as UTF-8. readUriContent opens the stream through the
 * content resolver and hands it to readStreamContent, which accumulates 2048-char chunks. Both
 * methods log and swallow exceptions.
 */
package documents;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import app.log.LogUtil;

public abstract class UriStreamReader {
    /**
     * Returns an empty string when opening or reading throws at this level, but null when the
     * stream holds no characters.
     */
    public static String readUriContent(Context context, Uri uri) {
        String content = "";
        try (InputStream openInputStream = context.getContentResolver().openInputStream(uri);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(openInputStream)) {
            content = readStreamContent(bufferedInputStream);
        } catch (Exception e) {
            LogUtil.error("BnRFileHelper", "[BnRFileHelper]Exception on getDataFromUri : " + e.getMessage());
        }
        return content;
    }

    /**
     * The StringBuilder is created only when the first chunk arrives, so an empty stream yields
     * null. An error mid-read returns the text read before it. Closing the reader also closes the
     * passed stream.
     */
    public static String readStreamContent(InputStream inputStream) {
        StringBuilder sb = null;
        if (inputStream == null) {
            return null;
        }
        try (InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            char[] buffer = new char[2048];
            while (true) {
                int read = bufferedReader.read(buffer);
                if (read <= 0) {
                    break;
                }
                if (sb == null) {
                    sb = new StringBuilder(2048);
                }
                sb.append(buffer, 0, read);
            }
        } catch (Exception e) {
            LogUtil.error("BnRFileHelper", "[BnRFileHelper]Exception on getStreamData : " + e.getMessage());
        }
        return sb != null ? sb.toString() : null;
    }
}
