/*
 * Request body for recording one roll-call entry: the selected lesson, the session and a status.
 * Gson, with no naming policy set in RestClient, writes the snake_case field names as the JSON
 * keys.
 */
package ir.lanveto.asatid.services.model;

public class InputSetRollcall {

    private String selected_lesson_id;
    private String presented_lesson_session_id;
    private String status;

    public InputSetRollcall(){}

    public String getSelected_lesson_id() {
        return selected_lesson_id;
    }

    public void setSelected_lesson_id(String selected_lesson_id) {
        this.selected_lesson_id = selected_lesson_id;
    }

    public String getPresented_lesson_session_id() {
        return presented_lesson_session_id;
    }

    public void setPresented_lesson_session_id(String presented_lesson_session_id) {
        this.presented_lesson_session_id = presented_lesson_session_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
