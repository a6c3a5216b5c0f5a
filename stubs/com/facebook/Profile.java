/* Stand-in for the Facebook SDK: no Facebook app or server is here. See com.facebook.login.LoginManager. */
package com.facebook;

import android.net.Uri;

public class Profile {
    private static Profile sCurrentProfile;

    private String id;
    private String firstName;
    private String middleName;
    private String lastName;
    private String name;
    private Uri linkUri;

    public Profile(String id, String firstName, String middleName, String lastName, String name, Uri linkUri) {
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.name = name;
        this.linkUri = linkUri;
    }

    /**
     * Here only a static field; the real SDK also caches the profile and notifies its listeners.
     */
    public static void setCurrentProfile(Profile profile) {
        sCurrentProfile = profile;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public Uri getLinkUri() {
        return linkUri;
    }
}
