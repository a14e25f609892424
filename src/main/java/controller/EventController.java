package controller;

/** The old editor's save in progress; the editor only checks whether one is held. */
public class EventController {
}
