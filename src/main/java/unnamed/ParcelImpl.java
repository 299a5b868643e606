/*
 * Reads and writes a VersionedParcel over an android Parcel as framed fields: each field is a size
 * int, a field id int, then its data. p opens a field after a closes the previous one by
 * backfilling its size, so fields are written one after another. i scans headers, jumping by each
 * size, until the wanted id is found, leaving the parcel just past that header. b makes a child
 * over the same Parcel that reads a sub-range.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelImpl extends VersionedParcel {
    public final Parcel mParcel;
    /**
     * mOffset and mEnd bound the range this instance reads; mNextRead starts at mOffset and marks
     * the next unread header.
     */
    public final int mOffset;
    public final int mEnd;
    public final String mPrefix;

    // Start position of each written field, keyed by field id.
    public final SparseIntArray mPositionLookup = new SparseIntArray();

    /**
     * -1 means no field is open yet, so a does nothing.
     */
    public int mCurrentField = -1;
    public int mReadFieldId = -1;
    public int mNextRead = 0;

    public ParcelImpl(Parcel p) {
        this(p, p.dataPosition(), p.dataSize(), "", new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelImpl(Parcel p, int offset, int end, String prefix, ArrayMap<String, Method> readCache,
            ArrayMap<String, Method> writeCache, ArrayMap<String, Class> classCache) {
        super(readCache, writeCache, classCache);
        mParcel = p;
        mOffset = offset;
        mEnd = end;
        mNextRead = offset;
        mPrefix = prefix;
    }

    @Override
    public final void a() {
        int fieldId = mCurrentField;
        if (fieldId >= 0) {
            // The stored size runs from the header start to the current position, header included;
            // e.g. a header at 100 with data ending at 120 stores 20.
            final int position = mPositionLookup.get(fieldId);
            final int startPos = mParcel.dataPosition();
            mParcel.setDataPosition(position);
            mParcel.writeInt(startPos - position);
            mParcel.setDataPosition(startPos);
        }
    }

    @Override
    public final VersionedParcel b() {
        // Until i has found a field, mNextRead still equals mOffset and the child may read to
        // mEnd; otherwise it stops where the next field begins.
        int readEnd = mNextRead == mOffset ? mEnd : mNextRead;
        return new ParcelImpl(mParcel, mParcel.dataPosition(), readEnd,
                mPrefix + "  ", a, b, c);
    }

    @Override
    public final boolean f() {
        return mParcel.readInt() != 0;
    }

    @Override
    public final CharSequence h() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(mParcel);
    }

    @Override
    public final byte[] g() {
        int len = mParcel.readInt();
        // -1 is how r writes a null array.
        if (len < 0) {
            return null;
        }
        byte[] bytes = new byte[len];
        mParcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public final int j() {
        return mParcel.readInt();
    }

    @Override
    public final String n() {
        return mParcel.readString();
    }


    @Override
    public final <T extends Parcelable> T l() {
        return mParcel.readParcelable(ParcelImpl.class.getClassLoader());
    }

    @Override
    public final boolean i(int fieldId) {
        while (mNextRead < mEnd) {
            // Ids are compared as decimal strings to stop early, e.g. current 5 against wanted 3
            // gives "5" > "3" and returns false without reading on.
            if (mReadFieldId == fieldId) {
                return true;
            } else if (String.valueOf(mReadFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                // The field we're looking for has already been read, so return false
                // without reading forward.
                return false;
            }
            mParcel.setDataPosition(mNextRead);
            // Skip ahead and read the next field
            final int size = mParcel.readInt();
            mReadFieldId = mParcel.readInt();
            mNextRead += size;
        }
        // At the end of the range, only a matching last header counts.
        return mReadFieldId == fieldId;
    }

    @Override
    public final void p(int fieldId) {
        a();
        mCurrentField = fieldId;
        // The recorded position is where the size placeholder is written, which a later
        // overwrites.
        mPositionLookup.put(fieldId, mParcel.dataPosition());
        // Placeholder for the field size, filled in when the field is closed
        t(0);
        t(fieldId);
    }

    @Override
    public final void q(boolean compromiseStyle) {
        // Booleans are written as 1 or 0; f reads any nonzero int as true.
        mParcel.writeInt(compromiseStyle ? 1 : 0);
    }

    @Override
    public final void r(byte[] b) {
        if (b != null) {
            mParcel.writeInt(b.length);
            mParcel.writeByteArray(b);
        } else {
            mParcel.writeInt(-1);
        }
    }

    @Override
    public final void s(CharSequence charSequence) {
        // Pairs with TextUtils.CHAR_SEQUENCE_CREATOR in h, which reads this format back.
        TextUtils.writeToParcel(charSequence, mParcel, 0);
    }

    @Override
    public final void t(int fieldId) {
        mParcel.writeInt(fieldId);
    }

    @Override
    public final void v(Parcelable p) {
        mParcel.writeParcelable(p, 0);
    }

    @Override
    public final void x(String s) {
        mParcel.writeString(s);
    }

}
