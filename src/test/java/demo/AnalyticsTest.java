/*
 * Checks that each RecordJavaManager game call yields one TDGA log line that carries the channel,
 * the account, the anonymous type and the level of the last gameStart. eventsOf slices the TDGA
 * log down to the lines a block adds, so the lines from start-up are left out.
 */
package demo;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import welritix.RecordInitManager;
import welritix.RecordJavaManager;

/** Job 6: the game's analytics calls reach the analytics SDK. */
public class AnalyticsTest extends AppTest {

    /**
     * Takes the size of the TDGA log before the block runs and returns only the lines added after
     * that index.
     */
    private List<String> eventsOf(Runnable calls) {
        int before = log("TDGA").size();
        calls.run();
        List<String> events = log("TDGA");
        return events.subList(before, events.size());
    }

    @Test
    public void eachCallIsOneEventWithTheLevelOfTheLastGameStart() {
        List<String> events = eventsOf(() -> {
            RecordJavaManager.gameStartFunc("3");
            RecordJavaManager.attackClickFunc();
            RecordJavaManager.gameCompleteFunc("3", true);
            // A failed completion logs "mission failed" with an empty cause.
            RecordJavaManager.gameCompleteFunc("3", false);
            RecordJavaManager.startLoadingFunc();
            RecordJavaManager.loadedendFunc(1);
        });
        String state = " channel=qhjt_wifi_1 account=" + RecordInitManager.deviceId + " type=ANONYMOUS level=3";
        assertEquals(List.of("mission begin 3" + state,
                "event attackClick {level=3}" + state,
                "mission completed 3" + state,
                "mission failed 3 cause=" + state,
                "mission begin loading" + state,
                "mission completed loading" + state), events);
    }

    @Test
    public void gameStartBeforeInitDataKeepsItsLevelForLaterEvents() throws Exception {
        // Clearing the account makes initData run as if analytics had not yet been set up.
        setStatic(RecordJavaManager.class, "account", null);
        List<String> events = eventsOf(() -> {
            RecordJavaManager.gameStartFunc("2");
            RecordJavaManager.initData();
            RecordJavaManager.gameCompleteFunc("2", true);
            RecordJavaManager.speedReceiveFunc();
        });
        String state = " channel=qhjt_wifi_1 account=" + RecordInitManager.deviceId + " type=ANONYMOUS level=2";
        assertEquals("mission completed 2" + state, events.get(2));
        assertEquals("event speedReceive {level=2}" + state, events.get(3));
    }
}
