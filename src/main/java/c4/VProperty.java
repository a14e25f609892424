package c4;

import java.util.LinkedHashMap;
import java.util.Map;

/** One property of a vCalendar component: name, parameters and the decoded value. */
public class VProperty {
    public String name;
    public String value;
    public Map<String, String> parameters = new LinkedHashMap<>();

    public VProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
