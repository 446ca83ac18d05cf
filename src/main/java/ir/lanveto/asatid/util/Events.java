package ir.lanveto.asatid.util;

import ir.lanveto.asatid.services.model.InputSetRollcall;
import ir.lanveto.asatid.services.model.InputSubmitScore;

import java.util.List;

/**
 * EventBus events between the rows and their screens.
 */
public class Events {

    /**
     * A student's rollcall changed in a StudentView; StudentListActivity adds it to the pending
     * list.
     */
    public static class SendRollcallsEvent {
        public final InputSetRollcall inputSetRollcall;

        public SendRollcallsEvent(InputSetRollcall inputSetRollcall) {
            this.inputSetRollcall = inputSetRollcall;
        }
    }

    /**
     * A student's present state, keyed by the selected lesson id, for the screen's counters.
     */
    public static class HozoorEvent {
        private final String id;
        public final boolean isHazer;

        public HozoorEvent(String id, boolean isHazer) {
            this.id = id;
            this.isHazer = isHazer;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * The rollcalls the server accepted, so the session rows can update their data.
     */
    public static class SendRollcallsTaskDoneEvent {
        public final List<InputSetRollcall> inputSetRollcalls;

        public SendRollcallsTaskDoneEvent(List<InputSetRollcall> inputSetRollcalls) {
            this.inputSetRollcalls = inputSetRollcalls;
        }
    }

    /**
     * The scores the server accepted, so the student rows can update their grades.
     */
    public static class SendSubmitScoresTaskDoneEvent {
        public final List<InputSubmitScore> inputSubmitScores;

        public SendSubmitScoresTaskDoneEvent(List<InputSubmitScore> inputSubmitScores) {
            this.inputSubmitScores = inputSubmitScores;
        }
    }
}
