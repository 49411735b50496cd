/*
 * Stand-in for the phone's contacts provider (authority "com.android.contacts"), a device part that Robolectric
 * does not have. It holds a few contacts and answers the two queries of the client screen's contacts import
 * (ClientFragment.getContacts): the contacts (_id, display_name) and the phone numbers of one contact
 * (ContactsContract.CommonDataKinds.Phone.CONTENT_URI with "contact_id=?"). Read only. The start program registers
 * it: Robolectric.setupContentProvider(ContactsProviderStandIn.class, "com.android.contacts").
 */
package standin.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsProviderStandIn extends ContentProvider {

    /** id, display name, phone numbers */
    private static final Object[][] CONTACTS = {
            {1L, "老王", new String[]{"139-0000-1111", "13900002222"}},
            {2L, "小李", new String[]{"13600001234"}},
            {3L, "王芳", new String[]{"13900007919"}},
            {4L, "物业", new String[]{}},
    };

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.equals("/contacts")) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME});
            for (Object[] contact : CONTACTS) {
                c.addRow(new Object[]{contact[0], contact[1]});
            }
            return c;
        }
        if (path.equals("/data/phones")) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            String only = selection != null && selection.contains(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                    && selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null;
            for (Object[] contact : CONTACTS) {
                if (only == null || only.equals(String.valueOf(contact[0]))) {
                    for (String number : (String[]) contact[2]) {
                        c.addRow(new Object[]{contact[0], number});
                    }
                }
            }
            return c;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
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
