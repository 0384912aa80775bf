package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: one user, found or made by imei at login, in memory.
 * An area keeps its own per-user state in a class of its own: state(WaterState.class).
 */
public class User {
    public final int id;
    public String userName;
    public int points;
    /** Each click log as {type, date}. */
    public final List<String[]> clickLogs = new ArrayList<>();
    private final Map<Class<?>, Object> states = new HashMap<>();

    User(int id) {
        this.id = id;
        this.userName = "用户" + id;
    }

    /** Click logs of this type sent today. */
    public int clickLogsToday(String type) {
        int count = 0;
        for (String[] log : clickLogs) {
            if (log[0].equals(type) && log[1].equals(LocalDate.now().toString())) {
                count++;
            }
        }
        return count;
    }

    /** Something done at most once a day: the last day done, the days in a row and in all. */
    public static class Daily {
        LocalDate last;
        int row;
        int total;

        boolean doneToday() {
            return LocalDate.now().equals(last);
        }

        /** Days in a row up to today; a missed day starts the row again. */
        int inRow() {
            return doneToday() || LocalDate.now().minusDays(1).equals(last) ? row : 0;
        }

        /** Does it today, going on from this many days in a row. */
        void doToday(int from) {
            row = from + 1;
            total++;
            last = LocalDate.now();
        }
    }

    /** This user's instance of an area's state class (made with its no-argument constructor). */
    @SuppressWarnings("unchecked")
    public <T> T state(Class<T> type) {
        try {
            if (!states.containsKey(type)) {
                states.put(type, type.getDeclaredConstructor().newInstance());
            }
            return (T) states.get(type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
