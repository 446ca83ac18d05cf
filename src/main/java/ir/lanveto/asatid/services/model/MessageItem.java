package ir.lanveto.asatid.services.model;

import ir.lanveto.asatid.util.PersianDateUtils;

/**
 * One message to the teacher. id is what SetMessageReadTask marks read; created_time is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class MessageItem {

    private int id;
    private String title;
    private String body;
    private String created_time;
    private boolean is_read;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCreated_time() {
        return created_time;
    }

    /**
     * Shamsi date and clock of created_time; "" when it is missing, and the text unchanged when it
     * does not parse.
     */
    public String getCreatedTimePersian() {
        if (created_time == null || created_time.equals("")) {
            return "";
        }
        return PersianDateUtils.shamsiDateClockFromString(created_time);
    }

    public boolean isRead() {
        return is_read;
    }

    public void setRead(boolean is_read) {
        this.is_read = is_read;
    }
}
