package editor;

/** The old editor's edit helper; the editor holds one and calls nothing of it. */
public class EventEditHelper {
}
