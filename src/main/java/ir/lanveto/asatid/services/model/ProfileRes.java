/*
 * Wraps the data array of a profile response.
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileRes {

    @SerializedName("data")
    private List<Profile> profiles;

    public List<Profile> getProfiles() {
        return profiles;
    }

    public Profile getProfile() {
        // Returns the first entry and throws if the list is null or empty.
        return profiles.get(0);
    }

    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }
}
