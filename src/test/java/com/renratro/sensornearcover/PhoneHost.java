package com.renratro.sensornearcover;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Host part: a phone has a contacts provider and a SIM with its own number; Robolectric has
 * neither. This registers an empty address book and a line number, so the screens that look up
 * a caller's name (CallWaitIntent, CallWaitPopup) run as on a phone with no matching contact.
 */
public class PhoneHost {

	public static void install() {
		// Contact lookups reach this provider through the contacts authority.
		Robolectric.setupContentProvider(EmptyContacts.class, ContactsContract.AUTHORITY);
		TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// Gives the SIM a line number for the screens that read it.
		Shadows.shadowOf(telephony).setLine1Number("01012345678");
	}

	public static class EmptyContacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Always empty, with the asked-for columns (none if null) so column lookups work and
			// the cursor has no rows.
			return new MatrixCursor(projection == null ? new String[0] : projection);
		}

		@Override
		public String getType(Uri uri) {
			// The address book takes no writes: inserts give null, deletes and updates touch 0
			// rows.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
