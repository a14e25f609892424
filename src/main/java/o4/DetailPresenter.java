package o4;

import android.os.Bundle;

import com.samsung.android.app.calendar.model.EventModel;

/** The watch event detail's presenter: loads the event the screen was started for and shows it in its fragment. */
public interface DetailPresenter {
    void attachView(DetailFragment view);

    void setEventModel(EventModel eventModel);

    /** Starts loading the event that {@code arguments} name ({@code eventId}, {@code begin}; {@code KEY_IS_COMMON_INTENT}: ids of the phone's calendar). */
    void init(Bundle arguments);

    void pause();

    void resume();

    void release();
}
