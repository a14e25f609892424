package c4;

import java.util.ArrayList;
import java.util.List;

/** One component of a vCalendar document: its name and its own properties in order. */
public class VComponent {
    public String name;
    public List<VProperty> properties = new ArrayList<>();

    public VComponent(String name) {
        this.name = name;
    }
}
