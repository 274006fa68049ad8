package com.sydera.myids.util;

import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.model.BuildFlavor;
import com.sydera.myids.model.Identity;
import com.sydera.myids.model.Profile;
import com.sydera.myids.model.ProfileDetails;
import com.sydera.myids.model.UserProfile2;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's session as the bundled config (R.raw.config) describes it, read by
 * ConfigLoader.loadConfig: the profile, its details, the global settings and the build flavour.
 */
public class UserSession {
    private Profile profile;
    private ProfileDetails profileDetails;
    private UserProfile2 userProfile;
    private BuildFlavor buildFlavor;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public ProfileDetails getProfileDetails() {
        return profileDetails;
    }

    public void setProfileDetails(ProfileDetails profileDetails) {
        this.profileDetails = profileDetails;
    }

    public UserProfile2 getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile2 userProfile) {
        this.userProfile = userProfile;
    }

    public BuildFlavor getBuildFlavor() {
        return buildFlavor;
    }

    public void setBuildFlavor(BuildFlavor buildFlavor) {
        this.buildFlavor = buildFlavor;
    }

    /** The time of a session event (now), in epoch milliseconds. */
    public long currentTimestamp() {
        return System.currentTimeMillis();
    }

    /** The user's lines (identities) by row id as text; "1" is the first line, the mobile account. */
    public Map<String, Identity> getRelations() {
        Map<String, Identity> relations = new HashMap<>();
        for (Identity identity : AppUtils.getIdentities(MyIDsApplication.getContext())) {
            relations.put(String.valueOf(identity.getRowId()), identity);
        }
        return relations;
    }

    /** Forgets everything the session holds, as on sign-out. */
    public void clear() {
        profile = null;
        profileDetails = null;
        userProfile = null;
        buildFlavor = null;
    }
}
