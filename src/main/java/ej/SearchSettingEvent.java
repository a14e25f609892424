package ej;

/** Posted on the event bus when a search setting changed, so open search screens search again. */
public class SearchSettingEvent {
}
