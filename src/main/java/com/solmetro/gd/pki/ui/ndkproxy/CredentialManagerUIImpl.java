/*
 * Singleton facade over PKINative profile-status queries plus navigation to
 * AssignedProfilesActivity. The public queries delegate through private NDK_ wrappers to static
 * PKINative calls, and showCredentials starts that activity from the caller's Activity.
 */
package com.solmetro.gd.pki.ui.ndkproxy;

import android.app.Activity;
import android.content.Intent;

import com.solmetro.gd.pki.ui.AssignedProfilesActivity;

public class CredentialManagerUIImpl {

	private boolean NDK_profilesAreAssigned() { return PKINative.profilesAreAssigned(); }

	private boolean NDK_profilesRequireAttention() { return PKINative.profilesRequireAttention(); }

	/**
	 * Created at class initialization, so getInstance never returns null.
	 */
	private static final CredentialManagerUIImpl instance = new CredentialManagerUIImpl();

	public static CredentialManagerUIImpl getInstance() {
		return instance;
	}

	public boolean profilesAreAssigned() {
		return NDK_profilesAreAssigned();
	}

	public boolean profilesRequireAttention() {
		return NDK_profilesRequireAttention();
	}

	public void showCredentials(Activity activity) {
		Intent intent = new Intent(activity, AssignedProfilesActivity.class);
		activity.startActivity(intent);
	}
}
