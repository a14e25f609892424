/*
 * Collects document URIs for saving and creates documents through the content resolver.
 * getSavePathUris first takes the string list in the intent's SAVE_PATH_URIS extra. When that is
 * absent or empty, it reads a JSON file named by the SAVE_URIS_FILE extra through
 * readSaveUrisFromFile and UriStreamReader. It then converts the strings with toUriList. Failures
 * are logged and yield an empty list or a null URI rather than an exception.
 */
package documents;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.LogUtil;

public abstract class DocumentStorageAccessHelper {
    /**
     * Null or empty input gives an empty list. Every element must be a String, and each is parsed
     * with Uri.parse, which does not check that the text is a well-formed URI.
     */
    public static List toUriList(List list) {
        ArrayList arrayList = new ArrayList();
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(Uri.parse((String) it.next()));
            }
        }
        return arrayList;
    }

    /**
     * Returns null when the provider throws FileNotFoundException, so callers must check the
     * result before using it.
     */
    public static Uri createDocumentUri(Context context, Uri parentUri, String displayName, String mimeType) {
        Uri documentUri;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            documentUri = DocumentsContract.createDocument(contentResolver, parentUri, mimeType, displayName);
        } catch (FileNotFoundException e) {
            LogUtil.errorWithThrowable("DocumentStorageAccessHe", "createFile", e);
            documentUri = null;
        }
        return documentUri;
    }

    public static List<Uri> getSavePathUris(Context context, Intent intent) {
        List<String> stringArrayListExtra = intent.getStringArrayListExtra("SAVE_PATH_URIS");
        if (stringArrayListExtra == null || stringArrayListExtra.isEmpty()) {
            stringArrayListExtra = readSaveUrisFromFile(context, intent);
        }
        List<Uri> uriList = toUriList(stringArrayListExtra);
        LogUtil.infoDetail("DocumentStorageAccessHe", "DocumentStorageAccessHelperPath uri size : " + uriList.size());
        return uriList;
    }

    /**
     * Expects content shaped like {"dataList":[{"docUri":"..."}]}. An entry without a docUri
     * string is logged and skipped while the rest are kept. A missing extra, an unreadable or
     * empty file, or malformed top-level JSON returns only the URIs gathered so far, often none.
     */
    public static List readSaveUrisFromFile(Context context, Intent intent) {
        ArrayList arrayList = new ArrayList();
        String fileUri = intent.getStringExtra("SAVE_URIS_FILE");
        if (fileUri == null) {
            return arrayList;
        }
        try {
            String content = UriStreamReader.readUriContent(context, Uri.parse(fileUri));
            if (content == null) {
                LogUtil.error("DocumentStorageAccessHe", "DocumentStorageAccessHelperData for JSONObject is null.");
                return arrayList;
            }
            JSONArray jSONArray = new JSONObject(content).getJSONArray("dataList");
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    arrayList.add(jSONArray.getJSONObject(i).getString("docUri"));
                } catch (Exception e) {
                    LogUtil.error("DocumentStorageAccessHe", "DocumentStorageAccessHelpergetDocUri from Json : " + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtil.error("DocumentStorageAccessHe", "DocumentStorageAccessHelpergetPathUris : " + e.getMessage());
        }
        return arrayList;
    }
}
