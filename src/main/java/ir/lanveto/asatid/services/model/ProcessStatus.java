package ir.lanveto.asatid.services.model;

/**
 * One PROCESS_STATUS domain; the id is a ProcessStatusType value.
 */
public class ProcessStatus {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
