/*
 * Carries an update-check result: whether an update exists, whether it is required, the update
 * version, and an Islamic date offset with a flag for whether one is present.
 */
package ir.lanveto.asatid.services.model;

public class UpdateRes {

    private int id;
    private boolean has_update;
    /**
     * This flag is read through isHaveIslamicOffset and says whether islamic_offset holds a value.
     */
    private boolean is_have_islamic_offset;
    /**
     * Kept as text, so callers must parse it before using it as a number.
     */
    private String islamic_offset;
    private boolean is_required;
    /**
     * Stays 0 when the value is absent, like id, so 0 cannot be told apart from a missing version.
     */
    private int update_version;

    public boolean isHaveIslamicOffset() {
        return is_have_islamic_offset;
    }

    public void setIsHaveIslamicOffset(boolean is_have_islamic_offset) {
        this.is_have_islamic_offset = is_have_islamic_offset;
    }

    public String getIslamicOffset() {
        return islamic_offset;
    }

    public void setIslamicOffset(String islamic_offset) {
        this.islamic_offset = islamic_offset;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isHasUpdate() {
        return has_update;
    }

    public void setHasUpdate(boolean has_update) {
        this.has_update = has_update;
    }

    public boolean isRequired() {
        return is_required;
    }

    public void setIsRequired(boolean is_required) {
        this.is_required = is_required;
    }

    public int getUpdateVersion() {
        return update_version;
    }

    public void setUpdateVersion(int update_version) {
        this.update_version = update_version;
    }
}
