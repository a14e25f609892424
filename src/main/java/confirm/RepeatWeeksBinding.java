package confirm;

import java.util.function.Consumer;

/** The task confirmation's presenter: its view side and the screen's callback. */
public class RepeatWeeksBinding {
    public Object viewWrapper;
    public Consumer<Object> callback;
}
