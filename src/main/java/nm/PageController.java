package nm;

import time.ZonedTime;

/** A part of a screen (header or content) that follows the shown date. */
public interface PageController {
    void updateTime(ZonedTime time);
}
