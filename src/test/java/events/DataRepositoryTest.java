package events;

import static org.junit.Assert.assertEquals;

import android.arch.persistence.room.Room;

import com.samsung.android.app.calendar.locationpicker.data.source.LocationPickerDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The picker's recent searches: blank words are not kept, a word searched again is listed once as
 * the newest, only the newest {@code limit} are listed, removing drops a word, and the two kinds
 * of history are kept apart.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    private final LocationPickerDataBase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
            LocationPickerDataBase.class).allowMainThreadQueries().build();
    private final DataRepository repository = new DataRepository(database.getSearchHistoryDao(), 3);

    private void addAll(String... words) throws InterruptedException {
        for (String word : words) {
            repository.add(DataRepository.TYPE_KEYWORD, word);
            Thread.sleep(2); // each search a moment after the one before
        }
    }

    @Test
    public void wordsAreKeptOnceNewestFirstUpToTheLimit() throws Exception {
        addAll("Seoul Station", "  ", "", "City Hall", " Seoul Station ", "Harbour", "Library");
        assertEquals(List.of("Library", "Harbour", "Seoul Station"), repository.getRecent(DataRepository.TYPE_KEYWORD));
    }

    @Test
    public void removedWordIsGoneAndKindsAreApart() throws Exception {
        addAll("City Hall", "Harbour");
        repository.add(1, "Harbour");
        repository.remove(DataRepository.TYPE_KEYWORD, "Harbour");
        assertEquals(List.of("City Hall"), repository.getRecent(DataRepository.TYPE_KEYWORD));
        assertEquals(List.of("Harbour"), repository.getRecent(1));
    }
}
