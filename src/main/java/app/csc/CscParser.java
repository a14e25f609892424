/*
 * Reads a customer XML file through a lazily created singleton and answers dotted-path lookups
 * against it. The constructor loads at once, preferring a directory from a system property and
 * otherwise a fixed system path. A missing or unparsable file leaves document null, so lookups
 * then return null. findNode walks the path one segment at a time through findChild, and getValue
 * returns the text of the node found. getDayIndex maps a day name to its position in dayNames, as
 * a string.
 */
package app.csc;

import android.os.SemSystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CscParser {
    /**
     * Dotted paths in the form findNode walks, each segment naming a child element.
     */
    public static final String[] settingKeys = new String[]{"Settings.Main.Phone.WeekendSetting", "Settings.Calendar.StartDay"};
    private static final String TAG = "Calendar$CscParser";
    public static CscParser instance;
    public Document document;
    /**
     * Index 0 is the locale default, and 1 through 7 run Sunday to Saturday.
     */
    public final String[] dayNames = {"Locale default", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    public CscParser() {
        loadDefault();
    }

    /**
     * Synchronized so concurrent first calls create and load only one instance.
     */
    public synchronized static CscParser getInstance() {
        if (instance == null) {
            instance = new CscParser();
        }
        return instance;
    }

    public String getValue(String name) {
        Node node = findNode(name);
        if (node == null) {
            return null;
        }
        Node firstChild = node.getFirstChild();
        if (firstChild != null) {
            // Returns the first child's value, e.g. "Monday" for <StartDay>Monday</StartDay>; an
            // element with no children yields null.
            return firstChild.getNodeValue();
        }
        return null;
    }

    public String getDayIndex(String dayName) {
        int i = 0;
        while (true) {
            String[] strArr = this.dayNames;
            if (i >= strArr.length) {
                // Names not in the list, including null, fall back to "2", Monday's index;
                // "saturday" matches ignoring case and gives "7".
                return "2";
            }
            if (strArr[i].equalsIgnoreCase(dayName)) {
                return Integer.toString(i);
            }
            i++;
        }
    }

    public final void loadFile(String file) throws IOException, ParserConfigurationException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // entity references are kept as nodes instead of being expanded
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        File file2 = new File(file);
        // A missing file leaves document unchanged, which on the constructor's load means null.
        if (file2.exists()) {
            this.document = builder.parse(file2);
        }
    }

    public final Node findNode(String name) {
        Node documentElement;
        if (name == null || this.document == null || (documentElement = this.document.getDocumentElement()) == null) {
            return null;
        }
        // Segments are matched below the root element, so the root's own name is not part of the
        // path: "Settings.Calendar.StartDay" looks for Settings among the root's children, then
        // Calendar, then StartDay.
        StringTokenizer stringTokenizer = new StringTokenizer(name, ".");
        while (stringTokenizer.hasMoreTokens()) {
            String nextToken = stringTokenizer.nextToken();
            // Once a segment fails to match, the node stays null and the remaining segments end
            // the walk with null.
            if (documentElement == null) {
                return null;
            }
            documentElement = findChild(documentElement, nextToken);
        }
        return documentElement;
    }

    public final Node findChild(Node parentNode, String tag) {
        NodeList childNodes;
        int length;
        if (parentNode != null && (childNodes = parentNode.getChildNodes()) != null && (length = childNodes.getLength()) > 0) {
            for (int i = 0; i < length; i++) {
                Node item = childNodes.item(i);
                // The first child with the name wins, so duplicate elements after it are never
                // reached.
                if (item.getNodeName().equals(tag)) {
                    return item;
                }
            }
        }
        return null;
    }

    public void loadCustomerXml(String path) {
        try {
            if (path == null) {
                String property = SemSystemProperties.get("persist.sys.omc_path");
                // An empty or missing property falls back to the fixed system path.
                if (!TextUtils.isEmpty(property)) {
                    path = property + "/customer.xml";
                } else {
                    path = "/system/csc/customer.xml";
                }
            }
            loadFile(path);
        } catch (IOException | ParserConfigurationException | SAXException e) {
            // Errors are logged and not rethrown, so parsing problems never fail the constructor.
            Log.e(TAG, e.toString());
        }
    }

    public final void loadDefault() {
        // The constructor calls this, so each new instance reads the file from the default
        // location.
        loadCustomerXml(null);
    }
}
